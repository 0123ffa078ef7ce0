/*
 * Binds a phone number to an account identified by an access token id passed in the intent extra
 * "accessId". Requesting a code disables the get-code label, starts a 60-second countdown shown on
 * it and calls PhoneRepository.sendVerifyCode. next() then posts the phone, code, token and device
 * details to bindPhoneForWx, saves the returned login info and closes the screen. handler receives
 * SHOW_PROGRESS before each request and DISMISS_PROGRESS on every completion path. One countdown
 * timer is shared by all these steps; it is cancelled when sending fails, on submit and on destroy.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.jalrario.util.AppHelper;
import com.jalrario.model.LoginResponse;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.network.ApiCallback;

import java.util.HashMap;

/**
 * 绑定手机号
 *
 */

public class BindPhoneForWx extends BaseActivity {
    @Bind(R.id.edt_phone_num)
    EditText edtPhoneNum;
    @Bind(R.id.edt_vertify_num)
    EditText edtVertifyNum;
    @Bind(R.id.txt_get_code)
    TextView txtGetCode;
    @Bind(R.id.lin_vertify)
    LinearLayout linVertify;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    /**
     * Read from the "accessId" extra in onCreate and again in onNewIntent, and sent as
     * iAccessTokenId.
     */
    private String accessToken;
    private PhoneRepository verifyCodeManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_for_wx;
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
    protected int getToolbarResId() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerName.setText("\u7ed1\u5b9a\u624b\u673a");
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        accessToken = getIntent().getStringExtra("accessId");
        verifyCodeManager = new PhoneRepository(apiService, this);
        // Runs 60000 ms in total with a tick every 1000 ms; only sendVerifyCode starts it.
        countDownTimer = new ResendCodeTimer(60000, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update txtGetCode after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first so that getIntent below returns the new intent rather than the
        // one the activity was started with.
        setIntent(intent);
        super.onNewIntent(intent);
        accessToken = getIntent().getStringExtra("accessId");

    }

    @OnClick(R.id.txt_get_code)
    public void regetCode() {
        // Invalid input returns silently, with no toast, and the label stays enabled.
        if (isTextEmpty(edtPhoneNum)) {
            return;
        }
        if (!RegexUtils.isMobileSimple(edtPhoneNum.getText().toString())) {
            return;
        }
        // Disabled so the same number is not sent twice while the countdown runs; onFinish or a
        // failed send enables it again.
        txtGetCode.setEnabled(false);
        sendVerifyCode();
    }

    ResendCodeTimer countDownTimer;

    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {

            txtGetCode.setText("\u91cd\u65b0\u83b7\u53d6");
            txtGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds remaining, truncated: 59999 ms shows "59 s" and 999 ms shows "0
            // s".
            txtGetCode.setText((millisUntilFinished / 1000) + " s");

        }
    }

    public void sendVerifyCode() {
        handler.sendEmptyMessage(SHOW_PROGRESS);
        countDownTimer.start();

        // On success the code field gets focus. On failure the countdown is cancelled, leaving the
        // label at its last tick text, and the error message is shown.
        verifyCodeManager.sendVerifyCode(edtPhoneNum.getText().toString(), 4, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                edtVertifyNum.requestFocus();

            }

            @Override
            public void onFailure(String error) {

                handler.sendEmptyMessage(DISMISS_PROGRESS);
                txtGetCode.setEnabled(true);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ToastUtils.showShortToast(error);
            }
        });
    }

    @OnClick(R.id.btn_regist)
    public void next() {
        // Only emptiness is checked here; the phone format is checked in regetCode, not on submit.
        if (TextUtils.isEmpty(edtPhoneNum.getText().toString())) {
            ToastUtils.showShortToast("\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }
        if (TextUtils.isEmpty(edtVertifyNum.getText().toString())) {
            ToastUtils.showShortToast("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }
        if (countDownTimer != null) countDownTimer.cancel();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sTel", edtPhoneNum.getText().toString());
        map.put("iCode", edtVertifyNum.getText().toString());
        map.put("iAccessTokenId", accessToken);
        map.put("iEquipmentType", 3);
        // Device details sent with the bind request: the JPush registration id, cached device info
        // and the device's IP address.
        map.put("sToken1", JPushInterface.getRegistrationID(this));
        map.put("sEquipment", AppHelper.getDeviceMd5(this));
        map.put("sIp", NetworkUtils.getIPAddress(true));
        handler.sendEmptyMessage(SHOW_PROGRESS);
        apiService.bindPhoneForWx(map).enqueue(new ApiCallback<BaseResponseEntity<LoginResponse>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<LoginResponse>> call, Response<BaseResponseEntity<LoginResponse>> response) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                // Login data from the response is saved through AppHelper and the screen then
                // closes; no activity result is set for the caller.
                AppHelper.saveLoginInfo(response.body().getData(), BindPhoneForWx.this);
                BindPhoneForWx.this.finish();
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<LoginResponse>> call, Throwable t) {
                // A network failure ends the loading message without a toast; a server error also
                // shows its message. Either way the countdown was cancelled above, so the get-code
                // label is given back.
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                if (txtGetCode != null) {
                    countDownTimer.onFinish();
                }
            }

            @Override
            protected void handleError(String error, int code, Call<BaseResponseEntity<LoginResponse>> call) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                if (txtGetCode != null) {
                    countDownTimer.onFinish();
                }
                ToastUtils.showShortToast(error);

            }
        });
    }
}
