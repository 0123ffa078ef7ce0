/*
 * Preview screen for content built elsewhere: reads a list of PublicTestModel rows and a
 * PublicHeadModel header from the Intent extras "list" and "head". Rows with neither a title nor
 * an image URL are dropped, and the rest are shown in a vertical RecyclerView through
 * ScanActivityAdapter. The title bar gets a back icon and the "预览" text, and its right button is
 * hidden.
 */
package com.jalrario.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.adapter.ScanActivityAdapter;
import com.jalrario.model.PublicHeadModel;
import com.jalrario.model.PublicTestModel;

import java.util.ArrayList;

public class ScanActivity extends BaseActivity {
    @Bind(R.id.rcv)
    RecyclerView rcv;

    private ArrayList<PublicTestModel> models = new ArrayList<>();
    private PublicHeadModel headModel;
    private ScanActivityAdapter adapter;

    /**
     * Keeps a row if it has a non-empty title or a non-empty image URL, and null or empty input
     * adds nothing. Example: rows (title "a", no URL) and (empty title, empty URL) leave only the
     * first.
     */
    private void addValidModels(ArrayList<PublicTestModel> items) {
        if (items == null || items.size() == 0) return;
        for (PublicTestModel model : items) {
            if (!TextUtils.isEmpty(model.getTitle()) || !TextUtils.isEmpty(model.getImageUrl())) {
                models.add(model);

            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected int getRequestType() {
        return 0;
    }

    @Override
    protected int getRequestSubtype() {
        return 0;
    }

    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();
        ToastUtils.showShortToast("发布");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        headerName.setText("预览");
        rightButton.setVisibility(View.GONE);

        addValidModels((ArrayList<PublicTestModel>) getIntent().getSerializableExtra("list"));
        headModel = (PublicHeadModel) getIntent().getSerializableExtra("head");

        adapter = new ScanActivityAdapter(models, headModel);
        rcv.setAdapter(adapter);
        rcv.setLayoutManager(new LinearLayoutManager(this));
    }
}
