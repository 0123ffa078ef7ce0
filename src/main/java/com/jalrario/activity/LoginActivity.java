/*
 * Signs a user in with a phone number and password. login checks both fields, reports the tap and
 * posts the credentials. On success the token, user id and full user info are saved to shared
 * preferences, a local "login_action" broadcast is sent, and the screen closes. Registration
 * replaces this screen, while forgot-password opens on top of it.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.model.LoginResponse;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.AppHelper;
import com.jalrario.util.JsonUtils;

import java.io.IOException;
import java.util.HashMap;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.txt_register)
    TextView txtRegister;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.txt_agreement)
    TextView txtAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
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
    protected void onCreate(Bundle savedInstanceState) {
        // Android accepts window feature requests only before content is added, which is why this
        // call comes ahead of super.onCreate.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        super.onCreate(savedInstanceState);

        headerName.setText("登录");
        leftButton.setImageResource(R.mipmap.icon_grey_left);

        initAgreement();
    }

    private void initAgreement() {
        AppHelper.setRegisterAgreementText(txtAgreement, this);
    }

    /**
     * 忘记密码
     */
    @OnClick({R.id.txt_forget_pwd})
    public void forgetPwd() {
        // ModifyPwd opens without finishing this screen, so Back returns to login.
        openActivity(ModifyPwd.class);
    }

    /**
     * 立即注册
     */
    @OnClick({R.id.txt_register})
    public void doRegister(View view) {
        // Finishing here means Back from registration skips the login screen.
        openActivity(RegistActivity.class);
        finish();
    }

    /**
     * 登录
     */
    @OnClick({R.id.btn_login})
    public void login(View view) {
        // The account is checked before the password, so when both are empty only the account
        // toast appears.
        if (isTextEmpty(etAccount)) { // 判断是否为空
            ToastUtils.showShortToast("账号不能为空！");
        } else if (isTextEmpty(etPwd)) {
            ToastUtils.showShortToast("密码不能为空！");
        } else {
            // Reports the login tap (page 10011, action 1101) before the login request.
            sendRequest(10011, 1101);
            HashMap<String, String> map = new HashMap<>();
            map.put("sTel", etAccount.getText().toString());
            map.put("sPassWord", etPwd.getText().toString());
            apiService.login(map).enqueue(new ApiCallback<BaseResponseEntity<LoginResponse>>() {
                @Override
                protected void handleSuccess(Call<BaseResponseEntity<LoginResponse>> call,
                                             Response<BaseResponseEntity<LoginResponse>> response) {

                    ToastUtils.showShortToast("登录成功");
                    // 登录信息保存本地  发送广播通知
                    MyApplication.spUtils.putString("token", response.body().getData().getSAuthToken());
                    MyApplication.spUtils.putString("user_id", response.body().getData().getIUserId());
                    // A serialization failure only skips user_info. The token and user id are
                    // already stored, and the broadcast still goes out.
                    try {
                        MyApplication.spUtils.putString("user_info", JsonUtils.toJson(response.body().getData()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Delivered only within this app's process, to receivers registered for
                    // "login_action".
                    LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(new Intent().setAction("login_action"));
                    finish();

                }

                @Override
                protected void handleFailure(Call<BaseResponseEntity<LoginResponse>> call, Throwable t) {

                }

                @Override
                protected void handleError(String message, int code, Call<BaseResponseEntity<LoginResponse>> call) {
                    // Server-side errors show the returned message. The fields stay filled, so the
                    // user can correct them and retry.
                    ToastUtils.showShortToast(message);
                }
            });

        }

    }
}
