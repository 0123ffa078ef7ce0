/*
 * Runs the first step of a password reset. The first tap on the main button checks the phone
 * number, asks for a verification code, shows the code row and starts a 60-second countdown on the
 * get-code label. Once that row is visible, the same button sends the phone number and code to
 * modifyPassword with iType 1. On success it opens ModifyPwdFinalActivity with the phone number
 * and closes this screen. The label's text also acts as state, because regetCode resends only when
 * the label shows the text that the countdown sets when it finishes.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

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
import com.jalrario.account.PhoneRepository;
import com.jalrario.account.ResultCallback;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwd extends BaseActivity {

    @Bind(R.id.txt_get_code)
    TextView txtGetCode;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    @Bind(R.id.edt_phone_num)
    EditText edtPhoneNum;
    @Bind(R.id.edt_vertify_num)
    EditText edtVertifyNum;
    @Bind(R.id.lin_vertify)
    LinearLayout linVertify;

    GetCodeTimer countDownTimer;
    PhoneRepository accountModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    private void initViews() {
        headerName.setText("修改密码");
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        accountModel = new PhoneRepository(apiService, this);
        btnRegist.setText("发送验证码");
        // 60000 ms in total with a tick every 1000 ms. The shown seconds come from integer
        // division, so 59999 ms left appears as "59 s".
        countDownTimer = new GetCodeTimer(60 * 1000, 1 * 1000);
    }

    /**
     * 获取验证码的倒计时
     */
    class GetCodeTimer extends CountDownTimer {
        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            txtGetCode.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txtGetCode.setText(millisUntilFinished / 1000 + " s");
        }
    }

    @OnClick(R.id.txt_get_code)
    public void regetCode() {
        // While the countdown runs the label reads "N s", so taps on it do nothing until onFinish
        // has run.
        if ("重新获取".equals(txtGetCode.getText().toString())) {
            sendVerifyCode();
        }
    }

    @OnClick(R.id.btn_regist)
    public void next() {
        if (TextUtils.isEmpty(edtPhoneNum.getText().toString())) {
            ToastUtils.showShortToast("账号不能为空！");
            return;
        }

        //发验证码处理时候
        if (!linVertify.isShown()) {
            // checkPhoneNumber returns a message. An empty result or "一致" lets the number through,
            // and any other text is shown as the reason for rejecting it.
            if (!TextUtils.isEmpty(AppHelper.checkPhoneNumber(edtPhoneNum.getText().toString())) && !"一致".equals(AppHelper.checkPhoneNumber(edtPhoneNum.getText().toString()))) {
                ToastUtils.showShortToast(AppHelper.checkPhoneNumber(edtPhoneNum.getText().toString()));
                return;
            }
            // The code request is asynchronous. The code row and countdown appear at once, even if
            // sending later fails.
            sendVerifyCode();
            linVertify.setVisibility(View.VISIBLE);
            txtGetCode.setVisibility(View.VISIBLE);
            countDownTimer.start();
        } else {
            if (TextUtils.isEmpty(edtVertifyNum.getText().toString())) {
                ToastUtils.showShortToast("验证码不能为空！");
                return;
            }
            // Stops the countdown so its callbacks no longer rewrite the label once the code has
            // been submitted.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("sTel", edtPhoneNum.getText().toString());
            params.put("iCode", edtVertifyNum.getText().toString());
            // ModifyPwdFinalActivity calls the same modifyPassword endpoint with iType 2.
            params.put("iType", 1);
            // 显示加载框
            handler.sendEmptyMessage(SHOW_PROGRESS);
            // Every outcome dismisses the progress dialog. A failure closes it without a message,
            // and an error shows the server's text.
            apiService.modifyPassword(params).enqueue(new ApiCallback<BaseResponseEntity>() {
                @Override
                protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                    // 关闭加载框
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                    Bundle bundle = new Bundle();
                    // The key phone_num must match the one ModifyPwdFinalActivity reads in
                    // onCreate.
                    bundle.putString("phone_num", edtPhoneNum.getText().toString());
                    openActivity(ModifyPwdFinalActivity.class, bundle);
                    // Finishing here keeps the back button from returning to the code step.
                    finish();
                }

                @Override
                protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                }

                @Override
                protected void handleError(String errorStr, int statusCode, Call<BaseResponseEntity> call) {
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                    ToastUtils.showShortToast(errorStr);
                }
            });
        }
    }

    public void sendVerifyCode() {
        handler.sendEmptyMessage(SHOW_PROGRESS);
        // On success the focus moves to the code field and the button turns into "下一步". On failure
        // only the dialog is closed.
        accountModel.sendVerifyCode(edtPhoneNum.getText().toString(), 2, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                edtVertifyNum.requestFocus();
                btnRegist.setText("下一步");
            }

            @Override
            public void onFailure(String resultMessage) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from touching views after the activity
        // is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
