/*
 * Lists the comments the user has received, using messageItems, pageNumber, setEmptyState,
 * loadMessages and refreshList from BaseMessageActivity. onCreate sets up the views and then calls
 * loadData. loadData goes back to page 1 and calls loadMessages(3). Pull-to-refresh repeats
 * loadData, while load-more calls loadMessages(3) without resetting the page. When refreshList is
 * called, the adapter is given messageItems again.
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
import com.jalrario.account.IntentRouter;
import com.jalrario.adapter.RvReceiverPinlunAdapter;
import com.jalrario.listener.AdapterItemListener;
import com.jalrario.util.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 收到的评论
 */
public class RCPinlunActivity extends BaseMessageActivity {


    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.bg_refresh)
    SmartRefreshLayout bgRefresh;
    private RvReceiverPinlunAdapter adapter;


    @Bind(R.id.img_fans_empty)
    ImageView imgFansEmpty;
    @Bind(R.id.txt_fans_empty)
    TextView txtFansEmpty;

    /**
     * Sets up the title, adapter, refresh listeners and empty state; it must run before loadData
     * uses the adapter.
     */
    private void initViews() {
        headerName.setText("收到的评论");
        titleRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        // The adapter and the click handler both read the inherited messageItems list.
        adapter = new RvReceiverPinlunAdapter(messageItems);
        adapter.setListener(new AdapterItemListener() {
            @Override
            public void onItemClick(int position) {
                super.onItemClick(position);
                // The position indexes messageItems, and the user id found there picks the profile
                // to open.
                IntentRouter.openUserProfile(RCPinlunActivity.this, messageItems.get(position).getIUserId());
            }
        });
        rcv.setAdapter(adapter);

        bgRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        bgRefresh.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Unlike loadData, this leaves pageNumber and the empty state as they are.
                loadMessages(3);
            }
        });


        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.addItemDecoration(new ColorDividerDecoration(this));

        Glide.with(this).load(R.mipmap.icon_message_empty).into(imgFansEmpty);
        txtFansEmpty.setText("暂时没有评论哦");
    }

    private void loadData() {
        // Resetting the page makes a pull-to-refresh start again from the first page.
        pageNumber=1;
        setEmptyState(0);
        loadMessages(3);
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

    @Override
    void refreshList() {
        // Hands messageItems to the adapter again so the list shows whatever the base class has
        // loaded.
        adapter.setItems(messageItems);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();

    }
}
