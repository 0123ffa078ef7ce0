/*
 * Shows one post's detail in a list whose header holds the author's head image. As that image
 * scrolls up out of view, the top bar fades in, and the author block appears once the bar is more
 * than half opaque. onCreate reads the post id from the intent and loads the detail, and
 * onDetailLoaded fills the author block and links it to the author's profile. Scrolling feeds the
 * head image's screen position into updateHeaderAlpha, touches on the list close the bottom input
 * bar, and load-more fetches recommendations.
 */
package com.jalrario.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.model.DetaisHeaderModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailsActivityTest extends BaseDetailActivity {
    @Bind(R.id.rel_bg)
    RelativeLayout relDetailHeader;

    @Bind(R.id.lin_person_info)
    LinearLayout linPersonInfo;
    @Bind(R.id.img_header)
    CircleImageView imgHeader;
    @Bind(R.id.txt_head_name)
    TextView txtHeadName;

    private String postId;

    /**
     * Returns the screen y of the header's head image, or 0 when there is no header view, which
     * updateHeaderAlpha turns into a fully transparent bar.
     */
    private int getHeadImageTop() {
        int headerImageTop = 0;
        if (headerView != null) {
            int[] location = new int[2];
            headerView.getHeadImage().getLocationOnScreen(location);
            headerImageTop = location[1];
        }
        return headerImageTop;
    }

    private void setupExtras() {
        loadDetail(postId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_new;
    }

    @Override
    protected int getRequestType() {
        return 10005;
    }

    /**
     * 设置底部输入栏显示与否。
     */
    @Override
    public void setEditBarVisibility(int visibilityState) {
        // VISIBLE also focuses edt and raises the keyboard on it, and GONE hides the keyboard;
        // INVISIBLE changes only the bar's visibility.
        linEdit.setVisibility(visibilityState);
        if (View.VISIBLE == visibilityState) {
            edt.requestFocus();
            KeyboardUtils.showSoftInput(edt);
        } else if (View.GONE == visibilityState) {
            hideKeyboard(edt);
        }
    }

    @Override
    public void onDetailLoaded(final DetaisHeaderModel model) {
        // Fills the author block from the post's author; the profile link uses the model's own
        // iUserId, captured through the final parameter.
        txtHeadName.setText(model.getAuth().getSNick());
        Glide.with(this).load(model.getAuth().getSAvatar()).into(imgHeader);
        linPersonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentRouter.openUserProfile(DetailsActivityTest.this, model.getIUserId());
            }
        });
    }

    @Override
    protected int getRequestSubtype() {
        return 501;
    }

    /**
     * 根据头像在屏幕上的位置设置顶部栏的透明度
     */
    public void updateHeaderAlpha(int currentPosition) {
        // The head image's y drives the fade: above 0 gives 0, from 0 down to just above -300 it
        // scales linearly, and -300 or below gives 1. For example, -150 gives 0.5, which is not
        // above 0.5, so the author block stays hidden, while -240 gives 0.8 and shows it.
        float alpha;
        if (currentPosition > -300) {
            //开始显示 中间变换顶部标题颜色呢
            if (currentPosition > 0) {
                alpha = 0;
            } else {
                alpha = Math.abs(currentPosition) / 300f;
            }
        } else {
            //头部容器隐藏了
            alpha = 1;
        }
        if (alpha > 0.5) {
            linPersonInfo.setVisibility(View.VISIBLE);
        } else {
            linPersonInfo.setVisibility(View.GONE);
        }
        relDetailHeader.setAlpha(alpha);
    }

    @OnClick({R.id.img_head_left, R.id.img_head_right})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.img_head_left:
                finish();
                break;
            case R.id.img_head_right:
                forward();
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        headerView.setImageIsShow(true);
        adapter.setHeaderView(headerView);
        // Load-more fetches recommendations and also sends subtype 506.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // postId is read when load-more fires, not when the listener is set, so it sees
                // the value assigned in onCreate.
                loadRecommend(postId);
                sendRequest(getRequestType(), 506);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        rcv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.d("-----rcv");
                // Returning true consumes the touch that closes the input bar, so it does not also
                // scroll or click the list; the refresh layout's listener below does the same.
                if (linEdit.getVisibility() == View.VISIBLE) {
                    setEditBarVisibility(View.GONE);
                    return true;
                }


                return false;
            }
        });

        refresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.d("-----ref");
                if (linEdit.getVisibility() == View.VISIBLE) {
                    setEditBarVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (headerView.getHeadImage().isShown()) {
                    updateHeaderAlpha(getHeadImageTop());
                } else {
                    // When the head image is not shown, -400 is passed, which lies below -300 and
                    // so makes the top bar fully opaque.
                    updateHeaderAlpha(-400);
                }
            }
        });
    }

    @Override
    int getSourceType() {
        return getRequestType();
    }

    @Override
    int getSourceId() {
        return 503;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate and before setupExtras, which loads the detail for this id.
        postId = getIntent().getStringExtra("iPostsId");
        // The top bar starts fully transparent until scrolling changes it.
        relDetailHeader.setAlpha(0);
        setupExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released after the base teardown, then set to null so this activity keeps
        // no reference to it.
        adapter.release();
        adapter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
