/*
 * Lets the user pick a subject and returns it to the caller as a "subject" extra with RESULT_OK. A
 * choice can come from the AddSubjectHeadView header, from the list that loadSubjects loads once
 * into AllSubjectAdapter, or from a search screen started on the enter key, whose OK result is passed
 * straight back. Each pick sets the result and finishes, so the caller gets one selection, or none
 * after cancel.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.adapter.AllSubjectAdapter;
import com.jalrario.model.AllSubjectResponseModel;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.network.ApiCallback;
import com.jalrario.view.AddSubjectHeadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class PublicAddSubjectActivity extends BaseActivity {
    @Bind(R.id.edt_search)
    EditText edtSearch;

    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;

    @Bind(R.id.lin_add)
    LinearLayout linAdd;
    AddSubjectHeadView headView;
    private AllSubjectAdapter subjectAdapter;
    /**
     * Backs the adapter from the moment it is created, and item clicks read the chosen subject
     * from it by position.
     */
    private ArrayList<AllSubjectResponseModel> subjects = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_add_subject;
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
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        finish();
    }

    @Override
    protected int getToolbarResId() {
        return 0;
    }

    /**
     * Any OK result is forwarded with its data unchanged and without checking requestCode, so a
     * pick on the search screen closes this screen too. Other result codes keep the user here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            this.setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headView = new AddSubjectHeadView(this);
        headView.setListener(new AddSubjectHeadView.Click() {
            @Override
            public void onSubjectClick(AllSubjectResponseModel model) {
                Intent intent = new Intent();
                intent.putExtra("subject", model);
                PublicAddSubjectActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

        });
        linAdd.addView(headView);
        subjectAdapter = new AllSubjectAdapter(subjects);
        subjectAdapter.setOnSubjectActionListener(new AllSubjectAdapter.OnSubjectActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("subject", subjects.get(position));
                PublicAddSubjectActivity.this.setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onFollowClick(int position) {
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(subjectAdapter);
        setupSearch();

        loadSubjects();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the header on every resume, including the return from the search screen. The
        // subject list is loaded only once, in onCreate.
        headView.refresh();
    }

    private void loadSubjects() {
        apiService.getAllSubjects().enqueue(new ApiCallback<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>> call, Response<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>> response) {
                // rcv is set to null by the binder's unbind, so a response that arrives after
                // unbinding is dropped here.
                if (rcv == null) return;
                // A null or empty list leaves the adapter as it was.
                if (response.body().getData() == null || response.body().getData().size() <= 0) {
                    return;
                }

                subjectAdapter.addSubjects(response.body().getData());

            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>> call, Throwable t) {

            }

            @Override
            protected void handleError(String message, int code, Call<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>> call) {

            }
        });
    }

    private void setupSearch() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Acts only on a real enter key event going down. An IME action sent with a null
                // event, or the key-up half, returns false and is left to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(PublicAddSubjectActivity.this);
                    if (TextUtils.isEmpty(edtSearch.getText().toString())) {
                        ToastUtils.showShortToast("不能为空");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("searchKey", edtSearch.getText().toString());
                        Intent intent = new Intent(PublicAddSubjectActivity.this, AddSubjectSearchResultActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 11113);
                        // After the search screen is launched, the box is emptied, its cursor
                        // hidden and focus cleared, so the field is idle on return. Returning true
                        // consumes the key.
                        edtSearch.setText("");
                        edtSearch.setCursorVisible(false);
                        edtSearch.setFocusableInTouchMode(true);
                        edtSearch.clearFocus();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch shows the cursor again after a search hid it. Returning false lets the
                // EditText handle the touch as usual, so it still gains focus.
                edtSearch.setCursorVisible(true);
                return false;
            }
        });
    }
}
