/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code, then
 * submits both. getCode checks the account, starts a 60-second countdown that locks the get-code
 * text, and sends the number through PhoneRepository. next validates both fields and posts them to
 * nextRegister; on success it opens RegistFianlyActivity with the number and closes this screen.
 * onDestroy cancels the countdown so its callbacks stop writing to the views.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.PhoneRepository;
import com.jalrario.account.ResultCallback;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.AppHelper;

import java.util.HashMap;

/**
 * Section  注册界面
 * 页面功能   用户输入手机号注册
 */
public class RegistActivity extends BaseActivity {


    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    @Bind(R.id.txt_agreement)
    TextView txtAgreement;
    @Bind(R.id.txt_get_code)
    TextView txtGetCode;

    /**
     * Created once in onCreate and restarted by each getCode call; the same instance is reused,
     * not replaced.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * 验证码处理
     */
    private PhoneRepository smsCodeSender;

    /**
     * 初始化界面
     */
    private void setupListeners() {
        AppHelper.setRegisterAgreementText(txtAgreement, this);
        // Only the code field is watched, so the button is enabled as soon as that field holds any
        // text, whatever the account field contains; next() still checks both fields. Until the
        // first edit, the button keeps the state the layout gives it.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    btnRegist.setEnabled(true);
                    btnRegist.setBackgroundResource(R.drawable.btn_click_shape);
                } else {
                    btnRegist.setEnabled(false);
                    btnRegist.setBackgroundResource(R.drawable.btn_nomal);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    @OnClick(R.id.txt_get_code)
    public void getCode() {
        // An empty account stops here, before the timer starts or any request is sent.
        if (isTextEmpty(etAccount)) {
            ToastUtils.showShortToast("账号不能为空");
        } else {
            // The countdown starts and the text is disabled before the request goes out, and
            // neither callback re-enables it. Even after a failure the user waits the full minute
            // until onFinish.
            countDownTimer.start();
            txtGetCode.setEnabled(false);
            // SHOW_PROGRESS and DISMISS_PROGRESS are paired handler messages: every path that sends
            // SHOW_PROGRESS must later send DISMISS_PROGRESS, on success and failure alike.
            handler.sendEmptyMessage(SHOW_PROGRESS);
            // The number is sent as typed, with no format check in this class.
            smsCodeSender.sendVerifyCode(etAccount.getText().toString(), 1, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                }

                @Override
                public void onFailure(String msg) {
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                }
            });
        }
    }

    @OnClick(R.id.btn_regist)
    public void next() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            ToastUtils.showShortToast("账号不能为空！");
        } else if (TextUtils.isEmpty(etPwd.getText().toString())) {
            ToastUtils.showShortToast("验证码不能为空！");
        } else {
            // The server receives the phone under sTel and the code under iCode, both as the raw
            // strings from the fields.
            final HashMap<String, Object> map = new HashMap<>();
            map.put("sTel", etAccount.getText().toString());
            map.put("iCode", etPwd.getText().toString());
            handler.sendEmptyMessage(SHOW_PROGRESS);
            apiService.nextRegister(map).enqueue(new ApiCallback<BaseResponseEntity>() {
                @Override
                protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                    ToastUtils.showShortToast("成功");
                    Bundle bundle = new Bundle();
                    // The number is read from etAccount again here rather than from map, and
                    // passed to the next screen as sTel.
                    bundle.putString("sTel", etAccount.getText().toString());
                    openActivity(RegistFianlyActivity.class, bundle);
                    // finish removes this screen, so Back from the next step does not return to
                    // it.
                    finish();
                }

                @Override
                protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {
                    // A transport failure only ends the progress message pair; no message is shown,
                    // unlike handleError.
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                }

                @Override
                protected void handleError(String error, int code, Call<BaseResponseEntity> call) {
                    // Server-reported errors end the progress pair and show the returned error
                    // text.
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                    ToastUtils.showShortToast(error);
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerName.setText("注册");
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        smsCodeSender = new PhoneRepository(apiService, this);
        // 60 * 1000 ms in total with a 1000 ms interval gives about one tick per second for one
        // minute.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that never reached the timer's creation. Cancelling
        // stops onTick and onFinish from running against a destroyed screen.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取验证码定时器
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * The timer is an inner class so its callbacks can write to the activity's txtGetCode; the
         * constructor only forwards the total time and the tick interval.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Only onFinish re-enables the get-code text, once the whole countdown has run.
            txtGetCode.setText("重新获取");
            txtGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: with 45500 ms left, the text reads "45 s".
            txtGetCode.setText((millisUntilFinished / 1000) + " s");
        }
    }
}
