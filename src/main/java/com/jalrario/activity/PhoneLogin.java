/*
 * Lets a user sign in with a phone number and an SMS code, and links to registration, password
 * login and WeChat authorization. Tapping the get-code view checks the number, disables the view,
 * starts a 60-second VerifyCodeTimer and asks PhoneRepository to send the code; the timer relabels the
 * view each second and enables it at the end. The submit button checks both fields, stops the
 * timer and posts the login parameters through apiService, saving the returned data and closing on
 * success. Every request sends handler message SHOW_PROGRESS before and DISMISS_PROGRESS on each
 * outcome, and onCreate must build codePresenter and codeTimer before any click.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.PhoneRepository;
import com.jalrario.account.ResultCallback;
import com.jalrario.account.WeChatShareHelper;
import com.jalrario.util.AppHelper;
import com.jalrario.model.LoginResponse;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.network.ApiCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

public class PhoneLogin extends BaseActivity {
    /**
     * Shared by sendVerifyCode, next and onDestroy, which cancel it when a send fails, when login
     * starts, or when the screen is destroyed.
     */
    VerifyCodeTimer codeTimer;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.edt_vertify_num)
    EditText edtVertifyNum;
    @Bind(R.id.txt_get_code)
    TextView txtGetCode;
    @Bind(R.id.lin_vertify)
    LinearLayout linVertify;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    @Bind(R.id.txt_agreement)
    TextView txtAgreement;
    private PhoneRepository codePresenter;
    private String accessId;

    @OnClick(R.id.txt_register)
    public void doRegister(View view) {
        openActivity(RegistActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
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

    @Override
    protected int getToolbarResId() {
        return 0;
    }

    /**
     * The countdown starts before the request, so the 60 seconds run from the tap. On error the
     * countdown is cancelled and the message shown, but CountDownTimer.cancel does not call
     * onFinish, so the view keeps its last tick label.
     */
    public void sendVerifyCode() {
        handler.sendEmptyMessage(SHOW_PROGRESS);
        codeTimer.start();
        codePresenter.sendVerifyCode(etAccount.getText().toString(), 5, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                edtVertifyNum.requestFocus();
            }


            @Override
            public void onFailure(String message) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                txtGetCode.setEnabled(true);
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                ToastUtils.showShortToast(message);
            }
        });
    }

    /**
     * Runs only with a non-empty number that passes RegexUtils.isMobileSimple, and both failure
     * branches show the same toast. The view is disabled before sending so another tap cannot
     * start a second request while this one is pending.
     */
    @OnClick(R.id.txt_get_code)
    public void regetCode() {
        if (!isTextEmpty(etAccount)) {
            if (RegexUtils.isMobileSimple(etAccount.getText().toString())) {
                txtGetCode.setEnabled(false);
                sendVerifyCode();
            } else {
                ToastUtils.showShortToast("账号为空或者格式不对！");
            }
        } else {
            ToastUtils.showShortToast("账号为空或者格式不对！");
        }
    }

    @OnClick(R.id.btn_regist)
    public void next() {
        if (!TextUtils.isEmpty(etAccount.getText().toString()) && RegexUtils.isMobileSimple(etAccount.getText().toString())) {
            if (TextUtils.isEmpty(edtVertifyNum.getText().toString())) {
                ToastUtils.showShortToast("验证码不能为空！");
            } else {
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                // The number and code go as typed, with the fixed value 3, the JPush registration
                // ID as sToken1, the cached device ID and the local IP address.
                HashMap<String, Object> params = new HashMap<>();
                params.put("sTel", etAccount.getText().toString());
                params.put("iCode", edtVertifyNum.getText().toString());
                params.put("iEquipmentType", 3);
                params.put("sToken1", JPushInterface.getRegistrationID(this));
                params.put("sEquipment", AppHelper.getDeviceMd5(this));
                params.put("sIp", NetworkUtils.getIPAddress(true));
                handler.sendEmptyMessage(SHOW_PROGRESS);
                apiService.loginByPhone(params).enqueue(new ApiCallback<BaseResponseEntity<LoginResponse>>() {
                    @Override
                    protected void handleSuccess(Call<BaseResponseEntity<LoginResponse>> call, Response<BaseResponseEntity<LoginResponse>> response) {
                        handler.sendEmptyMessage(DISMISS_PROGRESS);
                        ToastUtils.showShortToast("登录成功");
                        // The data is saved while this activity is still valid as the Context,
                        // before finish closes it.
                        AppHelper.saveLoginInfo(response.body().getData(), PhoneLogin.this);
                        finish();
                    }

                    @Override
                    protected void handleFailure(Call<BaseResponseEntity<LoginResponse>> call, Throwable t) {
                        handler.sendEmptyMessage(DISMISS_PROGRESS);
                        // The countdown was cancelled above; the get-code view is given back.
                        if (txtGetCode != null) {
                            codeTimer.onFinish();
                        }
                    }

                    @Override
                    protected void handleError(String message, int code, Call<BaseResponseEntity<LoginResponse>> call) {
                        handler.sendEmptyMessage(DISMISS_PROGRESS);
                        if (txtGetCode != null) {
                            codeTimer.onFinish();
                        }
                        ToastUtils.showShortToast(message);
                    }
                });
            }
        } else {
            ToastUtils.showShortToast("账号为空或者格式不对！");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerName.setText("验证码登录");
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        AppHelper.setRegisterAgreementText(txtAgreement, this);
        codePresenter = new PhoneRepository(apiService, this);
        // Runs 60 000 ms in total with 1 000 ms ticks. The same instance is started again by each
        // sendVerifyCode, because a CountDownTimer can be restarted after it is cancelled or has
        // finished.
        codeTimer = new VerifyCodeTimer(60 * 1000, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops later onTick and onFinish calls from touching txtGetCode after the activity is
        // destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntent returns the new intent rather than the one that
        // first started the activity.
        setIntent(intent);
        super.onNewIntent(intent);
        accessId = getIntent().getStringExtra("accessId");
    }

    @OnClick(R.id.lin_pwd_login)
    public void pwdLogin() {
        openActivity(LoginActivity.class);
        finish();
    }

    @OnClick(R.id.lin_wx)
    public void wxLogin() {
        // Builds a SendAuth request with scope snsapi_userinfo and state wxgo and sends it through
        // WeChatShareHelper's shared API. The activity then finishes, and this class does not handle
        // the authorization response.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wxgo";
        WeChatShareHelper.getInstance(this).getApi().sendReq(req);
        finish();
    }

    class VerifyCodeTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            txtGetCode.setText("重新获取");
            txtGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 400 ms left shows as "59 s".
            txtGetCode.setText(millisUntilFinished / 1000 + " s");
        }
    }
}
