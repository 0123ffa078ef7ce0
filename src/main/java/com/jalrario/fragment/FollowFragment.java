/*
 * Shows a paged list of posts fetched through mNetClient.focusUser, with pull-to-refresh,
 * load-more, per-item actions and a share popup. lazyLoad and pull-to-refresh go through
 * resetAndLoad, which sets page back to 1 before calling loadPage. Load-more calls loadPage
 * directly with the current page, and each non-empty answer moves page past the page that was
 * asked for. recommendList is shared by the adapter, the share popup callbacks and the item
 * listeners, which all index into it by position. onViewReady creates the presenter, adapter and
 * listeners that the loading path uses, and a local "exit_action" broadcast empties the list.
 */
package com.jalrario.fragment;

import retrofit2.Call;
import retrofit2.Response;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ClipboardUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.account.WeChatShareHelper;
import com.jalrario.account.WeiboShareHelper;
import com.jalrario.activity.BaseActivity;
import com.jalrario.adapter.FragmentFllowRecycleAdapter;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.AppHelper;
import com.jalrario.view.ShowSharePop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class FollowFragment extends BaseFragment {
    /**
     * Copied from the arguments in onCreate; nothing else in this class reads either field.
     */
    private String param1;
    private String param2;
    private ShowSharePop sharePop;
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.bg_refresh)
    SmartRefreshLayout bgRefresh;
    private FragmentFllowRecycleAdapter adapter;
    private InteractionHelper presenter;
    /**
     * The same list instance is given to the adapter at construction and on each setData, so
     * positions the adapter reports are valid indices here.
     */
    private ArrayList<RecommendResponseModel> recommendList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and is set to requestPage + 1 only after a non-empty
     * answer, so an empty or failed answer leaves it unchanged and the next load-more asks for the
     * same page again.
     */
    private int page = 1;
    /**
     * Set when a page comes back with no items and cleared by resetAndLoad; the refresh layout's
     * load-more switch is turned off at the same moment.
     */
    private boolean reachedEnd = false;
    @Bind(R.id.txt_click)
    TextView txtClick;
    @Bind(R.id.lin_empty)
    LinearLayout linEmpty;
    /**
     * Supplied by the host; click forwards to it only when it has been set.
     */
    private SwitchTabListener switchListener;
    private ExitReceiver exitReceiver;
    private LocalBroadcastManager broadcastManager;

    /**
     * Packs both strings into the arguments Bundle, which onCreate reads back, so the values
     * survive the system recreating the fragment.
     */
    public static FollowFragment newInstance(String param1, String param2) {
        FollowFragment fragment = new FollowFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 0 shows the list and hides the empty layout, -1 does the reverse, and any other value
     * changes nothing. The bgRefresh check skips everything once the views are unbound, for
     * example when a network callback arrives after onDestroyView.
     */
    private void toggleEmptyView(int visible) {
        if (bgRefresh != null) {
            if (visible == 0) {
                bgRefresh.setVisibility(View.VISIBLE);
                linEmpty.setVisibility(View.GONE);
            } else if (-1 == visible) {
                bgRefresh.setVisibility(View.GONE);
                linEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-enables load-more that an earlier empty page may have turned off and shows the list
     * before asking for page 1. The list itself is cleared only when the page-1 answer arrives, so
     * the old items stay on screen while the request runs.
     */
    private void resetAndLoad() {
        page = 1;
        reachedEnd = false;
        bgRefresh.setEnableLoadMore(true);
        toggleEmptyView(0);
        loadPage();
    }

    private void loadPage() {
        // The answer is matched to the page it asked for, since page may move while it is in flight.
        final int requestPage = page;
        HashMap<String, Integer> paramMap = new HashMap<>();
        paramMap.put("page", page);
        // Paired with DISMISS_PROGRESS in every callback, so each request that sends SHOW_PROGRESS
        // is followed by exactly one DISMISS_PROGRESS.
        sendHandlerMessage(BaseActivity.SHOW_PROGRESS);
        // Only the first page reports 406; load-more gestures report 405 from the listener in
        // onViewReady.
        if (page == 1) {
            reportAction(presenter, 10004, 406);
        }
        mNetClient.focusUser(paramMap).enqueue(new ApiCallback<BaseResponseEntity<ArrayList<RecommendResponseModel>>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<ArrayList<RecommendResponseModel>>> call, Response<BaseResponseEntity<ArrayList<RecommendResponseModel>>> response) {
                // rcv becomes null when onDestroyView unbinds the views, so this guard keeps an
                // answer that arrives after the view is gone from touching any views.
                if (rcv != null) {
                    finishRefreshAndLoad();
                    sendHandlerMessage(BaseActivity.DISMISS_PROGRESS);
                    // Uses the captured requestPage, so the choice to replace the list belongs to
                    // the request this answer is for.
                    if (requestPage == 1) {
                        recommendList.clear();
                        adapter.setData(recommendList);
                        bgRefresh.setEnableLoadMore(true);
                    }

                    // Example: with 10 items shown and 5 arriving, the list grows to 15, the
                    // insert starts at 15 - 5 = 10 for 5 rows, and page becomes requestPage + 1.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        recommendList.addAll(response.body().getData());
                        adapter.notifyItemRangeInserted(recommendList.size() - response.body().getData().size(), response.body().getData().size());
                        page = requestPage + 1;
                    } else {
                        reachedEnd = true;
                        bgRefresh.setEnableLoadMore(false);
                    }

                    // The empty layout appears only when nothing is loaded at all; otherwise the
                    // visibility set by resetAndLoad stays as it is.
                    if (recommendList.size() == 0) {
                        toggleEmptyView(-1);
                    }
                }
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<ArrayList<RecommendResponseModel>>> call, Throwable t) {
                sendHandlerMessage(BaseActivity.DISMISS_PROGRESS);
                finishRefreshAndLoad();
                if (recommendList.size() == 0) {
                    toggleEmptyView(-1);
                }
            }

            @Override
            protected void handleError(final String errorMessage, int errorCode, Call<BaseResponseEntity<ArrayList<RecommendResponseModel>>> call) {
                if (rcv != null) {
                    // An errorCode of 0 turns load-more off; any other code leaves it as it was.
                    if (errorCode == 0) {
                        if (bgRefresh != null) {
                            bgRefresh.setEnableLoadMore(false);
                        }
                    }
                    finishRefreshAndLoad();
                    sendHandlerMessage(BaseActivity.DISMISS_PROGRESS);
                    ToastUtils.showShortToast(errorMessage);
                    if (recommendList.size() == 0) {
                        toggleEmptyView(-1);
                    }
                }
            }
        });
    }


    /**
     * Ends both the refresh and the load-more animation, whichever gesture started the request, so
     * the callbacks need not know which one it was.
     */
    private void finishRefreshAndLoad() {
        if (bgRefresh != null) {
            bgRefresh.finishRefresh();
            bgRefresh.finishLoadMore();
        }
    }


    /**
     * Runs with the views already bound. It creates everything that resetAndLoad, loadPage and the
     * item listeners use, so loading only works after it has run.
     */
    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("exit_action");
        exitReceiver = new ExitReceiver();
        broadcastManager.registerReceiver(exitReceiver, intentFilter);

        // The share callbacks index recommendList with the int they receive, so the post that gets
        // shared is whatever sits at that index when the user chooses a target.
        sharePop = new ShowSharePop(getActivity());
        sharePop.setClickWhich(new ShowSharePop.ClickWhich() {
            @Override
            public void onWeixin(int item) {
                // Shares the first cover's thumbnail, so the post needs at least one cover entry.
                RecommendResponseModel model = recommendList.get(item);
                WeChatShareHelper.getInstance(getActivity()).shareToSession(model.getSTitle(),
                        "分享自@示例应用，发现更美好的生活 ",
                        model.getCover().get(0).getSThumb(), model.getShareUrl());
                sharePop.dismiss();
            }

            @Override
            public void onFriends(int item) {
                RecommendResponseModel model = recommendList.get(item);
                WeChatShareHelper.getInstance(getActivity()).shareToTimeline(model.getSTitle(),
                        "分享自@示例应用，发现更美好的生活 ",
                        model.getCover().get(0).getSThumb(), model.getShareUrl());
                sharePop.dismiss();
            }

            @Override
            public void onWeibo(int item) {
                RecommendResponseModel model = recommendList.get(item);
                // Weibo also gets the first cover's width and height and an empty description.
                WeiboShareHelper.getInstance(getActivity()).share(model.getSTitle(), "",
                        model.getCover().get(0).getSThumb(),
                        model.getCover().get(0).getIWidth(),
                        model.getCover().get(0).getIHeight(), model.getShareUrl());
                sharePop.dismiss();
            }

            @Override
            public void onQq(int item) {
            }

            // Unlike the share targets, copying the link leaves the popup open.
            @Override
            public void onCopy(int item) {
                ClipboardUtils.copyUri(Uri.parse(recommendList.get(item).getShareUrl()));
                ToastUtils.showShortToast("链接已复制");
            }
        });

        // Shared by the report calls and by the like and collect requests below.
        presenter = new InteractionHelper(mNetClient, getContext());

        // Pull-to-refresh restarts from page 1, while load-more continues from the current page.
        bgRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                resetAndLoad();
            }
        });
        bgRefresh.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Continues from page as it was last moved by a non-empty answer, and reports 405
                // for every load-more gesture.
                loadPage();
                reportAction(presenter, 10004, 405);
            }
        });

        adapter = new FragmentFllowRecycleAdapter(recommendList);
        adapter.setOnItemActionListener(new FragmentFllowRecycleAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                IntentRouter.openRecommend(getActivity(), recommendList.get(position));
                // Reports 404 together with the post id of the tapped item.
                reportActionWithIds(presenter, 10004, 404, recommendList.get(position).getIPostsId(), "");
            }

            @Override
            public void onProfileClick(int position) {
                IntentRouter.openUserProfile(getContext(), recommendList.get(position).getIUserId());
            }

            @Override
            public void onLikeClick(final int position) {
                final RecommendResponseModel item = recommendList.get(position);
                // Sends action 1 when the post is not liked yet (status 0) and 2 otherwise, with
                // both ids sent as strings.
                presenter.doLike(new DoLikeRequestModel("" + item.getIPostsId(), (item.getPostsLikeStatus() == 0) ? 1 : 2).setiAuthorId("" + item.getIUserId()),
                        new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String message) {
                                ToastUtils.showShortToast(message);
                                // Local counts change only after the server accepts the request.
                                // Example: status 0 with 7 likes becomes status 1 with 8, and
                                // status 1 with 0 likes stays at 0 instead of going to -1.
                                int likeCount = item.getLikes();
                                item.setLikes((item.getPostsLikeStatus() == 0) ? likeCount + 1
                                        : (likeCount - 1 < 0) ? 0 : likeCount - 1);
                                // The status must flip after setLikes, because the count
                                // calculation reads the old status.
                                item.setPostsLikeStatus((item.getPostsLikeStatus() == 0) ? 1 : 0);
                                // After the flip, a like puts the current user at the front of the
                                // item's user list and an unlike removes the first entry of that
                                // list.
                                if (item.getPostsLikeStatus() == 1) {
                                    item.getUser().add(0, AppHelper.getCurrentUser());
                                } else {
                                    item.getUser().remove(0);
                                }
                                // Payload 1 asks RecyclerView for a partial rebind of that row;
                                // what the payload changes is up to the adapter.
                                adapter.notifyItemChanged(position, 1);
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                ToastUtils.showShortToast(errorMessage);
                            }
                        }
                );
            }

            @Override
            public void onSaveClick(final int position) {
                final RecommendResponseModel item = recommendList.get(position);
                // Uses the same mapping as likes: collect status 0 sends 1, and any other status
                // sends 2.
                presenter.collect(new DoLikeRequestModel("" + item.getIPostsId(), (item.getPostsCollectStatus() == 0) ? 1 : 2).setiAuthorId("" + item.getIUserId()),
                        new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String message) {
                                ToastUtils.showShortToast(message);
                                // As with likes, the count is set before the status flips.
                                // Example: status 1 with 3 collects becomes status 0 with 2.
                                int collectCount = item.getCollects();
                                recommendList.get(position).setCollects((recommendList.get(position).getPostsCollectStatus() == 0) ? collectCount + 1
                                        : (collectCount - 1 < 0) ? 0 : collectCount - 1);
                                recommendList.get(position).setPostsCollectStatus((recommendList.get(position).getPostsCollectStatus() == 0) ? 1 : 0);
                                adapter.notifyItemChanged(position, 1);
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                ToastUtils.showShortToast(errorMessage);
                            }
                        }
                );
            }

            @Override
            public void onForwardClick(int position) {
                // Hands the position to the popup, whose callbacks later use it as an index into
                // recommendList.
                sharePop.setPosition(position);
                reportAction(presenter, 10004, 407);//分享
            }

            @Override
            public void onAmsClick(int position) {
                IntentRouter.openComments(getActivity(), recommendList.get(position));
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv.setAdapter(adapter);
    }

    /**
     * HomeFragment sets this when it creates the fragment; without it, click does nothing.
     */
    public void setSwitchListener(SwitchTabListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    /**
     * The empty-state button asks the host to select tab index 1.
     */
    @OnClick(R.id.txt_click)
    public void click(View view) {
        if (switchListener != null) {
            switchListener.switchTab(1);
        }
    }

    /**
     * Reports 401 only when the presenter exists, then loads from page 1. bgRefresh must already
     * be bound, because resetAndLoad uses it without a null check.
     */
    @Override
    protected void lazyLoad() {
        if (presenter != null) {
            presenter.reportAction(10004, 401);
        }
        resetAndLoad();
    }

    /**
     * Lets a host switch its tabs by index. It is package-private, so only classes in this package
     * can implement it.
     */
    interface SwitchTabListener {
        void switchTab(int position);
    }

    @Override
    void onExitAction() {

    }

    @Override
    void onLoginAction() {

    }

    /**
     * Empties the shown list when the local "exit_action" broadcast arrives. page is left alone
     * here and is reset by the next resetAndLoad.
     */
    private class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("exit_action")) {
                recommendList.clear();
                adapter.setData(recommendList);
            }
        }
    }

    /**
     * Reads back the values newInstance stored; without arguments, both fields stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    /**
     * Unregisters the exit receiver and resets page so the next load after the view is recreated
     * starts from the first page. recommendList itself is kept until the following page-1 response
     * clears it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reports 402 before unbinding. presenter is used without a null check, so onViewReady
        // must have run.
        presenter.reportAction(10004, 402);//页面销毁
        // onViewReady registers a new receiver with each view.
        broadcastManager.unregisterReceiver(exitReceiver);
        // After this, rcv and bgRefresh are null, which is what the null guards in the network
        // callbacks test for.
        ButterKnife.unbind(this);
        page = 1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
