/*
 * Shows the paged recommendation feed in a two-column staggered grid with pull-to-refresh and
 * load-more. onCreate reads the arguments and captures the WebView user agent, and onViewReady
 * builds the grid and loads the current page. loadPage sends the page number, the user agent and
 * device fields; a non-empty reply appends items and advances page, and an empty one sets
 * noMoreData so later load-more gestures stop. refreshData resets page and noMoreData before
 * loading. Views, detail clicks and page requests are reported through reportAction with fixed
 * codes.
 */
package com.jalrario.fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.cjj.MaterialRefreshLayout;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.activity.BaseActivity;
import com.jalrario.adapter.FragmentHomeRecycleAdapter;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.network.BaseListResponseEntity;
import com.jalrario.util.AppHelper;
import com.jalrario.util.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendFragment extends BaseFragment {

    /**
     * The arguments are read back into type and userId in onCreate.
     */
    public static RecommendFragment newInstance(String param1, String param2) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
    private String type;
    private String userId;

    @Bind(R.id.rcv)
    RecyclerView rcv;

    private InteractionHelper requestHelper;
    private int page = 1;
    private ArrayList<RecommendResponseModel> items = new ArrayList<>();
    StaggeredGridLayoutManager layoutManager;
    private FragmentHomeRecycleAdapter adapter;
    /**
     * Set after an empty page, checked by the load-more listener and cleared only by refreshData.
     */
    private boolean noMoreData;

    private void refreshData() {
        page = 1;
        noMoreData = false;
        loadPage();
    }

    private void loadPage() {
        // Nothing is sent until the base class marks the view as created, and page is left
        // unchanged.
        if (mViewCreated) {
            if (page == 1) {
                // This action is reported only for first-page loads, whether from refresh or from
                // the initial load.
                reportAction(requestHelper, 10003, 306);
            }
            // The answer is matched to the page it asked for, since page may move while it is in
            // flight.
            final int requestPage = page;
            final HashMap<String, Object> map = new HashMap<>();
            // Unlike the profile list, page is sent as an Integer, not a string.
            map.put("page", page);
            map.put("ua", userAgent);
            // The same map is passed to AppHelper so device fields travel with the page request.
            AppHelper.fillDeviceInfo(map);
            sendHandlerMessage(BaseActivity.SHOW_PROGRESS);
            mNetClient.getRecommend(map).enqueue(new Callback<BaseListResponseEntity<ArrayList<RecommendResponseModel>>>() {
                @Override
                public void onResponse(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Response<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> response) {
                    // bgRefresh is null once the view is unbound. A late reply then skips all
                    // work, including the progress dismissal.
                    if (bgRefresh != null) {
                        sendHandlerMessage(BaseActivity.DISMISS_PROGRESS);
                        // Both indicators are stopped, because the request may have come from
                        // either pull-to-refresh or load-more.
                        bgRefresh.finishRefresh();
                        bgRefresh.finishRefreshLoadMore();
                        if (response.isSuccessful() && response.body() != null && response.body().getState() == 1) {
                            if (requestPage == 1) {
                                adapter.clearItems();
                            }
                            // For example, an empty first page after a refresh clears the list,
                            // sets noMoreData and shows status 0. An empty later page only sets
                            // noMoreData.
                            if (response.body().getData().size() == 0) {
                                noMoreData = true;
                                if (items.size() == 0) {
                                    showStatus(0);
                                }
                            } else {
                                showContent();
                                adapter.addItems(response.body().getData());
                                // A successful request for page 2 sets page to 3, even if
                                // refreshData reset page while it was in flight.
                                page = requestPage + 1;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Throwable throwable) {
                    // page is unchanged on failure, so the next gesture retries the same page.
                    sendHandlerMessage(BaseActivity.DISMISS_PROGRESS);
                    if (bgRefresh != null) {
                        bgRefresh.finishRefresh();
                        bgRefresh.finishRefreshLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    private String userAgent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("param1");
            userId = getArguments().getString("param2");
        }
        // A throwaway WebView is built only to read the default user agent string, which needs the
        // activity. This runs on every onCreate.
        userAgent = new WebView(getActivity()).getSettings().getUserAgentString();
    }

    @Bind(R.id.bg_refresh)
    public MaterialRefreshLayout bgRefresh;

    /**
     * Must run before loadPage, because the response handler adds to the adapter created here.
     */
    private void initRecyclerView() {
        bgRefresh.setMaterialRefreshListener(new com.cjj.MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more is skipped after an empty page, and the indicator is stopped.
                if (!noMoreData) {
                    loadPage();
                    reportAction(requestHelper, 10003, 305);
                } else {
                    // Without this call the load-more spinner would keep turning when there is
                    // nothing left to load.
                    bgRefresh.finishRefreshLoadMore();
                }
            }
        });
        bgRefresh.setLoadMore(true);
        adapter = new FragmentHomeRecycleAdapter(items);
        adapter.setListener(new FragmentHomeRecycleAdapter.ItemActionListener() {
            @Override
            public void onDetailClick(int position) {
                RecommendResponseModel recommendResponseModel = items.get(position);
                IntentRouter.openRecommend(getContext(), recommendResponseModel);
                reportActionWithIds(requestHelper, 10003, 304, recommendResponseModel.getIPostsId(), "");
            }

            @Override
            public void onAuthorClick(int position) {
                RecommendResponseModel recommendResponseModel = items.get(position);
                IntentRouter.openUserProfile(getContext(), recommendResponseModel.getIUserId());
            }

            @Override
            public void onLikeClick(final int position) {
                final RecommendResponseModel model = items.get(position);
                // The author id is turned into a string by concatenation before it is sent.
                requestHelper.doLike(new DoLikeRequestModel(model.getIPostsId() + "",
                                model.getPostsLikeStatus() == 0 ? 1 : 2)
                                .setiAuthorId(model.getIUserId() + ""),
                        new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String message) {
                                ToastUtils.showShortToast(message);
                                int likes = model.getLikes();
                                // Only a successful reply changes the count. With status 0 and 3
                                // likes, the post gets 4 likes and status 1. With status 1 and 0
                                // likes, the count stays 0.
                                items.get(position).setLikes(items.get(position).getPostsLikeStatus() == 0 ? likes + 1 : (likes - 1 < 0 ? 0 : likes - 1));
                                items.get(position).setPostsLikeStatus(items.get(position).getPostsLikeStatus() == 0 ? 1 : 0);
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
        // Two vertical columns; GAP_HANDLING_NONE stops items from moving between columns, and
        // spacing is 10dp converted to pixels.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rcv.setLayoutManager(layoutManager);
        rcv.setHasFixedSize(true);
        rcv.addItemDecoration(new SpacingItemDecoration(2, ConvertUtils.dp2px(10.0F), true));
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        // Created once per fragment instance and reused across view recreation.
        if (requestHelper == null) {
            requestHelper = new InteractionHelper(mNetClient, getActivity());
        }
        initRecyclerView();
        reportAction(requestHelper, 10003, 301);
        loadPage();
    }

    @Override
    protected void lazyLoad() {
        // Each lazy load reports a view and reloads from page 1.
        reportAction(requestHelper, 10003, 301);
        refreshData();
    }

    @Override
    void onExitAction() {

    }

    @Override
    void onLoginAction() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The leave is reported before the views are unbound.
        requestHelper.reportAction(10003, 302);
        ButterKnife.unbind(this);
        // Reset so a recreated view starts from the first page.
        page = 1;
    }
}
