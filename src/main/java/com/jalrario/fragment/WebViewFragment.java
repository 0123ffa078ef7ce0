/*
 * Hosts one WebView page and turns the page's link clicks into native actions. initData reads the
 * stored user record into loginResponse and then calls initWebView. initWebView configures the
 * WebView, loads the home page and installs a client whose shouldOverrideUrlLoading matches each
 * clicked URL by substring. That client then injects the token, opens a share popup, starts
 * another screen or switches tab. The share popup builds its texts and target links from
 * loginResponse and from query parameters of the clicked URL. Resume and hide report page events
 * through statsHelper, and webview becomes null after onDestroyView unbinds it, so later callers
 * check it first.
 */
package com.jalrario.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ClipboardUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.activity.AddSubjectActivity;
import com.jalrario.activity.FeedbackActivity;
import com.jalrario.activity.MainActivity;
import com.jalrario.activity.PhoneLogin;
import com.jalrario.activity.PublicaMessageActivity;
import com.jalrario.application.MyApplication;
import com.jalrario.manager.AliAccountBinder;
import com.jalrario.manager.ActivityNavigator;
import com.jalrario.manager.LikeManager;
import com.jalrario.manager.QqShareHelper;
import com.jalrario.manager.ShareDialogBuilder;
import com.jalrario.manager.ShareManager;
import com.jalrario.utils.JsonUtils;
import com.jalrario.utils.CacheUtils;
import com.jalrario.model.LoginResponse;
import com.jalrario.view.ShowSharePop;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseFragment {
    /**
     * Left package-private because the view binder assigns this field directly in bind and sets it
     * to null in unbind.
     */
    @Bind(R.id.webview)
    WebView webview;

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set from arguments in onCreate, then overwritten with a fixed page in initWebView. Its host
     * is what loadJcmInfo compares the current page against, and reload loads it again.
     */
    private String homeUrl;
    private String param2;
    /**
     * Stays null until a non-empty "user_info" preference has been parsed, in initData or reload.
     */
    private LoginResponse loginResponse;

    /**
     * Created once in initData and passed to every trackPage call.
     */
    private LikeManager statsHelper;

    /**
     * param1 ends up in homeUrl only until initWebView replaces it. param2 is stored but not read
     * in this class.
     */
    public static WebViewFragment newInstance(String param1, String param2) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Answers a getJCMInfo link by calling back into the page with the stored token. It does
     * nothing unless the page showing now is on the same host as homeUrl and the link names a
     * callback.
     */
    private void loadJcmInfo(String url) {
        try {
            String pageUrl = webview.getUrl();
            // Compares hosts only, so any path on the home host passes. A null URL on either side
            // stops here.
            if (pageUrl == null || homeUrl == null
                    || !TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(homeUrl).getHost())) {
                return;
            }
            // The callback must be a dotted JavaScript identifier path. For example,
            // "?callback=app.onInfo" passes, while "alert(1)" or a name with spaces fails, so only
            // a function name can reach the script below.
            String callbackName = Uri.parse(url).getQueryParameter("callback");
            if (callbackName == null
                    || !callbackName.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*")) {
                return;
            }
            // Builds "javascript:<callback>('<token>')". Loading that URL runs the call inside the
            // current page.
            String callBack = String.format("javascript:%s('" + MyApplication.preferences.getString("token") + "')", callbackName);
            webview.loadUrl(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ShowSharePop sharePop;

    /**
     * Shows the share sheet for a clicked page link. Every target picks its content from
     * substrings in that link: "showIncomeLIst" shares the image named by the link's "url"
     * parameter, and the two tribute markers share a remind page for the link's "offLineUid". Any
     * other link shares an invite page. The current user's id goes into each page link through
     * CacheUtils.encodeId, as an empty id while no user record is stored.
     */
    private void showSharePopup(final String url) {
        // The popup is built once and reused, with the copy item hidden.
        if (sharePop == null) {
            sharePop = new ShowSharePop(getActivity());
            sharePop.hideItem(R.id.txt_copy);
        }

        // The listener is replaced on each call, so the handlers always use the url of the latest
        // click.
        sharePop.setClickWhich(new ShowSharePop.ClickWhich() {
            @Override
            public void onWechatMomentsClick(int which) {
                // Share type 0 is used for web pages. Only the image branch switches to 1.
                ShareManager shareManager = ShareManager.getInstance().setStatEvent("").setShareType(0);
                if (url.contains("showIncomeLIst")) {
                    shareManager.setShareType(1);
                    // The timeline image is requested at 450x711, while the friends and QQ targets
                    // use 300x474.
                    int width = 450;
                    int hight = 711;
                    String uri = Uri.parse(url).getQueryParameter("url");
                    shareManager.shareImage(uri, 1, width, hight);
                } else if (url.contains("showTributeSuccessInvited")) {
                    shareManager.shareTimelineWebPage("嘿骚年~你在乐玩还有一笔现金没领走呢！", "乐玩让你娱乐赚钱两不误！", "http://static.example/app/logo.png", String.format("%s/jcm/html/remind.html?mid=%s&offLineUid=%s", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : ""), Uri.parse(url).getQueryParameter("offLineUid")));
                } else if (url.contains("showTributeOnTheWay")) {
                    shareManager.shareTimelineWebPage("嘿骚年~你在乐玩还有一笔现金没领走呢！", "乐玩让你娱乐赚钱两不误！", "http://static.example/app/logo.png", String.format("%s/jcm/html/remind.html?mid=%s&offLineUid=%s", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : ""), Uri.parse(url).getQueryParameter("offLineUid")));
                } else {
                    // The nickname becomes an empty string when no user record is loaded.
                    String chatText = String.format("%s邀请你来乐玩领现金！参与互动赚更多！", loginResponse != null ? loginResponse.getSNick() : "");
                    String chatTitle = "你的问题不是穷，而是没用乐玩";
                    shareManager.shareTimelineWebPage(chatText, chatTitle, "http://static.example/app/logo.png", String.format("%s/jcm/html/invite.html?mid=%s&inviteFrom=1", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : "")));
                }
            }

            @Override
            public void onWechatFriendsClick(int which) {
                ShareManager shareManager = ShareManager.getInstance().setStatEvent("").setShareType(0);
                if (url.contains("showIncomeLIst")) {
                    int width = 300;
                    int hight = 474;
                    String uri = Uri.parse(url).getQueryParameter("url");
                    shareManager.setShareType(1);
                    shareManager.shareImage(uri, 0, width, hight);
                } else if (url.contains("showTributeSuccessInvited")) {
                    shareManager.shareWebPage("嘿骚年~你在乐玩还有一笔现金没领走呢！", "", "http://static.example/app/logo.png", String.format("%s/jcm/html/remind.html?mid=%s&offLineUid=%s", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : ""), Uri.parse(url).getQueryParameter("offLineUid")));
                } else if (url.contains("showTributeOnTheWay")) {
                    shareManager.shareWebPage("嘿骚年~你在乐玩还有一笔现金没领走呢！", "", "http://static.example/app/logo.png", String.format("%s/jcm/html/remind.html?mid=%s&offLineUid=%s", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : ""), Uri.parse(url).getQueryParameter("offLineUid")));
                } else {
                    String chatText = "来乐玩边玩边赚钱！参与互动赚更多，现金均可提现！";
                    String chatTitle = "";
                    shareManager.shareWebPage(chatText, chatTitle, "http://static.example/app/logo.png", String.format("%s/jcm/html/invite.html?mid=%s&inviteFrom=1", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : "")));
                }
            }

            @Override
            public void onWeiboClick(int which) {
                // The dialog builder takes the same four cases but passes fixed 150x150 sizes for
                // web pages.
                ShareDialogBuilder dialogBuilder = ShareDialogBuilder.with(getActivity()).setStatEvent("").setShareType(0);
                if (url.contains("showIncomeLIst")) {
                    dialogBuilder.setShareType(1);
                    String chatTitle = "金币";
                    String chatText = "";
                    String img = Uri.parse(url).getQueryParameter("url");
                    // hight is 300 and width is 474 here, passed to shareImage in that order.
                    int hight = 300;
                    int width = 474;
                    String largeImgUrl = "";

                    dialogBuilder.shareImage(false, chatTitle, chatText, img, hight, width, largeImgUrl);
                } else if (url.contains("showTributeSuccessInvited")) {
                    String chatText = "嘿骚年~你在乐玩还有一笔现金没领走呢！";
                    String chatTitle = "";
                    String img = "http://static.example/app/logo.png";
                    String largeImgUrl = String.format("%s/jcm/html/remind.html?mid=%s&offLineUid=%s", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : ""), Uri.parse(url).getQueryParameter("offLineUid"));

                    dialogBuilder.shareWebPage(chatText, chatTitle, img, 150, 150, largeImgUrl);
                } else if (url.contains("showTributeOnTheWay")) {
                    String chatText = "嘿骚年~你在乐玩还有一笔现金没领走呢！";
                    String chatTitle = "";
                    String img = "http://static.example/app/logo.png";
                    String largeImgUrl = String.format("%s/jcm/html/remind.html?mid=%s&offLineUid=%s", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : ""), Uri.parse(url).getQueryParameter("offLineUid"));


                    dialogBuilder.shareWebPage(chatText, chatTitle, img, 150, 150, largeImgUrl);
                } else {
                    String chatText = String.format("%s邀请你来乐玩领现金！参与互动赚更多！", loginResponse != null ? loginResponse.getSNick() : "");
                    String chatTitle = "";
                    String img = "http://static.example/app/logo.png";
                    String largeImgUrl = String.format("%s/jcm/html/invite.html?mid=%s&inviteFrom=1", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : ""));


                    dialogBuilder.shareWebPage(chatText, chatTitle, img, 150, 150, largeImgUrl);
                }
            }

            @Override
            public void onQqClick(int which) {
                // The QQ helper also takes the activity as an argument to each share call.
                QqShareHelper qqHelper = QqShareHelper.with(getActivity()).setStatEvent("").setShareType(0);
                if (url.contains("showIncomeLIst")) {
                    int width = 300;
                    int hight = 474;
                    String uri = Uri.parse(url).getQueryParameter("url");
                    qqHelper.setShareType(1);
                    qqHelper.shareImage(uri, getActivity(), width, hight);
                } else if (url.contains("showTributeSuccessInvited")) {
                    String chatText = "嘿骚年~你在乐玩还有一笔现金没领走呢！";
                    String chatTitle = "乐玩让你娱乐赚钱两不误！";
                    String img = "http://static.example/app/logo.png";
                    String largeImgUrl = String.format("%s/jcm/html/remind.html?mid=%s&offLineUid=%s", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : ""), Uri.parse(url).getQueryParameter("offLineUid"));

                    qqHelper.shareWebPage(chatText, chatTitle, img, getActivity(), largeImgUrl);
                } else if (url.contains("showTributeOnTheWay")) {
                    String chatText = "嘿骚年~你在乐玩还有一笔现金没领走呢！";
                    String chatTitle = "乐玩让你娱乐赚钱两不误！";
                    String img = "http://static.example/app/logo.png";
                    String largeImgUrl = String.format("%s/jcm/html/remind.html?mid=%s&offLineUid=%s", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : ""), Uri.parse(url).getQueryParameter("offLineUid"));

                    qqHelper.shareWebPage(chatText, chatTitle, img, getActivity(), largeImgUrl);

                } else {
                    String chatText = String.format("%s邀请你来乐玩领现金！参与互动赚更多！", loginResponse != null ? loginResponse.getSNick() : "");
                    String chatTitle = "你的问题不是穷，而是没用乐玩";
                    String img = "http://static.example/app/logo.png";
                    String largeImgUrl = String.format("%s/jcm/html/invite.html?mid=%s&inviteFrom=1", "http://active.app.example", CacheUtils.encodeId(loginResponse != null ? loginResponse.getIUserId() : ""));

                    qqHelper.shareWebPage(chatText, chatTitle, img, getActivity(), largeImgUrl);
                }
            }

            @Override
            public void onCopyLinkClick(int which) {
                // Copies a fixed app link whatever page was clicked.
                ClipboardUtils.copyUri(Uri.parse("https://app.example"));
                ToastUtils.showShortToast("链接已复制");
            }
        });
        sharePop.show(0);
    }

    private String currentUrl;

    /**
     * Settings are applied once per view creation. The cache mode therefore reflects connectivity
     * at that moment only.
     */
    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        // Online, the normal cache rules apply. Offline on KitKat or later, cached pages are used
        // first. Older versions keep the default mode.
        if (NetworkUtils.isConnected()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }

        settings.setAllowFileAccess(true);

        settings.setNeedInitialFocus(true);

        settings.setBuiltInZoomControls(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        // The "mid" header carries the stored user id and is sent only with this first load.
        // reload() loads homeUrl without it.
        Map<String, String> map = new HashMap<>();
        map.put("mid", MyApplication.preferences.getString("user_id"));
        homeUrl = String.format("%s/gold/", "https://m.app.example");
        currentUrl = homeUrl;
        webview.loadUrl(homeUrl, map);

        // The client replaces the default handling of link clicks inside the page.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in this order and the first substring match wins, so a URL holding
                // both "getJCMInfo" and "getJCMShare" only runs loadJcmInfo. URLs that match
                // nothing are dropped.
                currentUrl = url;
                if (!TextUtils.isEmpty(url) && url.contains("getJCMInfo")) {
                    loadJcmInfo(url);
                } else if (!TextUtils.isEmpty(url) && (url.contains("getJCMShare") || url.contains("showIncomeLIst"))) {
                    showSharePopup(url);
                } else if (!TextUtils.isEmpty(url) && url.contains("publishContent")) {
                    // Request code 2222 is also used for AddSubjectActivity. onActivityResult
                    // ignores both results.
                    startActivityForResult(new Intent(getActivity(), PublicaMessageActivity.class), 2222);
                } else if (!TextUtils.isEmpty(url) && url.contains("goToRecommendList")) {
                    ((MainActivity) getActivity()).switchTab(1);
                } else if (!TextUtils.isEmpty(url) && url.contains("submitTopic")) {
                    startActivityForResult(new Intent(getActivity(), AddSubjectActivity.class), 2222);
                } else if (!TextUtils.isEmpty(url) && url.contains("showTributeSuccessInvited")) {
                    showSharePopup(url);
                } else if (!TextUtils.isEmpty(url) && url.contains("showTributeOnTheWay")) {
                    showSharePopup(url);
                } else if (!TextUtils.isEmpty(url) && url.contains("goToSubjectDetail")) {
                    // topicId is null when the link carries no such parameter.
                    String topicId = Uri.parse(url).getQueryParameter("topicId");
                    ActivityNavigator.openSubjectDetail(getActivity(), topicId);
                } else if (!TextUtils.isEmpty(url) && url.contains("H5AuthTokenInvalid")) {
                    openActivity(PhoneLogin.class);
                } else if (!TextUtils.isEmpty(url) && url.contains("BindAliAcount")) {
                    AliAccountBinder.getInstance().bindAccount(new WeakReference<Activity>(getActivity()));
                } else if (!TextUtils.isEmpty(url) && url.contains("ContactUs")) {
                    openActivity(FeedbackActivity.class);
                }
                // Always returns true, so the WebView itself never follows a clicked link, and
                // every navigation goes through the branches above.
                return true;
            }
        });
    }

    @Override
    void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills homeUrl and param2 before initData runs.
        if (getArguments() != null) {
            homeUrl = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initData(View view, Bundle bundle) {
        // Keeps the first LikeManager across view recreations.
        if (statsHelper == null) {
            statsHelper = new LikeManager(context, getActivity());
        }

        // Without a stored record, loginResponse keeps its earlier value. The parse must happen
        // before initWebView so that share clicks can see the user.
        if (!TextUtils.isEmpty(MyApplication.preferences.getString("user_info"))) {
            loginResponse = JsonUtils.fromJson(MyApplication.preferences.getString("user_info"), LoginResponse.class);
        }
        initWebView();
    }

    @Override
    void initEvents() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Returns false when the WebView used the back press to go back a page. It returns true when
     * there is no history or no view, leaving the press to the caller.
     */
    public boolean onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return false;
        }
        return true;
    }

    /**
     * Refreshes the user record and loads homeUrl again, logging the same page event as onResume.
     */
    public void reload() {
        if (!TextUtils.isEmpty(MyApplication.preferences.getString("user_info"))) {
            loginResponse = JsonUtils.fromJson(MyApplication.preferences.getString("user_info"), LoginResponse.class);
        }
        // Skipped once the view is unbound, because webview is then null.
        if (webview != null && !TextUtils.isEmpty(homeUrl)) {
            trackPage(statsHelper, 10022, 2201);
            webview.loadUrl(homeUrl);

        }

    }


    /**
     * Results from the screens opened with request code 2222 are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    /**
     * Only hiding is handled. Showing again is not logged here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            trackPage(statsHelper, 10022, 2202);
            // Runs BaseFragment's onDestroyView only, so this class's override and its unbind are
            // not called on hide.
            super.onDestroyView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets webview to null, which is why onBackPressed and reload check it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPage(statsHelper, 10022, 2201);
    }
}
