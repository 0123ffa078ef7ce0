/*
 * Shows a paged list of the users that one user follows, or of that user's fans, chosen by the
 * intent's type and user id. loadFans requests the current page; its success callback either
 * replaces the list (page 1) or extends it, then advances page. Pull-to-refresh and onNewIntent go
 * through refreshData, which resets page to 1, while load-more calls loadFans directly. Tapping a
 * row's follow button updates that row from the server's reply, and tapping an avatar opens that
 * user's profile.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.jalrario.R;
import com.jalrario.listener.AdapterItemListener;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.adapter.RvFansAdapter;
import com.jalrario.model.FansModel;
import com.jalrario.model.FoucsResponseModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class FansActivity extends BaseActivity{
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.img_fans_empty)
    ImageView imgFansEmpty;
    @Bind(R.id.txt_fans_empty)
    TextView txtFansEmpty;
    /**
     * Next page to request, starting at 1. It advances only after a page returns at least one
     * item, so a failed or empty request leaves the same page to ask for again.
     */
    private int page = 1;
    private String userId;
    /**
     * Sent as iType and also chooses the titles and empty-state text: 1 means the people userId
     * follows, and any other value means userId's fans.
     */
    private int type;
    private RvFansAdapter adapter;
    /**
     * Passed to RvFansAdapter at construction and again through setFans after each append. The
     * click handlers index into it by the tapped row's position.
     */
    private ArrayList<FansModel> fansList = new ArrayList<>();
    private InteractionHelper presenter;

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    protected int getRequestSubtype() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receiver_like_and_save;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("iUserId");
        type = getIntent().getIntExtra("type", 1);
        presenter = new InteractionHelper(apiService, this);
        // userId and type must be read before setupViews picks its titles. The adapter must also
        // exist before loadFans can deliver results into it.
        setupViews();
        loadFans();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent is kept first, so the user and type below are the ones it asks for.
        setIntent(intent);
        userId = getIntent().getStringExtra("iUserId");
        type = getIntent().getIntExtra("type", 1);
        refreshData();
    }

    /**
     * 请求关注或粉丝列表
     */
    private void loadFans() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("iUserId", userId);
        map.put("page", page);
        map.put("iType", type);

        // SHOW_PROGRESS and DISMISS_PROGRESS bracket every request: one before sending and one on
        // each of the three outcomes, so every path sends the closing message.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        apiService.getFans(map).enqueue(new ApiCallback<BaseResponseEntity<ArrayList<FansModel>>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<ArrayList<FansModel>>> call,
                                         Response<BaseResponseEntity<ArrayList<FansModel>>> response) {
                // 防止activity销毁的时候接口才回来
                if (refreshLayout != null) {
                    handler.sendEmptyMessage(DISMISS_PROGRESS);
                    finishLoading();
                    // Page 1 means a first load or a refresh, so earlier rows are dropped before
                    // the new ones are added.
                    if (page == 1) {
                        fansList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        fansList.addAll(response.body().getData());
                        adapter.setFans(fansList);
                        // For example, a first load returning 20 rows leaves 20 in the list and
                        // page at 2. If page 2 then returns none, load-more is switched off and
                        // page stays at 2.
                        page++;
                    } else {
                        refreshLayout.setEnableLoadMore(false);// 去掉加载控件  显示已全部加载
                    }

                    // The empty state appears only when nothing at all has loaded, e.g. page 1
                    // returns no rows. An empty later page keeps the rows already listed.
                    if (fansList.size() == 0) {
                        setEmptyState(-1);
                    }
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<ArrayList<FansModel>>> call, Throwable t) {
                // Failure and error only end the spinner and the refresh and load-more animations;
                // the list and page are left as they were.
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                finishLoading();
            }

            @Override
            protected void handleError(String message, int code, Call<BaseResponseEntity<ArrayList<FansModel>>> call) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                finishLoading();
            }
        });
    }

    private void setupViews() {
        // Type defaults to 1 when the extra is absent. The wording switches between "my" and "Ta"
        // by whether isCurrentUser accepts userId.
        if (type == 1) { // 我关注
            headerName.setText(isCurrentUser(userId) ? "我关注的人" : "Ta关注的人");
            txtFansEmpty.setText(String.format("哪尼？！%s居然一个小伙伴都还没关注过", isCurrentUser(userId) ? "我" : "Ta"));
            Glide.with(this).load(R.mipmap.icon_mine_follow_empty).into(imgFansEmpty);
        } else { // 我的粉丝
            headerName.setText(isCurrentUser(userId) ? "我的粉丝" : "Ta的粉丝");
            txtFansEmpty.setText(String.format("%s", isCurrentUser(userId) ? "还没粉丝没关系，酱酱陪着你" : "Ta还没有粉丝"));
            Glide.with(this).load(R.mipmap.icon_fans_empty).into(imgFansEmpty);
        }

        leftButton.setImageResource(R.mipmap.icon_grey_left);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                loadFans();
            }
        });

        adapter = new RvFansAdapter(fansList);
        adapter.setListener(new AdapterItemListener() {
            @Override
            public void onFollowClick(int position) {
                super.onFollowClick(position);
                // The row object is captured before the request, so the reply updates that object
                // rather than whatever sits at this position later.
                final FansModel fansModel = fansList.get(position);
                // The row's current follow status and user id go to followUser. The status in the
                // reply is parsed to an int and stored on the row, and then the whole list is
                // redrawn.
                presenter.followUser(fansModel.getFollowStatus(), fansModel.getIUserId(), new ResultCallback<FoucsResponseModel>() {

                    @Override
                    public void onSuccess(FoucsResponseModel model) {
                        if (fansModel != null) {
                            fansModel.setFollowStatus(Integer.parseInt(model.getFollowStatus()));
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });

            }

            @Override
            public void onAvatarClick(int position) {
                super.onAvatarClick(position);
                IntentRouter.openUserProfile(FansActivity.this, fansList.get(position).getIUserId());
            }
        });
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new ColorDividerDecoration(this));
        rcv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Clears the empty state before reloading so a stale "no fans" view is not left over if data
     * arrives, and turns loading further pages back on, which an empty last page turned off.
     */
    private void refreshData() {
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        setEmptyState(0);
        loadFans();
    }

    /**
     * Ends both the pull-to-refresh and the load-more animations, whichever one started the
     * request. The null check covers callbacks that arrive after the layout reference is gone.
     */
    private void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
