/*
 * Changes the account's phone number in two taps of one button. The first tap, with a new number
 * entered, sends a verification code, reveals the code row and starts a 60-second countdown on the
 * get-code label. The second tap, with a code entered, stops the countdown and submits the old
 * number, the new number and the code. On success the new number is written into the cached
 * "user_info" profile and the profile goes back to the caller with RESULT_OK; on failure the label
 * resets so regetCode can request a fresh code.
 */
package com.jalrario.activity;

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

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.account.PhoneRepository;
import com.jalrario.account.ResultCallback;
import com.jalrario.util.JsonUtils;
import com.jalrario.model.LoginResponse;

import java.io.IOException;

/**
 * 修改手机号
 */
public class ModifyPhoneNumActivity extends BaseActivity {
    @Bind(R.id.txt_current_phone)
    TextView txtCurrentPhone;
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

    private CodeCountDownTimer countDownTimer;
    private LoginResponse personInfo;

    PhoneRepository phonePresenter;

    private void initViews() {
        headerName.setText("更换手机号");
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        phonePresenter = new PhoneRepository(apiService, this);
        // 60,000 ms in total with a 1,000 ms interval gives about sixty onTick calls before
        // onFinish.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone_num;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    /**
     * A progress indicator is shown through the inherited handler and dismissed on either outcome.
     * The number is sent as typed; next only checks that it is not empty.
     */
    public void sendVerifyCode() {
        handler.sendEmptyMessage(SHOW_PROGRESS);
        phonePresenter.sendVerifyCode(edtPhoneNum.getText().toString(), 3, new ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }

            @Override
            public void onFailure(String message) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }
        });
    }

    @OnClick(R.id.btn_regist)
    public void next() {
        if (TextUtils.isEmpty(edtPhoneNum.getText().toString())) {
            ToastUtils.showShortToast("新手机号不能为空！");
        } else if (!linVertify.isShown()) {
            sendVerifyCode();
            linVertify.setVisibility(View.VISIBLE);
            txtGetCode.setVisibility(View.VISIBLE);
            countDownTimer.start();
        } else if (TextUtils.isEmpty(edtVertifyNum.getText().toString())) {
            ToastUtils.showShortToast("验证码不能为空！");
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The old number is read from the label that onCreate filled from the cached profile.
            phonePresenter.changePhone(txtCurrentPhone.getText().toString(),
                    edtPhoneNum.getText().toString(),
                    edtVertifyNum.getText().toString(),
                    new ResultCallback() {
                        @Override
                        public void onSuccess(Object model) {
                            if (personInfo != null) {
                                // The cache is updated only when onCreate found a profile, and the
                                // caller receives this same object, or null when none was cached.
                                personInfo.setSTel(edtPhoneNum.getText().toString());
                                try {
                                    MyApplication.spUtils.putString("user_info", JsonUtils.toJson(personInfo));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent();
                            intent.putExtra("person_info", personInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        // PhoneRepository shows a refusal's reason; the countdown was cancelled
                        // above, so the label is set back to let a new code be asked for.
                        @Override
                        public void onFailure(String message) {
                            if (txtGetCode != null) {
                                // Calling onFinish directly only puts the reset text on the label;
                                // the timer is not restarted.
                                countDownTimer.onFinish();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        personInfo = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class);
        if (personInfo != null) {
            txtCurrentPhone.setText(personInfo.getSTel());
        }
    }

    /**
     * Cancelling stops pending ticks, which would otherwise keep writing to the label after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Resends only when the label shows the reset text, which happens after the countdown ends.
     * The countdown is not restarted here, so every further tap sends another code.
     */
    @OnClick(R.id.txt_get_code)
    public void regetCode() {
        if ("重新获取验证码".equals(txtGetCode.getText().toString())) {
            sendVerifyCode();
        }
    }


    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            txtGetCode.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,600 ms left shows "59 s" and 58,999 ms shows "58
            // s".
            txtGetCode.setText(millisUntilFinished / 1000 + " s");
        }
    }
}
