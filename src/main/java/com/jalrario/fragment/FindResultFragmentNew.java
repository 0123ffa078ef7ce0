/*
 * Shows search results for a query passed as a fragment argument: a header with a subject tab and
 * a user tab, followed by a paged two-column grid of recommendations. reload resets paging and
 * both tabs' loaded flags, fetches the active tab, then fetches recommendation page 1. Pull and
 * load-more gestures on the refresh layout call reload and loadRecommend. A tab switch reuses the
 * earlier response while the query is unchanged. A like tap goes through LikeManager, then updates
 * the model and refreshes one grid item by payload.
 */
package com.jalrario.fragment;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.adapter.RvFindResultAdapterNew;
import com.jalrario.helper.ActionCallback;
import com.jalrario.helper.ActivityNavigator;
import com.jalrario.helper.LikeManager;
import com.jalrario.util.GridSpacingDecoration;
import com.jalrario.model.AllSubjectResponseModel;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.SearchUserModel;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.network.BaseListResponseEntity;
import com.jalrario.network.ResponseCallback;
import com.jalrario.view.FindNewSubjectView;
import com.jalrario.view.FindNewUserView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class   FindResultFragmentNew extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Current search text; lastQuery is the text the tab sections were last filled for, which lets
     * a tab switch skip refetching.
     */
    private String query;
    private String lastQuery;
    private String secondArg;

    GridSpacingDecoration itemDecoration;
    private RvFindResultAdapterNew adapter;

    private int userPage = 1;
    /**
     * Next recommendation page to request. reload, refreshSearch and onDestroyView reset it to 1,
     * and only a non-empty page advances it.
     */
    private int recommendPage = 1;

    private ArrayList<SearchUserModel> searchUsers = new ArrayList<>();
    /**
     * Recommendation models that the navigation and like callbacks index by the position the
     * adapter reports.
     */
    private ArrayList<RecommendResponseModel> recommendResults = new ArrayList<>();

    private FindNewUserView userView;
    private FindNewSubjectView subjectView;
    private int tabType = 0;// 当前选中的类型，0-课程，1-用户，

    /**
     * One LikeManager shared by the fragment and both tab views.
     */
    private LikeManager operationManager;


    public static FindResultFragmentNew newInstance(String param1, String param2) {
        FindResultFragmentNew fragment = new FindResultFragmentNew();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载用户数据
     *
     * @param status 是否强制重新请求
     */
    private void loadUsers(boolean status) {
        // Skips the request only when it is not forced, the query is non-empty and unchanged since
        // the last fill, and the user view reports it has loaded; then it just reselects tab 0.
        if (!status && !TextUtils.isEmpty(query) && query.equals(lastQuery) && userView.getHasLoad()) {
            adapter.setSelectedTab(0);
        } else {
            apiService.searchUsers(1, query, 3)
                    .enqueue(new ResponseCallback<BaseListResponseEntity<ArrayList<SearchUserModel>>>() {
                        @Override
                        protected void onSuccess(Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> call, Response<BaseListResponseEntity<ArrayList<SearchUserModel>>> response) {
                            if (response.body().getData() != null) {
                                // A present and non-zero meta hasMore flag tells the view to offer
                                // more results.
                                if (response.body().getMeta() != null && response.body().getMeta().isHasMore() != 0)
                                    userView.setDatas(response.body().getData(), true, query);
                                else
                                    userView.setDatas(response.body().getData(), false, query);
                                // lastQuery is recorded only on a response with data, so a failure
                                // leaves the next tab switch free to retry.
                                lastQuery = query;
                                adapter.setSelectedTab(0);
                            }
                        }

                        // Errors and failures are ignored, leaving the view and the selected tab
                        // as they were.
                        @Override
                        protected void onError(String result, int code, Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> call) {
                        }

                        @Override
                        protected void onFailure(Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> call, Throwable e) {
                        }
                    });
        }

    }

    /**
     * 加载课程搜索结果
     *
     * @param status 是否强制重新请求
     */
    private void loadSubjects(boolean status) {
        if (!status && !TextUtils.isEmpty(query) && query.equals(lastQuery) && subjectView.getHasLoad()) {
            adapter.setSelectedTab(1);
        } else {
            // Subject search parameters travel as a map holding the query and a page size of 3.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("sSubjectName", query);
            map.put("pageSize", 3);
            apiService.searchSubjects(map)
                    .enqueue(new ResponseCallback<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>>() {
                        @Override
                        protected void onSuccess(Call<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> call, Response<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> response) {
                            if (response.body().getData() != null) {
                                if (response.body().getMeta() != null && response.body().getMeta().isHasMore() != 0)
                                    subjectView.setDatas(response.body().getData(), true, query);
                                else
                                    subjectView.setDatas(response.body().getData(), false, query);
                                lastQuery = query;
                                adapter.setSelectedTab(1);
                            }
                        }

                        @Override
                        protected void onError(String result, int code, Call<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> call) {
                        }

                        @Override
                        protected void onFailure(Call<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> call, Throwable e) {
                        }
                    });
        }
    }

    /**
     * 重载
     */
    private void reload() {
        // Clearing both loaded flags makes a later switch to the other tab refetch for the current
        // query.
        recommendPage = 1;
        subjectView.setHasLoad(false);
        userView.setHasLoad(false);
        // tabType 1 is the user tab; anything else reloads subjects, and both calls force past the
        // cache check.
        if (tabType == 1) {
            loadUsers(true);
        } else {
            loadSubjects(true);
        }
        loadRecommend();
    }


    /**
     * 获取搜索的推荐结果
     */
    private void loadRecommend() {
        apiService.searchRecommend(2, query, recommendPage)
                .enqueue(new ResponseCallback<BaseListResponseEntity<ArrayList<RecommendResponseModel>>>() {
                    @Override
                    protected void onSuccess(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Response<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> response) {
                        // refresh is null after onDestroyView unbinds the views, so a late
                        // response is dropped without touching the UI.
                        if (refresh != null) {
                            refresh.finishRefresh();
                            refresh.finishLoadMore();
                            // Page 1 replaces the old entries rather than appending, so a refresh
                            // or new query does not stack results.
                            if (recommendPage == 1)
                                adapter.clearRecommendations();
                            if (response.body().getData() != null) {
                                if (response.body().getData().size() > 0) {
                                    // The meta count goes to the adapter with the new page, or 0
                                    // when no meta came back.
                                    if (response.body().getMeta() != null)
                                        adapter.addRecommendations(response.body().getData(), response.body().getMeta().getCount());
                                    else
                                        adapter.addRecommendations(response.body().getData(), 0);
                                    // Advances only after a non-empty page, so an empty or failed
                                    // page is requested again on the next load-more.
                                    recommendPage++;
                                } else {
                                    // An empty page turns load-more off and leaves
                                    // recommendPage unchanged.
                                    refresh.setEnableLoadMore(false);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(String result, int code, Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call) {
                        // Only a failed page 1 clears recommendResults; a failed later page keeps
                        // what is shown.
                        if (refresh != null) {
                            if (recommendPage == 1)
                                adapter.clearRecommendations();
                            refresh.finishRefresh();
                            refresh.finishLoadMore();
                            if (recommendPage == 1)
                                recommendResults.clear();
                        }
                    }

                    @Override
                    protected void onFailure(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Throwable e) {
                        if (refresh != null) {
                            if (recommendPage == 1)
                                adapter.clearRecommendations();
                            refresh.finishRefresh();
                            refresh.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        operationManager = new LikeManager(apiService, getActivity());
        // Seeds lastQuery so the tab check compares later clicks against the initial query.
        lastQuery = query;
        userView = new FindNewUserView(getActivity());
        userView.setOpearManager(operationManager);
        subjectView = new FindNewSubjectView(getActivity());
        subjectView.setOpearManager(operationManager);
        adapter = new RvFindResultAdapterNew(query, searchUsers, recommendResults);
        adapter.setUserView(userView);
        adapter.setSubjectView(subjectView);
        adapter.setTabListener(new RvFindResultAdapterNew.TabSelectListener() {
            @Override
            public void onLeftTabClick() {
                // Left tab sets tabType 0 and loads subjects; right tab sets tabType 1 and loads
                // users. Neither forces a request.
                tabType = 0;
                loadSubjects(false);
            }

            @Override
            public void onRightTabClick() {
                tabType = 1;
                loadUsers(false);
            }

            @Override
            public void onDetailClick(int pos) {
                ActivityNavigator.openRecommendDetail(getActivity(), recommendResults.get(pos));
            }

            @Override
            public void onAuthorClick(int pos) {
                ActivityNavigator.openUserHome(getActivity(), recommendResults.get(pos).getAuthorId());
            }

            @Override
            public void onLikeClick(final int pos) {
                final RecommendResponseModel model = recommendResults.get(pos);
                // Sends 1 to like an unliked entry and 2 to undo a like, with the author id
                // attached.
                DoLikeRequestModel request = new DoLikeRequestModel("" + model.getId(), model.getIsLike() == 0 ? 1 : 2).setiAuthorId("" + model.getAuthorId());
                operationManager.doLike(request, new ActionCallback<String>() {

                    @Override
                    public void onSuccess(String msg) {
                        ToastUtils.showShortToast(msg);
                        int totalNums = model.getLikeCount();
                        // The count is adjusted before isLike flips because both read the old
                        // state. likeCount 5 with isLike 0 becomes 6; likeCount 0 with isLike 1 is
                        // clamped to 0 instead of -1.
                        recommendResults.get(pos).setLikeCount(recommendResults.get(pos).getIsLike() == 0 ? (totalNums + 1) : (totalNums - 1) < 0 ? 0 : (totalNums - 1));
                        recommendResults.get(pos).setIsLike(recommendResults.get(pos).getIsLike() == 0 ? 1 : 0);
                        // 列表位置需跳过头部及用户/课程搜索结果所占的条目
                        int realPos = pos;
                        // Three or more users add 6, none adds 3, and otherwise the offset is the
                        // user count + 2; for example, pos 4 with 2 users maps to adapter position
                        // 8.
                        if (searchUsers.size() >= 3) {
                            realPos = pos + 6;
                        } else if (searchUsers.size() == 0) {
                            realPos = pos + 3;
                        } else {
                            realPos = pos + searchUsers.size() + 2;
                        }
                        // Passes the list index as the payload, so the adapter updates only that
                        // entry's like views.
                        adapter.notifyItemChanged(realPos, pos);

                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.showShortToast(error);
                    }

                });
            }
        });
        // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from moving items
        // between columns to fill gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        itemDecoration = new GridSpacingDecoration(2, ConvertUtils.dp2px(8), true,3);
        rcv.setLayoutManager(manager);
        rcv.setHasFixedSize(true);
        rcv.addItemDecoration(itemDecoration);
        rcv.setAdapter(adapter);

        // The load-more gesture fetches only the next recommendation page and leaves the tab
        // sections alone.
        refresh.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadRecommend();
            }
        });
        // Pull-to-refresh runs a full reload from page 1.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                reload();
            }
        });
        // First load runs last, once the adapter and both refresh listeners are in place.
        reload();
    }

    /**
     * Nothing to do here; loading starts in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_result;
    }

    @Override
    void onVisible() {

    }

    @Override
    void onInvisible() {

    }


    /**
     * Rereads the query from the fragment arguments, so they must already hold the new text, then
     * resets paging and reloads.
     */
    public void refreshSearch() {
        if (getArguments() != null) {
            query = getArguments().getString(ARG_PARAM1);
        }
        recommendPage = 1;
        userPage = 1;
        // Gives the adapter the new keyword before the reload refills its sections.
        adapter.setKeyword(query);
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rcv and refresh, which the refresh != null checks in the recommendation
        // callbacks rely on.
        ButterKnife.unbind(this);
        // A recreated view starts on tab 0 at recommendation page 1.
        recommendPage = 1;
        tabType = 0;
    }
}
