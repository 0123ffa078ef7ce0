/*
 * Lists the likes and saves the user has received, reusing BaseMessageActivity's messageItems and
 * pageNumber with pull-to-refresh and load-more. onCreate runs initViews, which sets the header,
 * listeners and adapter and ends by requesting the first page. refreshList hands the current
 * messageItems to the adapter. Rows respond only to a user tap, which opens that user's profile.
 */
package com.jalrario.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.adapter.RViewReceiverLikeAndSaveAdapter;
import com.jalrario.listener.AdapterItemListener;
import com.jalrario.util.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Section  收到的赞与收藏
 */
public class ReceiverLikeAndSaveActivity extends BaseMessageActivity {


    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.bg_refresh)
    SmartRefreshLayout bgRefresh;
    @Bind(R.id.img_fans_empty)
    ImageView imgFansEmpty;
    @Bind(R.id.txt_fans_empty)
    TextView txtFansEmpty;
    @Bind(R.id.lin_empty)
    LinearLayout linEmpty;
    /**
     * Assigned in initViews before the first reloadData call is made.
     */
    private RViewReceiverLikeAndSaveAdapter likeAdapter;
    /**
     * 初始化界面
     */
    private void initViews() {
        //初始化头部
        headerName.setText("收到的赞与收藏");
        titleRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        leftButton.setImageResource(R.mipmap.icon_grey_left);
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
               // pageNumber.
               loadMessages(1);
            }
        });

        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.addItemDecoration(new ColorDividerDecoration(this));
        likeAdapter = new RViewReceiverLikeAndSaveAdapter(messageItems);
        // The listener is attached after setAdapter here, the reverse of the followers screen; it
        // only has to be in place before the first tap.
        rcv.setAdapter(likeAdapter);
        likeAdapter.setListener(new AdapterItemListener(){
            @Override
            public void onUserClick(int position) {
                super.onUserClick(position);
                // position indexes messageItems directly, so the adapter must be showing that same
                // list.
                IntentRouter.openUserProfile(ReceiverLikeAndSaveActivity.this, messageItems.get(position).getIUserId());
            }
        });
        Glide.with(this)
                .load(R.mipmap.icon_message_empty)
                .into(imgFansEmpty);


        txtFansEmpty.setText("会有人赞你的，别放在心上");
        //第一次加载
        reloadData();
    }

    /**
     * 重新加载
     */
    private void reloadData() {
        // Resetting pageNumber to 1 and clearing the empty state before loading makes a
        // pull-to-refresh start from the first page.
        pageNumber= 1;
        setEmptyState(0);
        loadMessages(1);
    }


    /**
     * Shares this layout with ReceiverFollowersActivity, which is why both binders look up the
     * same ids.
     */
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

    @Override
    void refreshList() {
        likeAdapter.setItems(messageItems);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews already requests the first page, so unlike the followers screen nothing is
        // called after it.
        initViews();

    }
}
