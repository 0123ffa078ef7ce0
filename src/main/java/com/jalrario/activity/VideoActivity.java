/*
 * Plays a post's video above its details and recommendations, with a comment bar. The post comes
 * either as a parcelable model in the "header_detail" extra, which lets the player be set up at
 * once, or as only an "iPostsId" extra. In that case onDetailLoaded sets up the player from the
 * fetched detail. Both paths call loadDetail. Pausing releases all players, and back goes to the
 * player first and closes the screen only if the player doesn't take it.
 */
package com.jalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZUserAction;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.jalrario.R;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.RecommendResponseModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VideoActivity extends BaseDetailActivity {
    /**
     * Non-empty only when the intent carried the model; onDetailLoaded uses that to decide whether
     * the player still needs setting up.
     */
    private String videoUrl;
    private String postId;


    @Bind(R.id.jz_video)
    JZVideoPlayerStandard jzVideo;

    @Bind(R.id.circleEt)
    EditText edt;

    @Bind(R.id.rcv)
    RecyclerView rcv;

    @Bind(R.id.rel_detail_header)
    RelativeLayout relDetailHeader;

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("header_detail")) {
            RecommendResponseModel model = getIntent().getParcelableExtra("header_detail");
            videoUrl = model.getSMedia();
            postId = model.getIPostsId();
            jzVideo.setUp(videoUrl, 0, "");
            autoPlayOnWifi();
            // The first cover entry supplies the poster image, so the model must carry at least
            // one cover.
            Glide.with(this).load(model.getCover().get(0).getSThumb()).into(jzVideo.thumbImageView);
        } else {
            // A URL kept from an earlier intent would stop onDetailLoaded setting this post's up.
            videoUrl = null;
            postId = getIntent().getStringExtra("iPostsId");
        }
        loadDetail(postId);
    }

    // Starts playback automatically only on Wi-Fi.
    private void autoPlayOnWifi() {
        if (NetworkUtils.isWifiConnected()) {
            // Clicks the player's own start button so playback begins through the player's normal
            // start path.
            jzVideo.startButton.performClick();
        } else {
            ToastUtils.showShortToast("当前为移动网络");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected int getRequestType() {
        return 10007;
    }

    /**
     * Showing the bar focuses the input and opens the keyboard, and GONE closes the keyboard.
     * INVISIBLE only changes visibility.
     */
    @Override
    public void setEditBarVisibility(int visible) {
        linEdit.setVisibility(visible);
        if (visible == View.VISIBLE) {
            edt.requestFocus();
            KeyboardUtils.showSoftInput(edt);
        } else if (View.GONE == visible) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void onDetailLoaded(DetaisHeaderModel model) {
        if (TextUtils.isEmpty(videoUrl)) {
            jzVideo.setUp(model.getSMedia(), 0, "");
            autoPlayOnWifi();
            Glide.with(VideoActivity.this).load(model.getCover().get(0).getSThumb()).into(jzVideo.thumbImageView);
        }
    }

    @Override
    protected int getRequestSubtype() {
        return 701;
    }


    @OnClick({R.id.img_video_head_left, R.id.img_video_head_right})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.img_video_head_left:
                finish();
                break;
            case R.id.img_video_head_right:
                forward();
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        headerView.setImageIsShow(false);
        adapter.setHeaderView(headerView);
        // Replaces the base load-more handler: it fetches more recommendations for the current
        // post and calls sendRequest with subtype 705.
        refresh.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadRecommend(postId);
                sendRequest(getRequestType(), 705);
            }
        });
        rcv.setNestedScrollingEnabled(false);
        // Installs the no-op handler as the player library's global action listener.
        JZVideoPlayer.setJzUserAction(new NoOpJzCallback());
    }



    @Override
    int getSourceType() {
        return getRequestType();
    }

    @Override
    int getSourceId() {
        return -1;
    }

    // Ignores the player's user-action events.
    class NoOpJzCallback implements JZUserAction {
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
        }
    }


    @Override
    public void onBackPressed() {
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail header is hidden and pull-to-refresh is disabled, leaving only load-more.
        relDetailHeader.setVisibility(View.GONE);
        refresh.setEnableRefresh(false);
        initData();
    }


    @Override
    protected void onDestroy() {
        // The field is nulled before super.onDestroy runs.
        jzVideo = null;
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be stored before initData, which reads it through
        // getIntent().
        setIntent(intent);
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The static call stops every JZ player, not only this one, whenever the activity is
        // paused.
        JZVideoPlayer.releaseAllVideos();
    }
}
