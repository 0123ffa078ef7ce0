/*
 * Base screen for the app's activities. onCreate sets the layout from getLayoutId, registers the
 * activity with ActivityStackManager, looks up the optional title-bar, refresh and empty views by
 * id, and wires the back and right title taps to hooks a subclass can override. It then gets the
 * ApiService and, unless getRequestType returns -1, reports an action through a lazily built
 * InteractionHelper. A main-thread Handler turns message codes into progress dialogs and toasts,
 * so callbacks post codes instead of touching views. onDestroy hides the keyboard, unbinds
 * ButterKnife and takes the activity off the stack, while onPause and onResume report to
 * MobclickAgent.
 */
package com.jalrario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.ActivityStackManager;
import com.jalrario.account.InteractionHelper;
import com.jalrario.application.MyApplication;
import com.jalrario.network.ApiClient;
import com.jalrario.network.ApiService;
import com.jalrario.util.AppHelper;
import com.jalrario.view.MyProgressBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity{

    /**
     * Both are set to this near the end of onCreate, so code that runs earlier sees null; handler
     * and openActivity rely on them being set.
     */
    public Context context;
    public Activity activity;
    /**
     * Title-bar views are found by id in onCreate and stay null when the layout has no such id, so
     * subclasses must null-check them.
     */
    public ImageButton leftButton;
    public TextView rightButton;
    public TextView headerName;
    public RelativeLayout titleRoot;
    public LinearLayout leftContainer;
    public LinearLayout rightContainer;

    /**
     * Assigned in onCreate just before the automatic request; InteractionHelper is given the value
     * that is set when the helper is built.
     */
    public ApiService apiService = null;
    /**
     * Holds only the most recently shown dialog: each SHOW_* message replaces it, and
     * DISMISS_PROGRESS closes whichever dialog it refers to.
     */
    public MyProgressBar progressBar = null;

    /**
     * Optional views: they are null when the layout lacks bg_refresh or lin_empty, and
     * setEmptyState and the message loader then skip their view updates.
     */
    protected SmartRefreshLayout refreshLayout;
    protected LinearLayout emptyView;
    protected int currentState = -1;
    protected int previousState = -1;

    /**
     * Message codes for handler: each SHOW_PROGRESS_* code (and SHOW_ADD_ORDER) opens a dialog
     * with its own text, SHOW_NET_ERROR and SHOW_CHECK_LOGIN only toast, and DISMISS_PROGRESS
     * closes the current dialog. Values must stay distinct because they share one switch.
     */
    public static final int SHOW_PROGRESS = 11111;
    public static final int DISMISS_PROGRESS = 11110;
    public static final int SHOW_NET_ERROR = 11118;
    public static final int SHOW_CHECK_LOGIN = 111199;
    public static final int SHOW_PROGRESS_PAY_RESULT =111130;
    public static final int SHOW_PROGRESS_MODIFY = 11113;
    public static final int SHOW_PROGRESS_REST_PASSWORD = 11116;
    public static final int SHOW_PROGRESS_REGISTER = 11119;
    public static final int SHOW_PROGRESS_CREATE = 11112;
    public static final int SHOW_PROGRESS_DELETE = 11114;
    public static final int SHOW_PROGRESS_SEARCH = 11115;
    public static final int SHOW_PROGRESS_IN = 11117;
    public static final int SHOW_PROGRESS_EXCHANGE = 11120;
    public static final int SHOW_PROGRESS_BIND_WECHAT = 11121;
    public static final int SHOW_PROGRESS_WITHDRAW = 11122;
    public static final int SHOW_PROGRESS_REMOVE_BIND = 11123;
    public static final int SHOW_ADD_ORDER = 11124;
    public static final int SHOW_PROGRESS_SIGN_IN = 11125;
    public static final int SHOW_PROGRESS_SIGN_OUT = 11126;

    /**
     * Built on the first request and reused afterwards; checkNetwork does nothing until it exists.
     */
    private InteractionHelper requestSender;

    /**
     * Returning -1 skips the automatic request at the end of onCreate; any other value is reported
     * together with getRequestSubtype.
     */
    protected abstract int getRequestType();

    protected abstract int getRequestSubtype();

    /**
     * Passed to setContentView before anything else in onCreate, so every id lookup depends on
     * this layout.
     */
    protected abstract int getLayoutId();

    /**
     * Title, menu and toolbar resource hooks; nothing in this class reads them, so 0 (none) is the
     * default and a screen overrides only what it names.
     */
    protected int getTitleResId() {
        return 0;
    }

    protected int getMenuResId() {
        return 0;
    }

    protected int getToolbarResId() {
        return 0;
    }

    /**
     * 0 shows the refresh layout and hides the empty view, -1 does the reverse, and any other
     * value leaves visibility unchanged; without a refresh layout nothing happens.
     */
    protected void setEmptyState(int state) {

        if (refreshLayout!=null){
            if (state==0){
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }else if (-1 == state){
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty by default; onCreate routes right_button clicks here.
     */
    public void onRightButtonClick() {
    }

    /**
     * 针对头部返回按钮的逻辑
     */
    public void onBackClick() {
        this.finish();
    }

    /**
     * Bound to the main looper, so sendEmptyMessage from any thread ends up creating or closing
     * dialogs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // Messages that arrive after finish() are dropped, so no dialog opens on a closing
            // window.
            if (!isFinishing()) {
                switch (msg.what) {
                    case DISMISS_PROGRESS:
                        // Wrapped because progressBar is null if no dialog was shown yet; the
                        // exception is logged and ignored.
                        try {
                            progressBar.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SHOW_PROGRESS:
                        progressBar = MyProgressBar.show(context, null, "加载中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_CREATE:
                        progressBar = MyProgressBar.show(context, null, "创建中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_DELETE:
                        progressBar = MyProgressBar.show(context, null, "删除中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_MODIFY:
                        progressBar = MyProgressBar.show(context, null, "修改中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_SEARCH:
                        progressBar = MyProgressBar.show(context, null, "搜索中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_REST_PASSWORD:
                        progressBar = MyProgressBar.show(context, null, "退出中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_EXCHANGE:
                        progressBar = MyProgressBar.show(context, null, "兑换中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_IN:
                        progressBar = MyProgressBar.show(context, null, "登录中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_WITHDRAW:
                        progressBar = MyProgressBar.show(context, null, "提现中，请稍候...", false, true);
                        break;
                    case SHOW_PROGRESS_BIND_WECHAT:
                        progressBar = MyProgressBar.show(context, null, "微信授权中，请稍候...", false, true);
                        break;
                    case SHOW_PROGRESS_REMOVE_BIND:
                        progressBar = MyProgressBar.show(context, null, "解除绑定中，请稍候...", false, true);
                        break;

                    case SHOW_NET_ERROR:

                        ToastUtils.showShortToast("网络不可用");
                        break;

                    case SHOW_CHECK_LOGIN:

                        ToastUtils.showShortToast(" 暂无已签到店铺");

                        break;
                    case SHOW_PROGRESS_REGISTER:
                        progressBar = MyProgressBar.show(context, null, "注册中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_PAY_RESULT:
                        progressBar = MyProgressBar.show(context, null, "处理中，请稍候...", false, true);
                        break;

                    case SHOW_ADD_ORDER:
                        progressBar = MyProgressBar.show(context, null, "订单提交中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_SIGN_IN:
                        progressBar = MyProgressBar.show(context, null, "签到中，请稍候...", false, true);
                        break;

                    case SHOW_PROGRESS_SIGN_OUT:
                        progressBar = MyProgressBar.show(context, null, "签退中，请稍候...", false, true);
                        break;

                    // Unknown codes have no effect here.
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };


    /**
     * Shorthand that passes empty strings for extra and otherId.
     */
    protected void sendRequest(int type, int subtype) {
        sendRequestWithParams(type, subtype, "", "");
    }

    protected void sendRequestWithParams(int type, int subtype, String extra, String otherId) {

        // Lazy creation means apiService must already be set; onCreate assigns it before its own
        // sendRequest call.
        if (null == requestSender) {
            requestSender = new InteractionHelper(apiService, this);
        }
        requestSender.reportActionWithIds(type, subtype, extra, otherId);
    }

    protected void openActivity(Class<?> activityClass) {
        openActivity(activityClass, null);
    }

    protected void openActivity(Class<?> activityClass, Bundle bundle) {

        // Uses the context and activity fields, so this must run after onCreate. Bundle extras are
        // copied only when a bundle is given, and the push-left animations replace the default
        // transition.
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public boolean isTextEmpty(TextView textView) {
        // A missing view counts as empty, as does blank text.
        return textView == null || TextUtils.isEmpty(textView.getText().toString());
    }

    public boolean isCurrentUser(String id) {
        return AppHelper.isCurrentUser(id);
    }

    /**
     * Returns false after a toast and a launch of LoginActivity when the stored token is empty or
     * absent; callers should stop their action on false.
     */
    public boolean checkLogin() {
        boolean loggedIn = true;
        if (TextUtils.isEmpty(MyApplication.spUtils.getString("token"))) {
            ToastUtils.showShortToast("请先登录");
            context.startActivity(new Intent(context, LoginActivity.class));
            loggedIn = false;
        }
        return loggedIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set first so the findViewById calls below find its views.
        setContentView(getLayoutId());
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);

        // The first child of android.R.id.content is the root of the inflated layout; setting it
        // to fit system windows pads it clear of the system bars.
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        View contentView = contentParent.getChildAt(0);

        if (contentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentView.setFitsSystemWindows(true);
        }

        leftButton = (ImageButton) findViewById(R.id.left_button);

        rightButton = (TextView) findViewById(R.id.right_button);

        leftContainer = (LinearLayout) findViewById(R.id.lin_na_left);

        rightContainer = (LinearLayout) findViewById(R.id.lin_na_right);

        titleRoot = (RelativeLayout) findViewById(R.id.rel_title_root);

        // A ClassCastException here, from an id used by a different view type, is logged;
        // refreshLayout then stays null and emptyView may stay unassigned.
        try {
            refreshLayout = (SmartRefreshLayout) findViewById(R.id.bg_refresh);
            emptyView = (LinearLayout) findViewById(R.id.lin_empty);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole left container, not just the button, is the tap target for onBackClick.
        if (leftContainer != null) {
            leftContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
        }

        headerName = (TextView) findViewById(R.id.header_name);
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick();
                }
            });
        }

        context = this;
        activity = this;
        ButterKnife.bind(this);
        apiService = ApiClient.getInstance().getApiService();
        // Runs last so the subclass request finds views, bindings and apiService ready. Example:
        // getRequestType 3 and getRequestSubtype 1 report (3, 1, "", "").
        if (getRequestType() != -1)
            sendRequest(getRequestType(), getRequestSubtype());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding needs a window token: the focused view's token when something has focus,
            // otherwise the decor view's.
            View currentFocus = this.getCurrentFocus();
            if (currentFocus == null) {
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView()
                        .getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }

        // Unbinding drops ButterKnife's view bindings; the activity is then handed to the stack
        // manager through a WeakReference to be removed.
        ButterKnife.unbind(this);
        ActivityStackManager.getInstance().finishActivity(new WeakReference<AppCompatActivity>(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call in onResume so MobclickAgent sees each period the page is in front.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void checkNetwork() {
        // Reports only once a request helper exists, that is, after some sendRequest call.
        if (requestSender != null)
            requestSender.reportAction(10001, 102);
    }

}
