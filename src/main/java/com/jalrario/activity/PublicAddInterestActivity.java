/*
 * Lets the user pick one category and returns it to the caller. onCreate styles the title bar and
 * loads the categories into interests with getCategories. refreshTags rebuilds the FlowLayout with
 * one TextView per entry, each tagged with its index. A tap clears all selections, flips the
 * tapped entry and rebuilds the views. The right title button returns the first selected
 * InterestModel as the "category" extra with RESULT_OK, or shows a toast if none is selected.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.model.InterestModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;

/**
 * 添加分类
 */
public class PublicAddInterestActivity extends BaseActivity {


    @Bind(R.id.flow_interest)
    FlowLayout flowInterest;
    @Bind(R.id.txt_go)
    TextView txtGo;

    /**
     * Selection lives only in each model's hasSelect flag; views are thrown away and rebuilt from
     * this list, and a view's tag is its index here.
     */
    private ArrayList<InterestModel> interests = new ArrayList<>();

    private TextView createTagView(String name, boolean isChecked, int position) {


        final TextView textView = new TextView(this);
        // The position tag is how the click listener finds this view's model in interests.
        textView.setTag(position);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ConvertUtils.dp2px(5);
        params.topMargin = ConvertUtils.dp2px(4);
        textView.setLayoutParams(params);
        textView.setText(name);
        textView.setPadding(ConvertUtils.dp2px(16), ConvertUtils.dp2px(8), ConvertUtils.dp2px(16), ConvertUtils.dp2px(8));
        if (isChecked) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            textView.setBackgroundResource(R.drawable.search_item_shape);
            // The cast needs search_item_shape to inflate to a GradientDrawable; its fill is
            // tabIndicator when selected and white otherwise.
            GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
            myGrad.setColor(getResources().getColor(R.color.tabIndicator));
        } else {
            textView.setTextColor(ContextCompat.getColor(this, R.color.black));
            textView.setBackgroundResource(R.drawable.search_item_shape);
            GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
            myGrad.setColor(getResources().getColor(R.color.white));
        }

        textView.setSingleLine();
        // Long names are shortened at the start, so the end of the name stays visible on the
        // single line.
        textView.setEllipsize(TextUtils.TruncateAt.START);
        textView.setTextSize(13);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearSelection runs first, so the toggle below always sets the flag to true. For
                // example, tapping index 2 while 0 is selected leaves only 2 selected.
                clearSelection();
                interests.get((int) textView.getTag()).setHasSelect(!interests.get((int) textView.getTag()).isHasSelect());
                // Colors are fixed when a view is created, so the whole row of tags is rebuilt to
                // show the new selection.
                refreshTags();
            }
        });
        return textView;
    }

    /**
     * SHOW_PROGRESS and DISMISS_PROGRESS go to the base handler before and after the request;
     * every outcome sends DISMISS_PROGRESS so it is always balanced.
     */
    private void loadInterests() {
        handler.sendEmptyMessage(SHOW_PROGRESS);
        apiService.getCategories().enqueue(new ApiCallback<BaseResponseEntity<ArrayList<InterestModel>>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<ArrayList<InterestModel>>> call, Response<BaseResponseEntity<ArrayList<InterestModel>>> response) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                // A null or empty list leaves interests and the layout as they were.
                if (response.body().getData() != null && response.body().getData().size() > 0) {
                    // Appends to the list; loadInterests is called only from onCreate, so the list
                    // is filled once.
                    interests.addAll(response.body().getData());
                    refreshTags();
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<ArrayList<InterestModel>>> call, Throwable t) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }

            @Override
            protected void handleError(String message, int code, Call<BaseResponseEntity<ArrayList<InterestModel>>> call) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_interest;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();
        // The base class's handling runs first, then the current selection is submitted.
        submitSelection();
    }

    public void submitSelection() {
        // Returns the first entry flagged as selected, in list order, or null when none is.
        InterestModel selection = getSelectedInterest();
        if (selection == null) {
            ToastUtils.showShortToast("请选择一个分类");
        } else {
            Intent intent = new Intent();
            intent.putExtra("category", selection);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        headerName.setText("分类");
        rightButton.setText("保存");
        rightButton.setBackground(null);
        // txt_go is part of the layout but is hidden here; the right title button does the saving.
        txtGo.setVisibility(View.GONE);
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.tabIndicator));
        titleRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        loadInterests();
    }

    /**
     * Each rebuild passes the loop index i as the tag, so tags always match current list
     * positions.
     */
    private void refreshTags() {
        flowInterest.removeAllViews();
        for (int i = 0; i < interests.size(); i++) {
            InterestModel model = interests.get(i);
            TextView textView = createTagView(model.getSCateName(), model.isHasSelect(), i);
            flowInterest.addView(textView);
        }
    }

    /**
     * Resets every flag, so at most one entry stays selected after a tap.
     */
    private void clearSelection() {
        for (InterestModel interest : interests) {
            interest.setHasSelect(false);
        }
    }

    private InterestModel getSelectedInterest() {
        for (InterestModel model : interests) {
            if (model.isHasSelect()) {
                return model;
            }
        }
        return null;
    }


}
