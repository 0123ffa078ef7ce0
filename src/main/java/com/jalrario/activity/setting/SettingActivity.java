/*
 * Settings screen whose rows route to password change, profile editing, cache clearing, an about
 * page, feedback and logout. onCreate sets up the title bar, and every row click lands in doClick,
 * which switches on the view id. Cache clearing runs on a worker thread after a confirm dialog and
 * reports back on the UI thread. Logout calls the server with the stored token and, only on
 * success, broadcasts "exit_action", blanks the token and closes the screen.
 */
package com.jalrario.activity.setting;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.activity.BaseActivity;
import com.jalrario.activity.FeedbackActivity;
import com.jalrario.activity.ModifyPersonInfoActivity;
import com.jalrario.activity.ModifyPwd;
import com.jalrario.application.MyApplication;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.AppHelper;
import com.jalrario.view.dialog.DialogUtils;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.rel_title_root)
    RelativeLayout relTitleRoot;
    @Bind(R.id.lin_set_psw)
    LinearLayout linSetPsw;
    @Bind(R.id.lin_change_info)
    LinearLayout linChangeInfo;
    @Bind(R.id.lin_clear_data)
    LinearLayout linClearData;
    @Bind(R.id.lin_encourage)
    LinearLayout linEncourage;
    @Bind(R.id.lin_about)
    LinearLayout linAbout;
    @Bind(R.id.lin_faceback)
    LinearLayout linFaceback;
    @Bind(R.id.lin_exit)
    LinearLayout linExit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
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
     * Overrides the title bar for this screen with fixed text, a grey back icon and a white
     * background.
     */
    private void initView() {
        headerName.setText("设置");
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        relTitleRoot.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
    }

    @OnClick({R.id.lin_set_psw, R.id.lin_change_info, R.id.lin_clear_data, R.id.lin_encourage, R.id.lin_about, R.id.lin_faceback, R.id.lin_exit})
    public void doClick(View v) {
        // Only the profile-editing case passes this bundle, and it is passed empty.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.lin_set_psw:
                openActivity(ModifyPwd.class);
                break;
            case R.id.lin_change_info:
                openActivity(ModifyPersonInfoActivity.class, bundle);
                break;
            case R.id.lin_clear_data:
                DialogUtils.showMessageDialog(context, "是否清除缓存？", new DialogUtils.NomalDialogInterface() {
                    @Override
                    public void onConfirm(final AlertDialog alertDialog) {
                        // The cache is cleared off the main thread; the toast is posted through
                        // linClearData so that it is shown on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AppHelper.clearAppCache(SettingActivity.this);
                                linClearData.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast("清除成功");
                                    }
                                });
                                alertDialog.dismiss();
                            }
                        }).start();
                    }

                    @Override
                    public void onCancel(AlertDialog alertDialog) {
                        // Cancel only closes the dialog; nothing is cleared.
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.lin_about:
                // The address is the host, then /html/about.html?appversion= and the app's version
                // name, e.g. version 1.2.0 ends it with appversion=1.2.0; the last argument is the
                // title.
                IntentRouter.openWebView(this,String.format("%s/html/about.html?appversion=%s","https://m.app-host.example",AppUtils.getAppVersionName(context)), "关于青柠");
                break;
            case R.id.lin_faceback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.lin_exit:
                logout();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title setup is the only work here; row behaviour comes from the listeners that call
        // doClick.
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 方法描述：调起注销接口，成功后清除 token 并发送退出广播
     */
    private void logout() {
        // The stored token is sent under the key sAuthToken and is read from spUtils at click
        // time.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sAuthToken", MyApplication.spUtils.getString("token"));
        Call<BaseResponseEntity> call = apiService.logout(paramsMap);
        // SHOW_PROGRESS_REST_PASSWORD (shown as "退出中") is posted before the request and
        // DISMISS_PROGRESS on every outcome, so each request sends exactly one pair of these
        // messages.
        handler.sendEmptyMessage(SHOW_PROGRESS_REST_PASSWORD);
        call.enqueue(new ApiCallback<BaseResponseEntity>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity> call, Response<BaseResponseEntity> response) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                // The broadcast is local to this app; after it, the stored token is set to an
                // empty string rather than removed.
                LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(new Intent().setAction("exit_action"));
                MyApplication.spUtils.putString("token", "");
                finish();
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity> call, Throwable t) {
                // On failure or a server error only the progress goes away; the token stays and
                // the screen remains open, so the user can tap exit again.
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }

            @Override
            protected void handleError(String message, int code, Call<BaseResponseEntity> call) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }
        });
    }

}
