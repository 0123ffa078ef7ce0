/*
 * Collects feedback text and at least one way to reach the sender, then posts them to the server.
 * initViews sets the header and a submit button in the right slot, and fills the phone field from
 * the user info saved at login. Tapping submit checks the body, then the contacts, and sends all
 * five fields in one request. The screen closes only on success.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.model.LoginResponse;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.JsonUtils;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity{
    @Bind(R.id.edt) EditText edt;
    @Bind(R.id.edt_phone) EditText edtPhone;
    @Bind(R.id.edt_qq) EditText edtQq;
    @Bind(R.id.edt_email) EditText edtEmail;
    @Bind(R.id.edt_weixin) EditText edtWeixin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    /**
     * Only zero-length text counts as empty, so a field holding just spaces passes the checks.
     */
    public boolean isFieldEmpty(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString());
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        headerName.setText("意见反馈");
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        rightContainer.setVisibility(View.VISIBLE);
        rightButton.setText("提交");
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.tabIndicator));
        // Present after a login has stored user_info. When it is absent or empty, the phone field
        // is left blank for the user to fill.
        String userInfo = MyApplication.spUtils.getString("user_info");
        if (!TextUtils.isEmpty(userInfo)) {
            LoginResponse infoResponse = JsonUtils.fromJson(userInfo, LoginResponse.class);
            // A prefilled phone number alone is enough to satisfy hasAnyContact.
            edtPhone.setText(infoResponse.getSTel());
        }
    }

    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();
        // The body is checked before the contacts, so an empty form reports the missing content
        // first.
        if (isFieldEmpty(edt)) { // 反馈内容不能为空
            ToastUtils.showShortToast("反馈内容不能为空");
            return;
        }
        // True when at least one of the four contact fields has text; all four are sent
        // regardless, empty ones as empty strings.
        if (hasAnyContact()) { // 至少填一种联系方式）
            HashMap<String, Object> map = new HashMap<>();
            map.put("tContent", edt.getText().toString());
            map.put("sTel", edtPhone.getText().toString());
            map.put("sQQ", edtQq.getText().toString());
            map.put("sEmail", edtEmail.getText().toString());
            map.put("sWeiXin", edtWeixin.getText().toString());

            apiService.submitFeedback(map).enqueue(new ApiCallback<BaseResponseEntity>() {
                @Override
                protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                    ToastUtils.showShortToast("您的宝贵意见已提交，我们将尽快处理");
                    // The activity closes only here. An error shows the server's message and
                    // leaves the form filled for another try.
                    finish();
                }

                @Override
                protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {

                }

                @Override
                protected void handleError(String message, int code, Call<BaseResponseEntity> call) {
                    ToastUtils.showShortToast(message);
                }
            });
        } else {
            ToastUtils.showShortToast("至少填一种联系方式");
        }
    }

    /**
     * For example, email "a@b" with the other three fields empty returns true. Four empty fields
     * return false, and the contact toast is shown instead.
     */
    private boolean hasAnyContact() {
        return isFieldEmpty(edtEmail) == false ||  isFieldEmpty(edtPhone)== false ||  isFieldEmpty(edtQq)== false ||  isFieldEmpty(edtWeixin)== false;
    }
}
