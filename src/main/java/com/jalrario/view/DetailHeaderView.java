/*
 * Shows the header of a detail screen: a cover image sized from the model, the author's avatar and
 * nickname, a follow button, and a WebView that loads the model's page. The constructor inflates
 * the layout, binds the views, applies the WebView settings and wires the follow button. setData
 * then fills everything from one model, which the click handlers read later. The follow button's
 * tag holds the current follow status; setFoucsState writes it and a click reads it. WebView draw
 * completion is passed on to a LoadFinish listener, and release destroys the WebView and unbinds
 * the views.
 */
package com.jalrario.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.FoucsResponseModel;
import com.jalrario.util.AppHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailHeaderView extends LinearLayout {
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.txt_profile_name)
    TextView txtProfileName;
    @Bind(R.id.txt_follow)
    TextView txtFollow;
    @Bind(R.id.web)
    MyWebView web;

    @Bind(R.id.lin_profile)
    RelativeLayout linProfile;

    /**
     * Captured once at construction and used as the cover width.
     */
    protected int screenWidth;
    /**
     * Cover height scaled to the screen width, recomputed by each setData call whose model has a
     * cover.
     */
    protected int coverHeight;

    private DetaisHeaderModel headerModel;
    private boolean imageShown;

    private LoadFinish loadFinishListener;
    /**
     * Performs the follow request. It must be set through setOpearManager before the follow button
     * is tapped after setData.
     */
    private InteractionHelper operationManager;

    public DetailHeaderView(Context context) {
        this(context, null);
    }

    public DetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflation must come before binding, because ButterKnife looks up the ids in the children
        // added here.
        inflate(getContext(), R.layout.details_item_header_layout, this);
        ButterKnife.bind(this, this);
        screenWidth = ScreenUtils.getScreenWidth();
        initWebView();
        txtFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setData are ignored. After setData the tag is always set, because
                // setData calls setFoucsState.
                if (headerModel != null) {
                    int followStatus = (int) v.getTag();
                    operationManager.followUser(followStatus, headerModel.getIUserId(), new ResultCallback<FoucsResponseModel>() {
                        @Override
                        public void onSuccess(FoucsResponseModel data) {
                            if (headerModel != null) {
                                // The status arrives as a string and is parsed back to the int
                                // form that the tag and the button use.
                                setFoucsState(Integer.parseInt(data.getFollowStatus()));
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                        }
                    });

                }
            }
        });
    }

    private void initWebView() {
        WebSettings settings = web.getSettings();
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);//缩放到合适的大小
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.supportMultipleWindows();
        // The cache mode is fixed once, here. Online it uses the default policy. Offline on KitKat
        // or later it prefers cached pages. Offline on older versions the mode is left unchanged.
        if (NetworkUtils.isConnected()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing goToTopicDetail open the topic screen instead of navigating.
                // Every other URL, including an empty or null one, is loaded in this same WebView.
                // Returning true tells the WebView that the app handled the request.
                if (!TextUtils.isEmpty(url) && url.contains("goToTopicDetail")) {
                    IntentRouter.openTopic(getContext(), url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        web.setScrollContainer(false);
        web.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.d("-----web");
                // Returning false lets the WebView still handle the touch itself.
                return false;
            }
        });

        web.setIsDrawFinish(new MyWebView.IsDrawFinish() {
            @Override
            public void onDrawFinish() {
                // The listener may be unset, in which case draw completion is dropped.
                if (loadFinishListener != null)
                    loadFinishListener.onLoadFinish();
            }
        });


    }

    /**
     * After this call the bound fields are null and the WebView is destroyed, so no other method
     * of this view may be called.
     */
    public void release() {
        img = null;
        web.destroy();
        ButterKnife.unbind(this);
    }

    public void updateLikeState(int iLikeState) {
        try {
            // For state 1 this runs javascript:likeChange('1') in the loaded page, which must
            // define likeChange. Any exception is printed and swallowed.
            String strJs = "javascript:likeChange('" + iLikeState + "')";
            web.loadUrl(strJs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCollectState(int iCollectState) {
        try {
            // Same pattern as updateLikeState, but it calls collectChange in the page.
            String strJs = "javascript:collectChange('" + iCollectState + "')";
            web.loadUrl(strJs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ImageView getHeadImage() {
        return img;
    }

    public void setData(DetaisHeaderModel model) {
        // A null model leaves the current content untouched.
        if (model == null) {
            return;
        }
        headerModel = model;
        if (AppHelper.isCurrentUser(headerModel.getIUserId())) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout stays the same
            // whether or not the author is the current user.
            txtFollow.setVisibility(INVISIBLE);
        } else {
            txtFollow.setVisibility(VISIBLE);
        }

        setFoucsState(model.getFollowStatus());

        Glide.with(getContext())
                .load("")
                .into(img);
        web.loadUrl(model.getWv());


        LinearLayout.LayoutParams params = (LayoutParams) img.getLayoutParams();
        if (model.getCover() != null && model.getCover().size() > 0) {
            params.width = screenWidth;
            // Only the first cover is used, and the height keeps its aspect ratio at full screen
            // width. For example, a screen width of 1080 and an 800 by 600 cover give 1080 * 600 /
            // 800 = 810. Integer math truncates any fraction.
            coverHeight = screenWidth * model.getCover().get(0).getIHeight() / model.getCover().get(0).getIWidth();
            params.height = coverHeight;
            img.setLayoutParams(params);
            // Glide is asked for exactly the laid-out size with a center crop. A copy at 30
            // percent size is shown while the full image loads.
            Glide.with(getContext())
                    .load(model.getCover().get(0).getSThumb())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(screenWidth, coverHeight))
                    .thumbnail(0.3f)
                    .into(img);
        }

        // The avatar loads without animation. getAuth is dereferenced, so the model must carry it.
        Glide.with(this)
                .load(model.getAuth().getSAvatar())
                .apply(new RequestOptions().dontAnimate())
                .into(profileImage);
        txtProfileName.setText(model.getAuth().getSNick());

        linProfile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads headerModel at click time, so it follows the most recent setData.
                IntentRouter.openUserProfile(getContext(), headerModel.getIUserId());
            }
        });
    }


    protected void setFoucsState(int followStatus) {
        // The tag is the value that the follow click passes back to followUser.
        txtFollow.setTag(followStatus);
        AppHelper.updateFollowButton(txtFollow, followStatus);
    }

    public void setImageIsShow(boolean imageIsShow) {
        this.imageShown = imageIsShow;
        if (imageIsShow) {
            img.setVisibility(VISIBLE);
        } else {
            img.setVisibility(GONE);
        }
    }

    public void setLoadFinish(LoadFinish loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }


    /**
     * Notified when the WebView reports that its drawing has finished.
     */
    public interface LoadFinish {
        public void onLoadFinish();
    }

    public void setOpearManager(InteractionHelper operationManager) {
        this.operationManager = operationManager;
    }
}
