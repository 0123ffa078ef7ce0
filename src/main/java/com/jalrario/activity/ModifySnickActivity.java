/*
 * Edits the user's nickname. It reads the user_info JSON that was saved earlier and fills the
 * field with the current nickname. When the header's right button is tapped, it sends the new
 * nickname through ProfileRepository.updateInfo. On success it updates the in-memory LoginResponse
 * and returns it to the caller as person_info with RESULT_OK.
 */
package com.jalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.ProfileRepository;
import com.jalrario.account.ResultCallback;
import com.jalrario.application.MyApplication;
import com.jalrario.model.LoginResponse;
import com.jalrario.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifySnickActivity extends BaseActivity {

    @Bind(R.id.txt_note)
    TextView txtNote;
    @Bind(R.id.edt)
    EditText edt;

    private LoginResponse userInfo;

    private ProfileRepository profileModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        String userInfoJson = MyApplication.spUtils.getString("user_info");
        // Filling in the field dereferences userInfo, so a stored user_info entry that parses is
        // needed before this screen opens.
        userInfo = JsonUtils.fromJson(userInfoJson, LoginResponse.class);
        headerName.setText("昵称");
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        rightContainer.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        edt.setText(userInfo.getSNick());
        // Puts the cursor after the existing nickname.
        edt.setSelection(edt.getText().toString().length());
        profileModel = new ProfileRepository(apiService, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_snick;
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
        // Only a completely empty field is rejected, so a nickname made only of spaces is still
        // sent.
        if (TextUtils.isEmpty(edt.getText().toString())) {
            ToastUtils.showShortToast("昵称不能为空！");
            return;
        }

        if (userInfo != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("sNick", edt.getText().toString());
            profileModel.updateInfo(params, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // Only the in-memory copy is changed here, and the stored user_info string is
                    // not rewritten.
                    userInfo.setSNick(edt.getText().toString());
                    Intent intent = new Intent();
                    // Putting userInfo into an Intent requires LoginResponse to be Serializable or
                    // Parcelable.
                    intent.putExtra("person_info", userInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                // A failed update shows nothing, and the screen stays open with the edited text.
                @Override
                public void onFailure(String resultMessage) {

                }
            });
        }
    }
}
