/*
 * Shows one subject's details. It reads the subject id from the launching intent, fetches the
 * subject header, then pages the subject's recommended posts into a two-column staggered grid
 * below a header view. The detail request hands off to loadRecommends whether it succeeds, fails
 * or errors, so the list loads even when the header does not. subjectDetail, filled by that first
 * request, is shared by the share popup, the add-subject button and the title, and each checks it
 * for null. onCreate fixes the order: views and adapter first, then the share popup, then the
 * network loads whose callbacks use them.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Response;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ClipboardUtils;
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.account.WeChatShareHelper;
import com.jalrario.account.WeiboShareHelper;
import com.jalrario.adapter.FragmentHomeRecycleAdapter;
import com.jalrario.adapter.SubjectDetailsRecycleAdapterTest;
import com.jalrario.util.AppHelper;
import com.jalrario.util.SpacingItemDecoration;
import com.jalrario.model.AllSubjectResponseModel;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.SubjectDetaisHeadModel;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.network.BaseListResponseEntity;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.network.ApiCallback;
import com.jalrario.view.ShowSharePop;
import com.jalrario.view.SubjectDetailHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class SubjectDetailsActivityTest extends BaseActivity {

    @Bind(R.id.img_header)
    CircleImageView imgHeader;
    @Bind(R.id.lin_person_info)
    LinearLayout linPersonInfo;
    /**
     * Built once in initSharePop, which onCreate calls; showSharePop dereferences it, so the share
     * button relies on that having run.
     */
    ShowSharePop sharePop;
    private SubjectDetailsRecycleAdapterTest adapter;
    /**
     * Handed to the adapter's constructor; the item listeners index into it by list position, and
     * onLikeClick edits its items in place after a like succeeds.
     */
    private ArrayList<RecommendResponseModel> recommendList = new ArrayList<>();
    private SubjectDetailHeaderView headerView;
    /**
     * Next page to request, starting at 1; it only rises, by one after each page whose state is 1,
     * so the same value both selects the request page and tells the callback when to clear the
     * adapter.
     */
    private int page = 1;

    /**
     * Requests the current page of recommendations for subjectId, sending the page number, subject
     * id and WebView user agent as parameters; it runs after the detail request finishes and again
     * from the refresh listener.
     */
    private void loadRecommends(String subjectId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("iSubjectId", subjectId);
        param.put("ua", userAgent);
        AppHelper.fillDeviceInfo(param);
        apiService.getSubjectRecommendList(param)
                .enqueue(new ApiCallback<BaseListResponseEntity<ArrayList<RecommendResponseModel>>>() {
                    @Override
                    protected void handleSuccess(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Response<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> response) {
                        // The binder's unbind sets refresh to null, so a response that arrives
                        // after unbinding skips all view work here.
                        if (refresh != null) {
                            refresh.finishLoadMore();
                            // Clears only for the first page so later pages append; this runs
                            // before the success checks, so a rejected first page still leaves the
                            // list empty.
                            if (page == 1) adapter.clearItems();
                            // Data is added and page advanced only when the response is successful,
                            // its body is non-null and its state equals 1; any other reply
                            // leaves page unchanged, so the next call asks for the same page
                            // again.
                            if (response.isSuccessful() && response.body() != null)
                                if (response.body().getState() == 1) {
                                    adapter.addItems(response.body().getData());
                                    page++;
                                    // A hasMore of 0 turns load-more off; for example, if pages
                                    // 1 and 2 load and page 2 reports hasMore 0, page ends at 3
                                    // and load-more is turned off once.
                                    if (response.body().getMeta().isHasMore() == 0)
                                        refresh.setEnableLoadMore(false);
                                }
                        }
                    }

                    @Override
                    protected void handleFailure(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Throwable e) {
                        // The failure and error paths only finish the load-more, leaving page and the
                        // list as they were.
                        if (refresh != null)
                            refresh.finishLoadMore();
                    }

                    @Override
                    protected void handleError(String msg, int code, Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call) {
                        if (refresh != null)
                            refresh.finishLoadMore();
                    }
                });
    }

    @Bind(R.id.rel_bg)
    RelativeLayout relDetailHeader;
    private String subjectId;
    @Bind(R.id.txt_head_name)
    TextView txtHeadName;
    private SubjectDetaisHeadModel subjectDetail;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.rcv)
    RecyclerView rcv;


    /**
     * Every share target reads subjectDetail, so taps before the detail request succeeds do
     * nothing and the popup stays open; the pos argument is ignored throughout.
     */
    private void initSharePop() {
        sharePop = new ShowSharePop(this);
        sharePop.setClickWhich(new ShowSharePop.ClickWhich() {
            @Override
            public void onFriends(int pos) {
                if (subjectDetail != null) {
                    WeChatShareHelper.getInstance(SubjectDetailsActivityTest.this).shareToTimeline(subjectDetail.getSSubjectName()
                            , "分享自@橙子圈，亿万有趣灵魂聚集地"
                            , subjectDetail.getSImgUrlThumb()
                            , subjectDetail.getTopicShareUrl());
                    sharePop.dismiss();
                }
            }

            @Override
            public void onWeixin(int pos) {
                if (subjectDetail != null) {
                    WeChatShareHelper.getInstance(SubjectDetailsActivityTest.this).shareToSession(subjectDetail.getSSubjectName()
                            , "分享自@橙子圈，亿万有趣灵魂聚集地"
                            , subjectDetail.getSImgUrlThumb()
                            , subjectDetail.getTopicShareUrl());
                    sharePop.dismiss();
                }
            }

            @Override
            public void onWeibo(int pos) {
                if (subjectDetail != null) {
                    // The image share passes an empty description plus the subject image's width
                    // and height, unlike the other targets, which send the fixed caption string.
                    WeiboShareHelper.getInstance(SubjectDetailsActivityTest.this)
                            .share(subjectDetail.getSSubjectName(), "",
                                    subjectDetail.getSImgUrlThumb(), subjectDetail.getiWidth(), subjectDetail.getiHeight(), subjectDetail.getTopicShareUrl());
                    sharePop.dismiss();
                }
            }

            @Override
            public void onQq(int pos) {
                if (subjectDetail != null) {
                    // The app carries no QQ SDK, so there is nothing to share through here.
                    sharePop.dismiss();
                }
            }

            @Override
            public void onCopy(int pos) {
                // Copies only when a non-empty share URL exists, and unlike the other targets it
                // does not dismiss the popup.
                if (subjectDetail != null && !TextUtils.isEmpty(subjectDetail.getTopicShareUrl()))
                    ClipboardUtils.copyUri(Uri.parse(subjectDetail.getTopicShareUrl()));
            }


        });
    }

    private void loadData() {
        loadSubjectDetail(subjectId);
    }

    private String userAgent;
    private InteractionHelper likeManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_subject;
    }


    /**
     * Fetches the subject header; while the screen is open every outcome ends in
     * loadRecommends(subjectId), so the recommendation list never waits on a successful detail
     * response.
     */
    protected void loadSubjectDetail(final String subjectId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", subjectId);
        apiService.getSubjectDetail(param).enqueue(new ApiCallback<BaseResponseEntity<SubjectDetaisHeadModel>>() {
            @Override
            protected void handleSuccess(Call<BaseResponseEntity<SubjectDetaisHeadModel>> call, Response<BaseResponseEntity<SubjectDetaisHeadModel>> response) {
                // As in loadRecommends, a reply that arrives after unbinding (refresh null) is
                // dropped.
                if (refresh == null) {
                    return;
                }
                // Stores the detail for the share popup and addSubject, then fills the header
                // view; the title becomes "# " plus the name only when the name is non-empty,
                // otherwise it keeps its previous text.
                subjectDetail = response.body().getData();
                headerView.setData(response.body().getData());
                if (response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getSSubjectName()))
                    txtHeadName.setText(String.format("# %s", response.body().getData().getSSubjectName()));
                // imgHeader is hidden again here, matching what onCreate already did.
                imgHeader.setVisibility(View.GONE);
                loadRecommends(subjectId);
            }

            @Override
            protected void handleFailure(Call<BaseResponseEntity<SubjectDetaisHeadModel>> call, Throwable e) {
                loadRecommends(subjectId);
            }

            @Override
            protected void handleError(String msg, int code, Call<BaseResponseEntity<SubjectDetaisHeadModel>> call) {
                loadRecommends(subjectId);
            }
        });

    }

    @OnClick(R.id.img_add_subject)
    public void addSubject() {
        // With a loaded detail, the publish screen gets a Serializable model under key "subject"
        // carrying only the subject id and name; without one it opens with no extras.
        if (subjectDetail != null) {
            Bundle bundle = new Bundle();
            AllSubjectResponseModel allSubjectResponseModel = new AllSubjectResponseModel();
            allSubjectResponseModel.setISubjectId(subjectDetail.getISubjectId());
            allSubjectResponseModel.setSSubjectName(subjectDetail.getSSubjectName());
            bundle.putSerializable("subject", allSubjectResponseModel);
            openActivity(PublicaMessageActivity.class, bundle);
        } else {
            openActivity(PublicaMessageActivity.class);
        }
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
    protected int getToolbarResId() {
        return -1;
    }

    @OnClick({R.id.img_head_left, R.id.img_head_right})
    public void doClick(View view) {
        // Both header buttons share this handler and are told apart by view id: the left one
        // closes the screen, the right one opens the share popup.
        switch (view.getId()) {
            case R.id.img_head_left:
                finish();
                break;
            case R.id.img_head_right:
                showSharePop();
                break;
        }
    }

    protected void initViews() {
        headerView = new SubjectDetailHeaderView(this);
        headerView.setOpearManager(new InteractionHelper(apiService, this));
        headerView.setImageIsShow(true);
        // The header view is attached to the same adapter that shows the recommendation list.
        adapter = new SubjectDetailsRecycleAdapterTest(true, this, recommendList);
        adapter.setHeaderView(headerView);
        adapter.setItemListener(new FragmentHomeRecycleAdapter.ItemActionListener() {
            @Override
            public void onDetailClick(int position) {
                // Opens the tapped item's detail; an empty list returns early.
                if (recommendList.size() == 0)
                    return;
                IntentRouter.openRecommend(SubjectDetailsActivityTest.this, recommendList.get(position));
            }

            @Override
            public void onAuthorClick(int position) {
                if (recommendList.size() == 0)
                    return;
                IntentRouter.openUserProfile(SubjectDetailsActivityTest.this, recommendList.get(position).getIUserId());
            }

            @Override
            public void onLikeClick(final int position) {
                // Acts only on positions inside the list; the like request sends 1 when the item
                // is not yet liked (isLike 0) and 2 otherwise, with the item and author ids as
                // strings.
                if (position < recommendList.size()) {
                    final RecommendResponseModel model = recommendList.get(position);
                    likeManager.doLike(new DoLikeRequestModel("" + model.getIPostsId(), model.getPostsLikeStatus() == 0 ? 1 : 2).setiAuthorId("" + model.getIUserId()), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // onDestroy drops the adapter and its list; a later answer is dropped.
                            if (adapter == null) {
                                return;
                            }
                            // toggle the like state locally and keep the count from going below zero
                            int likeCount = model.getLikes();
                            // Example: likeCount 5 with isLike 0 becomes 6, then isLike becomes 1;
                            // likeCount 0 with isLike 1 stays 0 because the decrement is clamped,
                            // then isLike becomes 0. The count is set before isLike is flipped
                            // because both steps read the old isLike.
                            recommendList.get(position).setLikes(recommendList.get(position).getPostsLikeStatus() == 0 ? likeCount + 1 : (likeCount - 1) < 0 ? 0 : likeCount - 1);
                            recommendList.get(position).setPostsLikeStatus(recommendList.get(position).getPostsLikeStatus() == 0 ? 1 : 0);
                            // The notified adapter slot is the list index plus one, in line with
                            // the header view set on this adapter; the index is passed as the
                            // payload.
                            adapter.notifyItemChanged(position + 1, position);
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.showShortToast(message);
                        }
                    });
                }
            }
        });

        // Two columns laid out vertically, with 8 dp spacing converted to pixels.
        rcv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new SpacingItemDecoration(2, ConvertUtils.dp2px(8), true, 1));

        // This listener calls loadRecommends with the current page, so each callback asks for the
        // page after the last one that loaded.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecommends(subjectId);
            }
        });
        refresh.setEnableAutoLoadMore(true);

    }


    protected void showSharePop() {
        sharePop.setPosition(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These bound views are used right after super.onCreate, so binding must have happened by
        // then.
        linPersonInfo.setVisibility(View.VISIBLE);
        imgHeader.setVisibility(View.GONE);
        subjectId = getIntent().getStringExtra("iSubjectId");
        txtHeadName.getPaint().setFakeBoldText(true);
        relDetailHeader.setAlpha(1);
        // A throwaway WebView supplies the user agent sent as "ua" with each recommendation
        // request.
        userAgent = new WebView(this).getSettings().getUserAgentString();
        // likeManager must exist before any item like tap; the header view gets its own separate
        // InteractionHelper in initViews.
        likeManager = new InteractionHelper(apiService, this);
        // initViews must run before loadData because the load callbacks use headerView, adapter
        // and refresh, which initViews sets up.
        initViews();
        initSharePop();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is cleared and dropped after the base teardown.
        adapter.clearItems();
        adapter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
