/*
 * Shows the posts of one topic, whose id and name arrive as intent extras, in a two-column
 * staggered grid with pull-to-refresh and load-more. onCreate wires the views and listeners and
 * fetches the first page. loadTopicPosts sends the topic id with the current page; its success
 * callback clears the adapter on page 1, appends the results and advances page. reloadFirstPage
 * resets paging for a refresh. Like taps go through InteractionHelper, and the item's like status
 * and count are flipped locally only after the server accepts.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.ResultCallback;
import com.jalrario.adapter.FragmentHomeRecycleAdapter;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseListResponseEntity;
import com.jalrario.util.SpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicActivity extends BaseActivity {

    /**
     * Read from the "topicId" extra in onCreate and sent as iThemeId with every page request and
     * with the detail-click request.
     */
    private String topicId;
    private String topicName;

    private FragmentHomeRecycleAdapter adapter;
    StaggeredGridLayoutManager layoutManager;

    @Bind(R.id.txt_topic_name)
    TextView txtTopicName;

    @Bind(R.id.txt_topic_num)
    TextView txtTopicNum;

    @Bind(R.id.rcv)
    RecyclerView rcv;

    @Bind(R.id.bg_refresh)
    SmartRefreshLayout bgRefresh;
    private InteractionHelper presenter;

    /**
     * Given to the adapter's constructor; the click handlers look up items here by adapter
     * position.
     */
    private ArrayList<RecommendResponseModel> recommendList = new ArrayList<>();
    /**
     * Next page to fetch, starting at 1. A non-empty response moves it on by one; an empty one
     * leaves it unchanged and turns load-more off.
     */
    private int page = 1;

    /**
     * Restarts paging for pull-to-refresh. Page 1 makes the success handler clear the list, and
     * load-more is switched back on in case an earlier empty page turned it off.
     */
    private void reloadFirstPage() {
        page = 1;
        bgRefresh.setEnableLoadMore(true);
        loadTopicPosts();
    }

    private void loadTopicPosts() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iThemeId", topicId);
        params.put("page", page);

        // SHOW_PROGRESS and DISMISS_PROGRESS are sent as a pair around every request; each of the
        // three callbacks sends DISMISS_PROGRESS, so the pair is always closed.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        apiService.getThemes(params).enqueue(new ApiCallback<BaseListResponseEntity<ArrayList<RecommendResponseModel>>>() {

            @Override
            protected void handleSuccess(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Response<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> response) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                // The ViewBinder's unbind nulls bgRefresh, so a response that arrives after that
                // only hides progress.
                if (bgRefresh != null) {
                    bgRefresh.finishRefresh();
                    bgRefresh.finishLoadMore();

                    // Only a page-1 response clears, so a refresh replaces the list while
                    // load-more appends. For example, page 1 with 20 items leaves 20 items and
                    // page at 2; a following empty page 2 keeps those 20 and disables load-more.
                    if (page == 1) {
                        adapter.clearItems();
                    }
                    if (response.body().getData().size() > 0) {
                        adapter.addItems(response.body().getData());
                        page++;
                    } else {
                        bgRefresh.setEnableLoadMore(false);
                    }

                    // The total from meta replaces the header text set in onCreate; without meta
                    // the header keeps its earlier text.
                    if (response.body().getMeta() != null) {
                        txtTopicNum.setText(String.format(" 相关话题 共%s篇", response.body().getMeta().getCount()));
                    }
                }
            }

            @Override
            protected void handleFailure(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Throwable t) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                // The gesture that started a failed request is ended too, or it spins on.
                if (bgRefresh != null) {
                    bgRefresh.finishRefresh();
                    bgRefresh.finishLoadMore();
                }
            }

            @Override
            protected void handleError(String message, int code, Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                if (bgRefresh != null) {
                    bgRefresh.finishRefresh();
                    bgRefresh.finishLoadMore();
                }
                ToastUtils.showShortToast(message);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    /**
     * Request type passed to sendRequest on load-more (subtype 804) and to sendRequestWithParams
     * on detail clicks (subtype 803).
     */
    @Override
    protected int getRequestType() {
        return 10008;
    }

    @Override
    protected int getRequestSubtype() {
        return 801;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        headerName.setText(topicName);
        presenter = new InteractionHelper(apiService, this);
        // The topic name is shown wrapped between ampersands.
        txtTopicName.setText(String.format("&%s&", topicName));
        txtTopicNum.setText("相关话题 ");


        // Load-more fetches whatever page is stored, without resetting it, and also calls
        // sendRequest with subtype 804.
        bgRefresh.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadTopicPosts();
                sendRequest(getRequestType(), 804);
            }
        });
        bgRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadFirstPage();
            }
        });
        bgRefresh.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new FragmentHomeRecycleAdapter(recommendList);
        adapter.setListener(new FragmentHomeRecycleAdapter.ItemActionListener() {
            @Override
            public void onDetailClick(int position) {
                RecommendResponseModel model = recommendList.get(position);
                IntentRouter.openRecommend(TopicActivity.this, model);
                // After opening the post, calls sendRequestWithParams with subtype 803, the post
                // id and the topic id.
                sendRequestWithParams(getRequestType(), 803, model.getIPostsId(), topicId);
            }

            @Override
            public void onAuthorClick(int position) {
                RecommendResponseModel model = recommendList.get(position);
                IntentRouter.openUserProfile(TopicActivity.this, model.getIUserId());

            }

            @Override
            public void onLikeClick(final int position) {
                final RecommendResponseModel model = recommendList.get(position);
                // The request action is 1 when the post is not yet liked (status 0) and 2
                // otherwise; the author id is attached to the request.
                presenter.doLike(new DoLikeRequestModel("" + model.getIPostsId(), model.getPostsLikeStatus() == 0 ? 1 : 2).setiAuthorId("" + model.getIUserId()), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String successMsg) {
                        ToastUtils.showShortToast(successMsg);
                        // The count changes only after the server accepts. A like from status 0
                        // with 5 likes gives 6 and status 1; an unlike from 0 likes stays at 0
                        // rather than going negative.
                        int likeCount = model.getLikes();
                        recommendList.get(position).setLikes(
                                recommendList.get(position).getPostsLikeStatus() == 0 ? likeCount + 1 : (likeCount - 1 < 0 ? 0 : likeCount - 1));
                        recommendList.get(position).setPostsLikeStatus(recommendList.get(position).getPostsLikeStatus() == 0 ? 1 : 0);
                        // The non-null payload lets the adapter rebind this one item partially, if
                        // the adapter handles payloads.
                        adapter.notifyItemChanged(position, 1);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtils.showShortToast(errorMsg);

                    }
                });
            }
        });
        rcv.setAdapter(adapter);
        // Two vertical columns. GAP_HANDLING_NONE keeps the layout from moving items between spans
        // to close gaps while scrolling.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rcv.setLayoutManager(layoutManager);
        rcv.setHasFixedSize(true);
        // The 10dp spacing is converted to pixels for a span count of 2, matching the layout
        // manager.
        rcv.addItemDecoration(new SpacingItemDecoration(2, ConvertUtils.dp2px(10), true));
        // Initial fetch, with page still at its starting value of 1.
        loadTopicPosts();
    }

}
