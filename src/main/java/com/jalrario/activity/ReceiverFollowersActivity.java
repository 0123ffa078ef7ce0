/*
 * Shows the user's new followers as a pull-to-refresh, load-more list built on
 * BaseMessageActivity's shared messageItems list and pageNumber. onCreate creates the follow
 * helper, wires the views and adapter, then starts the first load. Pull-to-refresh resets to page
 * one and reloads, while load-more calls loadMessages again without resetting. Tapping a row's
 * action sends that row's follow status and user id to InteractionHelper.followUser and, on
 * success, stores the status the server returns. Tapping the user opens their profile.
 */
package com.jalrario.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.jalrario.R;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.ResultCallback;
import com.jalrario.adapter.RvReceiverFollowerAdapter;
import com.jalrario.listener.AdapterItemListener;
import com.jalrario.model.FoucsResponseModel;
import com.jalrario.model.MessageItemModel;
import com.jalrario.util.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 页面功能    用户的新增粉丝
 */
public class ReceiverFollowersActivity extends BaseMessageActivity {

    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.bg_refresh)
    SmartRefreshLayout bgRefresh;
    @Bind(R.id.img_fans_empty)
    ImageView imgFansEmpty;
    @Bind(R.id.txt_fans_empty)
    TextView txtFansEmpty;


    /**
     * Created in onCreate before initViews, so it exists before any row can be tapped.
     */
    private InteractionHelper followManager;
    private RvReceiverFollowerAdapter followerAdapter;

    private void initViews() {
        headerName.setText("新增粉丝");
        titleRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.addItemDecoration(new ColorDividerDecoration(this));
        // The adapter is built on messageItems itself, the same list that refreshList later hands
        // back to it through setMessages.
        followerAdapter = new RvReceiverFollowerAdapter(messageItems);
        followerAdapter.setListener(new AdapterItemListener() {

            //关注点击事件
            @Override
            public void onActionClick(int position) {
                // position is the adapter position of the tapped row and is used directly as an
                // index into messageItems, so the adapter and the list must stay in step.
                final MessageItemModel item = messageItems.get(position);
                followManager.followUser(item.getFollowStatus(), item.getIUserId(), new ResultCallback<FoucsResponseModel>() {
                    // A failed follow request leaves the row unchanged and shows no message.
                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onSuccess(FoucsResponseModel data) {
                        if (item != null) {
                            // The server returns the status as a string: parseInt turns "1" into 1
                            // and throws NumberFormatException on anything that is not a decimal
                            // integer. notifyDataSetChanged then redraws every row, not only this
                            // one.
                            item.setFollowStatus(Integer.parseInt(data.getFollowStatus()));
                            followerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onUserClick(int position) {
                super.onUserClick(position);
                IntentRouter.openUserProfile(ReceiverFollowersActivity.this,messageItems.get(position).getIUserId());
            }
        });

        rcv.setAdapter(followerAdapter);

        /**
         * 刷新
         */
        bgRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadData();
            }
        });
        /**
         * 加载更多
         */
        bgRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more passes the same argument as reloadData but keeps the current
                // pageNumber rather than resetting it to 1.
                loadMessages(4);
            }
        });
        Glide.with(this)
                .load(R.mipmap.icon_message_empty)
                .into(imgFansEmpty);


        txtFansEmpty.setText("常发布新内容，会有人关注你哒");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receiver_like_and_save;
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
     * Pushes the current messageItems into followerAdapter, which initViews creates before
     * reloadData is first called.
     */
    @Override
    void refreshList() {
        followerAdapter.setMessages(messageItems);
    }

    /**
     * Resetting pageNumber to 1 and clearing the empty state before requesting makes a
     * pull-to-refresh start over from the first page.
     */
    private void reloadData() {
        pageNumber = 1;
        setEmptyState(0);
        loadMessages(4);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: followManager and the adapter must exist before reloadData requests
        // the first page.
        followManager = new InteractionHelper(apiService,this);
        initViews();
        reloadData();

    }
}
