/*
 * Lists users matching a search keyword passed in the "key" extra, one per row, with
 * pull-to-refresh, load-more and follow buttons. onCreate builds the list and listeners, then
 * reloadFirstPage starts paging. loadUsers requests the current page, clears userList when it was
 * page 1, appends results and hands the list to the adapter. finishRefreshing ends both refresh
 * gestures on every outcome. Follow taps go through InteractionHelper and store the follow status
 * the server returns.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.ResultCallback;
import com.jalrario.adapter.RvUserAdapter;
import com.jalrario.listener.AdapterItemListener;
import com.jalrario.model.FoucsResponseModel;
import com.jalrario.model.SearchUserModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseListResponseEntity;
import com.jalrario.util.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class UserListActivity extends BaseActivity {

    private InteractionHelper presenter;
    /**
     * Taken from the "key" extra; sent with every page request and shown in the header and title.
     */
    private String keyword;

    @Bind(R.id.txt_topic_name)
    TextView txtTopicName;

    @Bind(R.id.txt_topic_num)
    TextView txtTopicNum;

    @Bind(R.id.rcv)
    RecyclerView rcv;

    @Bind(R.id.bg_refresh)
    SmartRefreshLayout bgRefresh;

    private RvUserAdapter adapter;
    /**
     * Holds every page loaded so far. It is rebuilt when page 1 comes back and passed whole to
     * adapter.setUsers after each non-null page.
     */
    private ArrayList<SearchUserModel> userList = new ArrayList<>();

    /**
     * Next page to request, starting at 1; it advances only when a page returns users.
     */
    private int page = 1;


    private void reloadFirstPage() {
        page = 1;
        bgRefresh.setEnableLoadMore(true);
        loadUsers();
    }

    private void loadUsers() {
        // The leading 1 is sent unchanged for every page. No progress dialog is shown around this
        // request.
        apiService.searchUsersByPage(1, keyword, page).enqueue(new ApiCallback<BaseListResponseEntity<ArrayList<SearchUserModel>>>() {
            @Override
            protected void handleSuccess(Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> call, Response<BaseListResponseEntity<ArrayList<SearchUserModel>>> response) {
                if (bgRefresh != null) {
                    finishRefreshing();
                    // Clearing on page 1 makes a refresh replace the list instead of appending to
                    // it.
                    if (page == 1) {
                        userList.clear();
                    }
                    // A null data list and an empty one both stop paging and show the server's
                    // message. Only the empty case still calls setUsers, so a refresh that finds
                    // nobody empties the list on screen.
                    if (response.body().getData() != null) {
                        if (response.body().getData().size() > 0) {
                            userList.addAll(response.body().getData());
                            page++;
                        } else {
                            bgRefresh.setEnableLoadMore(false);
                            ToastUtils.showShortToast(response.body().getMsg());
                        }
                        adapter.setUsers(userList);
                    } else {
                        bgRefresh.setEnableLoadMore(false);
                        ToastUtils.showShortToast(response.body().getMsg());
                    }
                }
            }

            // A transport failure only ends the gestures; page and the list are left as they were.
            @Override
            protected void handleFailure(Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> call, Throwable t) {
                finishRefreshing();
            }

            @Override
            protected void handleError(String message, int code, Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> call) {
                ToastUtils.showShortToast(message);
                finishRefreshing();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new RvUserAdapter(userList);
        adapter.setListener(new AdapterItemListener() {
            @Override
            public void onFollowClick(final int position) {
                super.onFollowClick(position);
                final SearchUserModel user = userList.get(position);
                // Sends the user's current follow status. On success, the status the server
                // returns, parsed from a string, replaces it and the whole list is redrawn.
                // Failures are ignored.
                presenter.followUser(user.getFollowStatus(), user.getIUserId(), new ResultCallback<FoucsResponseModel>() {
                    @Override
                    public void onSuccess(FoucsResponseModel response) {
                        if (user != null) {
                            user.setFollowStatus(Integer.parseInt(response.getFollowStatus()));
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
            }

            @Override
            public void onAuthorClick(int position) {
                super.onAuthorClick(position);
                IntentRouter.openUserProfile(UserListActivity.this, userList.get(position).getIUserId());

            }
        });

        rcv.addItemDecoration(new ColorDividerDecoration(this));
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter);

        // Reuses the topic layout's labels for the keyword and a fixed caption.
        txtTopicName.setText(keyword);
        txtTopicNum.setText("相关用户");
    }

    /**
     * Ends both the refresh and the load-more animation, whichever one started the request. The
     * null check covers callbacks that arrive after unbind.
     */
    private void finishRefreshing() {
        if (bgRefresh != null) {
            bgRefresh.finishRefresh();
            bgRefresh.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra("key");
        presenter = new InteractionHelper(apiService, this);
        setupRecyclerView();

        // The title is the keyword followed by a fixed suffix.
        headerName.setText(String.format("%s相关用户", keyword));
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        bgRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadFirstPage();
            }
        });
        bgRefresh.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadUsers();
            }
        });

        // The first load goes through reloadFirstPage, so load-more starts out enabled.
        reloadFirstPage();
    }
}
