/*
 * Shows search results for one keyword in a two-column staggered grid: a user section from one
 * request, followed by paged recommend items from another. reload starts both requests, and their
 * callbacks fill the searchUsers and recommends lists and push them to the adapter, which was
 * built on those same lists. The pull-to-refresh layout calls reload on refresh and loadRecommends
 * on load-more, and resultPage holds the next recommend page. The size of the user section, set in
 * the users callback, drives both the decoration's header count and the offset that maps a
 * recommend position to its adapter row after a like. Each callback checks a bound view for null,
 * because onDestroyView unbinds the views while requests may still be in flight.
 */
package com.jalrario.fragment;

import retrofit2.Call;
import retrofit2.Response;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.adapter.RvFindResultAdapter;
import com.jalrario.model.FoucsResponseModel;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.SearchUserModel;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.BaseListResponseEntity;
import com.jalrario.util.SpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class FindResultFragment extends BaseFragment {

    /**
     * param1 carries the search keyword, and param2 is stored in secondArg.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    private String keyword;
    private String secondArg;
    private RvFindResultAdapter resultAdapter;
    private InteractionHelper presenter;
    private int searchPage = 1;
    /**
     * The next recommend page to request. reload, refresh and onDestroyView reset it to 1, and it
     * advances only when a page comes back with items.
     */
    private int resultPage = 1;
    /**
     * The adapter gets this list by reference when it is built. loadSearchUsers clears it and may
     * then point the field at the response list instead, so it also hands the current list to
     * setUsers.
     */
    private ArrayList<SearchUserModel> searchUsers = new ArrayList<>();
    private ArrayList<RecommendResponseModel> recommends = new ArrayList<>();
    /**
     * Holds the count from the recommend response's meta. It keeps the value from the last
     * response that carried one and goes to the adapter together with the list.
     */
    private int totalCount;
    /**
     * Whether the server has more users than the three shown, which gives the user section its
     * five-row layout.
     */
    private boolean hasMoreUsers;
    /**
     * Created in onViewReady before the first reload. loadSearchUsers sets its header count from
     * the size of the user section.
     */
    SpacingItemDecoration itemDecoration;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FindResultFragment.
     */
    public static FindResultFragment newInstance(String param1, String param2) {
        FindResultFragment fragment = new FindResultFragment();
        Bundle args = new Bundle();
        // param1 becomes the keyword that onCreate and refresh read.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FindResultFragment() {
        // Required empty public constructor
    }


    /**
     * Restarts recommends at page 1 and fetches the users again. The two requests are independent,
     * so either callback may finish first.
     */
    private void reload() {
        resultPage = 1;
        // An earlier search that reached its last page turned load-more off.
        refresh.setEnableLoadMore(true);
        loadSearchUsers();
        loadRecommends();
    }

    /**
     * Requests the page in resultPage. Page 1 replaces the list and later pages append to it.
     * Example: page 1 returns 10 items, so resultPage becomes 2. Load-more then asks for page 2,
     * which returns none, so load-more turns off and resultPage stays 2.
     */
    private void loadRecommends() {
        mNetClient.searchRecommend(2,
                keyword,
                resultPage)
                .enqueue(new ApiCallback<BaseListResponseEntity<ArrayList<RecommendResponseModel>>>() {
                    @Override
                    protected void handleSuccess(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call,
                                                 Response<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> response) {
                        // refresh is null after onDestroyView has unbound the views, so a late
                        // response is dropped without touching the list or the adapter.
                        if (refresh != null) {
                            // Calling both finish methods ends whichever indicator started this
                            // request, a pull-to-refresh or a load-more.
                            refresh.finishRefresh();
                            refresh.finishLoadMore();
                            if (resultPage == 1) {
                                recommends.clear();
                            }
                            // A null data list changes neither the list nor the page, but the
                            // adapter is still updated below with the current list and count.
                            if (response.body().getData() != null) {
                                if (response.body().getData().size() > 0) {
                                    recommends.addAll(response.body().getData());
                                    resultPage++;
                                } else {
                                    refresh.setEnableLoadMore(false);
                                }
                            }
                            if (response.body().getMeta() != null) {
                                totalCount = response.body().getMeta().getCount();
                            }
                            resultAdapter.setRecommends(recommends, totalCount);
                        }
                    }

                    @Override
                    protected void handleFailure(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Throwable t) {
                        if (refresh != null) {
                            // On failure the list is emptied only for page 1, so results already
                            // shown for later pages stay. The adapter shares the list, so it is told.
                            if (resultPage == 1) {
                                recommends.clear();
                                resultAdapter.notifyDataSetChanged();
                            }
                            refresh.finishRefresh();
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    protected void handleError(String errMsg, int errCode, Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call) {
                        // A server error is handled the same way as a network failure.
                        if (refresh != null) {
                            if (resultPage == 1) {
                                recommends.clear();
                                resultAdapter.notifyDataSetChanged();
                            }
                            refresh.finishRefresh();
                            refresh.finishLoadMore();
                            if (resultPage == 1) {
                                recommends.clear();
                            }
                        }
                    }
                });
    }

    /**
     * Always sends the same arguments, so the user section is not paged. Header counts that
     * result: three users with more gives 5, two users without more gives 3, and no users gives 2.
     */
    private void loadSearchUsers() {
        mNetClient.searchUsers(1, keyword, 3).enqueue(new ApiCallback<BaseListResponseEntity<ArrayList<SearchUserModel>>>() {
            @Override
            protected void handleSuccess(Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> call, Response<BaseListResponseEntity<ArrayList<SearchUserModel>>> response) {
                // The list is cleared first, so a null data list leaves the fragment's list empty.
                // A non-empty response then replaces the field with the response list rather than
                // copying into it.
                searchUsers.clear();
                if (response.body().getData() != null) {
                    if (response.body().getData().size() > 0) {
                        searchUsers = response.body().getData();
                    }
                    // isHasMore is an int, and any nonzero value counts as more.
                    hasMoreUsers = response.body().getMeta() != null && response.body().getMeta().isHasMore() != 0;
                    if (hasMoreUsers) {
                        itemDecoration.setHeaderCount(searchUsers.size() + 2);
                        resultAdapter.setUsers(searchUsers, true);
                    } else {
                        // No users still take two rows: the title and the empty row.
                        itemDecoration.setHeaderCount(searchUsers.size() == 0 ? 2 : searchUsers.size() + 1);
                        resultAdapter.setUsers(searchUsers, false);
                    }
                }
            }

            // Failures and errors leave the user section as it was.
            @Override
            protected void handleFailure(Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> call, Throwable t) {

            }

            @Override
            protected void handleError(String errMsg, int errCode, Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> call) {

            }
        });
    }

    @Override
    void onExitAction() {

    }

    @Override
    void onLoginAction() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_result;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The presenter sends the like and follow requests for the adapter's buttons.
        presenter = new InteractionHelper(mNetClient, getActivity());
        // The adapter receives the same list objects that the callbacks fill, so changes made in
        // place appear after a notify call.
        resultAdapter = new RvFindResultAdapter(keyword, searchUsers, recommends);

        // In every callback here, position indexes the fragment's own users or recommends list,
        // not the adapter row.
        resultAdapter.setListener(new RvFindResultAdapter.FindResultListener() {
            @Override
            public void onUserClick(int position) {
                IntentRouter.openUserProfile(getActivity(), searchUsers.get(position).getIUserId());
            }

            @Override
            public void onDetailClick(int position) {
                IntentRouter.openRecommend(getActivity(), recommends.get(position));
            }

            @Override
            public void onAuthorClick(int position) {
                IntentRouter.openUserProfile(getActivity(), recommends.get(position).getIUserId());
            }

            @Override
            public void onLikeClick(final int position) {
                final RecommendResponseModel item = recommends.get(position);
                // A like status of 0 sends 1, and any other status sends 2. The author ID is sent
                // as a string.
                presenter.doLike(new DoLikeRequestModel("" + item.getIPostsId(), item.getPostsLikeStatus() == 0 ? 1 : 2).setiAuthorId("" +
                                item.getIUserId()),
                        new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtils.showShortToast(result);
                                // Likes are adjusted before the status flips, because both steps
                                // read the old status. Status 0 adds one. Any other status
                                // subtracts one but not below 0, so 0 likes stays 0.
                                int likes = item.getLikes();
                                recommends.get(position).setLikes(recommends.get(position).getPostsLikeStatus() == 0 ? likes + 1 :
                                        (likes - 1 < 0 ? 0 : likes - 1));
                                recommends.get(position).setPostsLikeStatus(recommends.get(position).getPostsLikeStatus() == 0 ? 1 : 0);
                                // Adapter position: skip the user section rows shown above the recommend items
                                int index = position;
                                // Example: three users with more and position 4 gives row 10. One
                                // user without more and position 0 gives row 3. No users and
                                // position 2 gives row 5.
                                if (searchUsers.size() >= 3 && hasMoreUsers) {
                                    index = index + 6;
                                } else if (searchUsers.size() == 0) {
                                    index = index + 3;
                                } else {
                                    index = index + searchUsers.size() + 2;
                                }
                                // The position is passed as the payload, which lets the adapter
                                // rebind only part of that row.
                                resultAdapter.notifyItemChanged(index, position);
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                ToastUtils.showShortToast(errMsg);
                            }
                        });
            }

            @Override
            public void onFollowClick(int position) {
                final SearchUserModel user = searchUsers.get(position);
                presenter.followUser(user.getFollowStatus(), user.getIUserId(), new ResultCallback<FoucsResponseModel>() {
                    @Override
                    public void onSuccess(FoucsResponseModel result) {
                        if (user != null) {
                            // The response carries the new status as a string, and it must be
                            // numeric for parseInt.
                            user.setFollowStatus(Integer.parseInt(result.getFollowStatus()));
                            resultAdapter.notifyDataSetChanged();
                        }

                    }

                    // A failed follow changes nothing and shows no message.
                    @Override
                    public void onFailure(String errMsg) {

                    }
                });
            }
        });
        // Two columns scrolling vertically. The decoration below uses the same span count of 2,
        // with 8dp spacing.
        rcv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        itemDecoration = new SpacingItemDecoration(2, ConvertUtils.dp2px(8), true);
        rcv.addItemDecoration(itemDecoration);
        rcv.setAdapter(resultAdapter);
        // Load-more asks for the page in resultPage without resetting it, so its results append to
        // what is already shown.
        refresh.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadRecommends();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                reload();
            }
        });
        // The first load starts only after the adapter, the decoration and both listeners are in
        // place.
        reload();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Takes the keyword from the fragment arguments, not from a parameter, so it changes only if
     * those arguments changed. It uses resultAdapter, so onViewReady must have run first.
     */
    public void refresh() {
        if (getArguments() != null) {
            keyword = getArguments().getString(ARG_PARAM1);
        }
        resultPage = 1;
        searchPage = 1;
        resultAdapter.setKeyword(keyword);
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, keyword stays null.
        if (getArguments() != null) {
            keyword = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rcv and refresh, which the request callbacks check so they can drop late
        // responses.
        ButterKnife.unbind(this);
        resultPage = 1;
    }
}
