/*
 * Runs the last step of a password reset. It takes the phone number passed under phone_num and
 * sets up the header. When the button is tapped, it checks that a new password was entered and
 * that the second field matches it. It then sends both passwords, the phone number and iType 2 to
 * modifyPassword. On success it shows a toast and closes. edtPhoneNum holds the new password and
 * edtVertifyNum holds its repeat, since the ids are shared with the first step's layout.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdFinalActivity extends BaseActivity {

    @Bind(R.id.edt_phone_num)
    EditText edtPhoneNum;
    @Bind(R.id.edt_vertify_num)
    EditText edtVertifyNum;
    @Bind(R.id.lin_vertify)
    LinearLayout linVertify;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd_final;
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
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        headerName.setText("密码重置");
    }

    @OnClick(R.id.btn_regist)
    public void next() {
        if (TextUtils.isEmpty(edtPhoneNum.getText().toString())) {
            ToastUtils.showShortToast("密码不能为空！");
            return;
        }

        // Uses an exact, case-sensitive comparison, so "abc" and "abc " count as different and the
        // request is not sent.
        if (!edtPhoneNum.getText().toString().equals(edtVertifyNum.getText().toString())) {
            ToastUtils.showShortToast("两次密码不一致！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // phoneNum is null if this activity was opened without the phone_num extra.
        params.put("sTel", phoneNum);
        params.put("sPassWord", edtPhoneNum.getText().toString());
        params.put("rePassWord", edtVertifyNum.getText().toString());
        params.put("iType", 2);
        // 显示加载框
        handler.sendEmptyMessage(SHOW_PROGRESS);

        // A failure only closes the dialog and leaves the screen open. An error also shows the
        // server's message.
        apiService.modifyPassword(params).enqueue(new ApiCallback<BaseResponseEntity>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                // 关闭加载框
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                ToastUtils.showShortToast("修改成功");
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews. This is the only source of the sTel value sent later.
        phoneNum = getIntent().getStringExtra("phone_num");
        initViews();
    }
}
