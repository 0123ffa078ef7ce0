/*
 * Shows a paged two-column grid of posts in one of three modes, picked by the "param1" argument:
 * "1" for the user's collection, "2" for the user's own posts, and "3" for another user's posts,
 * whose id comes in "param2". onCreate must read the arguments before onViewReady, because
 * onViewReady picks the empty-state text and image by type. onViewReady then builds the adapter
 * and load-more footer and requests the first page. lazyLoad and, in mode "1", a
 * "collects_broadcast" receiver reset page to 1 and load again. Every reply goes through
 * loadData's callback, which replaces the list on page 1, appends later pages, and switches to the
 * empty view when nothing is shown.
 */
package com.jalrario.fragment;

import retrofit2.Call;
import retrofit2.Response;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.activity.BaseActivity;
import com.jalrario.activity.MainActivity;
import com.jalrario.adapter.FragmentHomeRecycleAdapter;
import com.jalrario.application.MyApplication;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.SpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;

public class MyRecommendFragment extends BaseFragment {

    /**
     * param1 becomes type and param2 becomes userId; onCreate reads them back from the arguments.
     */
    public static MyRecommendFragment newInstance(String param1, String param2) {
        MyRecommendFragment fragment = new MyRecommendFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
    private String type;
    /**
     * Sent as iUserId only when type is "3"; the other modes send the logged-in user's id.
     */
    private String userId;

    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.refresh)
    public SmartRefreshLayout refresh;
    @Bind(R.id.txt_fans_empty)
    TextView txtFansEmpty;
    @Bind(R.id.lin_empty)
    LinearLayout linEmpty;
    @Bind(R.id.sc_empty)
    NestedScrollView scrollView;
    @Bind(R.id.img_fans_empty)
    ImageView imgfansEmpty;
    @Bind(R.id.txt_click)
    TextView txtClick;

    private InteractionHelper requestHelper;
    /**
     * The adapter is built over this list, and the click handlers and emptiness checks index it by
     * position, so they rely on it matching what the adapter shows.
     */
    private ArrayList<RecommendResponseModel> items = new ArrayList<>();
    StaggeredGridLayoutManager layoutManager;
    private FragmentHomeRecycleAdapter adapter;
    /**
     * The next page to request. It starts at 1 and advances only after a successful non-empty
     * reply.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_recommend;
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        if ("1".equals(type)) {
            txtFansEmpty.setText("没有收藏癖的你\n去哪里找回忆");
            Glide.with(this)
                    .load(R.mipmap.icon_collection_empty)
                    .into(imgfansEmpty);
            txtClick.setVisibility(View.VISIBLE);
            // The receiver is registered only in mode "1". onDestroyView unregisters it under the
            // same test, so both checks must stay in step.
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            IntentFilter filter = new IntentFilter("collects_broadcast");
            collectsReceiver = new CollectsReceiver();
            localBroadcastManager.registerReceiver(collectsReceiver, filter);
        } else {
            Glide.with(this)
                    .load(R.mipmap.icon_mine_release_empty)
                    .into(imgfansEmpty);
            txtClick.setVisibility(View.GONE);
            if ("2".equals(type)) {
                txtFansEmpty.setText("你还没有发布的文章哦");
            } else {
                txtFansEmpty.setText("Ta还没有发布的文章哦");
            }
        }
        // Created once per fragment instance and reused when the view is recreated.
        if (requestHelper == null) {
            requestHelper = new InteractionHelper(mNetClient, getActivity());
        }
        // A new adapter is made for each view, always over the same items list.
        adapter = new FragmentHomeRecycleAdapter(items);
        adapter.setListener(new FragmentHomeRecycleAdapter.ItemActionListener() {
            @Override
            public void onDetailClick(int position) {
                IntentRouter.openRecommend(getActivity(), items.get(position));
            }

            @Override
            public void onAuthorClick(int position) {
                IntentRouter.openUserProfile(getActivity(), items.get(position).getIUserId());
            }

            @Override
            public void onLikeClick(final int position) {
                // The action sent is 1 when the post is not yet liked (status 0) and 2 otherwise.
                requestHelper.doLike(new DoLikeRequestModel(items.get(position).getIPostsId() + "",
                        items.get(position).getPostsLikeStatus() == 0 ? 1 : 2)
                        .setiAuthorId(items.get(position).getIUserId()), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        ToastUtils.showShortToast(message);
                        int likes = items.get(position).getLikes();
                        // The count is updated locally only after the server agrees. With status 0
                        // and 5 likes, the post gets 6 likes and status 1. With status 1 and 0
                        // likes, the count stays 0 instead of going to -1.
                        items.get(position).setLikes(items.get(position).getPostsLikeStatus() == 0 ? likes + 1 : (likes - 1 < 0 ? 0 : likes - 1));
                        items.get(position).setPostsLikeStatus(items.get(position).getPostsLikeStatus() == 0 ? 1 : 0);
                        // Passing a payload lets the adapter rebind just part of the item instead
                        // of the whole cell.
                        adapter.notifyItemChanged(position, 1);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.showShortToast(message);
                    }
                });
            }
        });
        rcv.setAdapter(adapter);
        // Pull-to-refresh is off. New data comes only from the load-more footer, lazyLoad or the
        // broadcast.
        refresh.setEnableRefresh(false);
        refresh.setRefreshFooter(new ClassicsFooter(MyApplication.appContext).setSpinnerStyle(SpinnerStyle.Translate));
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items from being moved between the two columns to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rcv.setLayoutManager(layoutManager);
        rcv.setHasFixedSize(true);
        // The 8dp spacing is converted to pixels for the current screen density.
        rcv.addItemDecoration(new SpacingItemDecoration(2, ConvertUtils.dp2px(8.0F), true));

        refresh.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadData();
            }
        });
        loadData();
    }

    private LocalBroadcastManager localBroadcastManager;

    /**
     * 切换视图显示
     * state==0 显示列表
     * state==-1 显示空数据视图
     */
    protected void switchEmptyView(int state) {
        if (refresh != null) {
            if (state == 0) {
                refresh.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else if (-1 == state) {
                refresh.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Showing the list first and starting from page 1 means the reply replaces the old
        // contents.
        switchEmptyView(0);
        page = 1;
        loadData();
    }

    @OnClick(R.id.txt_click)
    public void emptyClick(View view) {
        // The host activity is assumed to be MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).returnToHome(1);
        }
    }

    @Override
    void onExitAction() {

    }

    @Override
    void onLoginAction() {

    }

    public void loadData() {
        // type "3" (another user's posts) loads even when the fragment is not visible
        if (!mViewCreated || (!mUserVisible && !(type.equals("3")))) {
            return;
        }
        // The reply is matched to the page it asked for, since page may move while it is in flight.
        final int requestPage = page;
        HashMap map = new HashMap<>();
        map.put("page", page + "");
        map.put("iType", type);
        if (type.equals("3")) {
            map.put("iUserId", userId);
        } else {
            // For modes other than "3", the id comes from the stored "user_id" preference.
            map.put("iUserId", MyApplication.spUtils.getString("user_id"));
        }
        // Each of the three callbacks dismisses this progress indicator.
        sendHandlerMessage(BaseActivity.SHOW_PROGRESS);
        mNetClient.getCollects(map).enqueue(new ApiCallback<BaseResponseEntity<ArrayList<RecommendResponseModel>>>() {

            @Override
            protected void handleSuccess(Call<BaseResponseEntity<ArrayList<RecommendResponseModel>>> call, Response<BaseResponseEntity<ArrayList<RecommendResponseModel>>> response) {
                sendHandlerMessage(BaseActivity.DISMISS_PROGRESS);
                // refresh is null once the view is unbound, so a late reply changes no view.
                if (refresh != null) {
                    refresh.finishLoadMore(0);
                    sendHandlerMessage(BaseActivity.DISMISS_PROGRESS);
                    if (response.isSuccessful() && response.body() != null && response.body().getState() == 1) {
                        // Page 1 replaces the list, so a refresh does not append duplicates, and
                        // loading more is allowed again.
                        if (requestPage == 1) {
                            adapter.clearItems();
                            refresh.setEnableLoadMore(true);
                        }
                        // For example, an empty page 1 clears the list, turns load-more off and,
                        // with no items left, shows the empty view. An empty page 3 only turns
                        // load-more off and keeps what is shown.
                        if (response.body().getData().size() == 0) {
                            refresh.setEnableLoadMore(false);
                            if (items.size() == 0) {
                                switchEmptyView(-1);
                            }
                        } else {
                            showContent();
                            // A successful request for page 2 sets page to 3. Because requestPage
                            // is used, a lazyLoad reset made while the request was in flight is
                            // not added to.
                            page = requestPage + 1;
                            adapter.addItems(response.body().getData());
                        }
                    } else if (response.body().getState() == 0) {
                        switchEmptyView(-1);
                        // A state of 0 shows the empty view and pauses the adapter's binding.
                        adapter.setBindingPaused(true);
                    }
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<ArrayList<RecommendResponseModel>>> call, Throwable throwable) {
                sendHandlerMessage(BaseActivity.DISMISS_PROGRESS);
                if (refresh != null) {
                    refresh.finishLoadMore(0);
                }
                // page is not advanced on failure, so the next load-more asks for the same page
                // again.
                if (items.size() == 0) {
                    switchEmptyView(-1);
                }
            }

            @Override
            protected void handleError(String message, int errorCode, Call<BaseResponseEntity<ArrayList<RecommendResponseModel>>> call) {
                // Handled the same way as a transport failure.
                sendHandlerMessage(BaseActivity.DISMISS_PROGRESS);
                if (refresh != null) {
                    refresh.finishLoadMore(0);
                }
                if (items.size() == 0) {
                    switchEmptyView(-1);
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("param1");
            userId = getArguments().getString("param2");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next view starts from the first page.
        page = 1;
        ButterKnife.unbind(this);
        if ("1".equals(type)) {
            localBroadcastManager.unregisterReceiver(collectsReceiver);
        }
    }

    private CollectsReceiver collectsReceiver;

    /**
     * On each collection broadcast in mode "1", reloads from page 1, which clears the list before
     * adding the new data.
     */
    private class CollectsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(type)) {
                page = 1;
                loadData();
            }
        }
    }
}
