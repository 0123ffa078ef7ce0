/*
 * Edits the stored user's introduction, up to 30 characters. initViews reads the user info JSON
 * from spUtils, puts the current introduction into the edit field and keeps a count of remaining
 * characters. A tap on the right header button sends non-empty text through
 * ProfileRepository.updateInfo under "sIntro". On success the local LoginResponse is updated and
 * returned to the caller as "person_info" with RESULT_OK, and the screen closes. onCreate sets up
 * the header and then calls initViews.
 */
package com.jalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.jalrario.util.MaxLengthInputFilter;

import java.util.HashMap;
import java.util.Map;

public class ModifyIntroductionActivity extends BaseActivity {
    @Bind(R.id.txt_note)
    TextView txtNote;
    @Bind(R.id.edt)
    EditText edt;
    @Bind(R.id.txt_num)
    TextView txtNum;

    private ProfileRepository userInfoUpdater;

    /**
     * Parsed once in initViews and reused both for the request check and as the returned result.
     */
    private LoginResponse loginResponse;

    private void initViews() {

        loginResponse = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class);

        userInfoUpdater = new ProfileRepository(apiService, this);

        edt.setText(loginResponse.getsIntro());

        // Puts the cursor after the existing text so typing continues at the end.
        edt.setSelection(loginResponse.getsIntro().length());

        // Shows the characters left; an introduction of length 5 gives 30 − 5 = 25. The 30 here
        // must match the filter and the watcher.
        txtNum.setText(String.format("%s", 30 - edt.getText().toString().length()));

        // The filter is set after the text is filled in, so the 30 limit applies to what the user
        // types.
        edt.setFilters(new InputFilter[]{new MaxLengthInputFilter(30, "个性签名")});

        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit; deleting 2 of 5 characters leaves 3, shown as 27.
                txtNum.setText(String.format("%s", 30 - s.length()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_introduction;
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
        // isEmpty checks only length, so text made only of spaces still passes.
        if (TextUtils.isEmpty(edt.getText().toString())) {
            ToastUtils.showShortToast("内容不能为空！");
        } else {
            // With no parsed user info, the tap does nothing after the empty check.
            if (loginResponse != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("sIntro", edt.getText().toString());
                userInfoUpdater.updateInfo(params, new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The text is read again when the success arrives, and the local copy
                        // changes only after the update succeeds.
                        loginResponse.setsIntro(edt.getText().toString());
                        Intent intent = new Intent();
                        intent.putExtra("person_info", loginResponse);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    // On failure the screen stays open with the typed text and nothing else
                    // happens here.
                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The right button is shown and labelled here; its tap arrives in onRightButtonClick.
        headerName.setText("个人介绍");

        leftButton.setImageResource(R.mipmap.icon_grey_left);

        rightContainer.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.tabIndicator));

        // Runs after super.onCreate and the header setup, since it fills the bound views and uses
        // apiService.
        initViews();
    }
}
