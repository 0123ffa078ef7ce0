/*
 * Shows one web page inside the app, with the address and header title taken from the launching
 * intent's "urlStr" and "title" extras. onCreate binds the webview field, then initData fills the
 * header and calls initWebView, which configures settings, starts the load and attaches a client.
 * That client keeps http and https links inside this view and hands any other scheme to an outside
 * app. It also fills an empty header with the page's own title once a page finishes.
 */
package com.jalrario.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.NetworkUtils;
import com.jalrario.R;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Bind(R.id.webview)
    WebView webview;

    private String url;
    private String title;

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    private void initData() {

        // A missing extra gives null here; a null or empty title is what later lets the page's own
        // title replace the header.
        url = getIntent().getStringExtra("urlStr");
        title = getIntent().getStringExtra("title");
        headerName.setText(title);

        leftButton.setImageResource(R.mipmap.icon_grey_left);
        initWebView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initWebView() {

        WebSettings webSet = webview.getSettings();
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSet.setJavaScriptEnabled(true);
        webSet.setSupportZoom(false);
        // 开启DOM storage API 功能
        webSet.setDomStorageEnabled(true);
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSet.supportMultipleWindows();

        // Below API 19 with no connection, the cache mode is left at whatever the WebView already
        // has.
        if (NetworkUtils.isConnected()) {
            // 根据cache-control决定是否从网络上取数据。
            webSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // 无网络时优先使用缓存
            webSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSet.setAllowFileAccess(true);
        webSet.setNeedInitialFocus(true);
        webSet.setBuiltInZoomControls(true);
        webSet.setJavaScriptCanOpenWindowsAutomatically(true);
        webSet.setLoadWithOverviewMode(true);
        // 网页自动加载图片
        webSet.setLoadsImagesAutomatically(true);

        // The map stays empty, so loadUrl sends no extra request headers.
        HashMap<String, String> extraHeaders = new HashMap<>();

        webview.loadUrl(url,extraHeaders);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, not just the first. Example: opened with no
                // "title" extra, the header shows each loaded page's document title; with a title
                // given, the header never changes.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
                    headerName.setText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认处理会取消加载证书无效的页面
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps http and https navigation inside
                // this same view instead of letting the system pick a handler.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    try {
                        // 非 http(s) 链接交给能处理它的应用打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Starts the outside app and then closes this screen only when some app
                        // can take the link, e.g. a tel: link with a dialer installed; with no
                        // handler nothing happens and the page stays.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // True for every URL, so the WebView itself never tries to load a non-http scheme.
                return true;
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, since initWebView uses the webview field that this assigns.
        ButterKnife.bind(this);
        initData();
    }

}
