/*
 * Shared base for post detail screens. It loads a post and its recommendations over the API and
 * shows them in a two-column staggered list whose header holds the post. It also handles like,
 * collect, comment and share actions from a bottom action bar. onCreate reads recId and a WebView
 * user agent, then initViews builds the helpers, adapter and listeners; loadDetail fills the
 * header and then requests recommendations page by page. Counts and like or collect states live in
 * detailModel and recommendList, which success callbacks change locally before redrawing;
 * onDestroy nulls both, and the like and collect callbacks check for that. A root layout listener
 * swaps the comment bar and the action bar when the keyboard opens or closes.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ClipboardUtils;
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.CommentLikeHelper;
import com.jalrario.account.IntentRouter;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.account.WeChatShareHelper;
import com.jalrario.account.WeiboShareHelper;
import com.jalrario.adapter.DetailsRecycleAdapterTest;
import com.jalrario.application.MyApplication;
import com.jalrario.model.CommentResponseModel;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.UserBean;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.network.BaseListResponseEntity;
import com.jalrario.network.BaseResponseEntity;
import com.jalrario.util.AppHelper;
import com.jalrario.util.JsonUtils;
import com.jalrario.util.SpacingItemDecoration;
import com.jalrario.view.DetailHeaderView;
import com.jalrario.view.ShowSharePop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseDetailActivity extends BaseActivity implements View.OnLayoutChangeListener {

    @Bind(R.id.txt_lin_like)
    TextView txtLinLike;
    @Bind(R.id.lin_like)
    LinearLayout linLike;
    @Bind(R.id.txt_lin_ams)
    TextView txtLinAms;
    @Bind(R.id.lin_ams)
    LinearLayout linAms;
    @Bind(R.id.txt_lin_save)
    TextView txtLinSave;
    @Bind(R.id.lin_save)
    LinearLayout linSave;
    @Bind(R.id.txt_lin_forward)
    TextView txtLinForward;
    @Bind(R.id.lin_forward)
    LinearLayout linForward;
    @Bind(R.id.circleEt)
    EditText edt;
    @Bind(R.id.lin_edit)
    LinearLayout linEdit;
    @Bind(R.id.sendIv)
    Button sendTv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.action_layout)
    View action_layout;
    @Bind(R.id.rcv)
    RecyclerView rcv;
    protected DetailHeaderView headerView;
    protected DetailsRecycleAdapterTest adapter;
    /**
     * Backing list handed to the adapter in initViews; onDestroy sets it to null, so callbacks
     * test it before use.
     */
    protected ArrayList<RecommendResponseModel> recommendList = new ArrayList<>();
    protected InteractionHelper presenter;
    private CommentLikeHelper commentLikeHelper;
    ShowSharePop sharePop;
    /**
     * Set only by bindDetail. It stays null until a post loads, and the send, share, like and
     * collect paths do nothing while it is null.
     */
    private DetaisHeaderModel detailModel;
    protected StaggeredGridLayoutManager layoutManager;
    /**
     * Next recommendations page to request: loadDetail resets it to 1 and each successful page
     * adds 1.
     */
    private int page = 1;
    /**
     * Default WebView user agent read in onCreate, sent as the ua value of every recommendations
     * request.
     */
    private String userAgent;
    /**
     * Recommendation id from the launching intent; when absent it stays null and loadDetail sends
     * "0".
     */
    protected String recId;
    protected int screenWidth;
    /**
     * Added to the touch y in isPointInRect; this class itself never assigns it, so here it keeps
     * its default of 0.
     */
    protected int offsetY;

    /**
     * Shows either the comment bar or the action bar, never both; onLayoutChange calls it as the
     * keyboard opens and closes.
     */
    private void showEditBar(boolean show) {
        if (show) {
            linEdit.setVisibility(View.VISIBLE);
            action_layout.setVisibility(View.GONE);
        } else {
            linEdit.setVisibility(View.GONE);
            action_layout.setVisibility(View.VISIBLE);
        }
    }

    //判断触摸点(含屏幕宽度及offsetY偏移)是否落在给定区域内
    private boolean isPointInRect(float x, float y, RectF rect) {
        // A null rect counts as outside. Example: with screenWidth 1080 and offsetY 0, a touch at
        // (100, 500) counts as inside a rect spanning x 1150 to 1250 and y 400 to 600, because the
        // shifted point (1180, 500) is in it.
        return rect != null && (rect.contains(x, y)
                || rect.contains(screenWidth + x, y)
                || rect.contains(x, offsetY + y)
                || rect.contains(screenWidth + x, offsetY + y));
    }

    /**
     * Builds the share popup once, from initViews. The three share handlers send detailModel's
     * title, first cover thumbnail and share URL, then close the popup; copy only puts the share
     * URL on the clipboard and leaves the popup open. Nothing is shared until a post has loaded,
     * and getCover().get(0) expects at least one cover image.
     */
    private void setupShareDialog() {
        sharePop = new ShowSharePop(this);
        sharePop.setClickWhich(new ShowSharePop.ClickWhich() {
            @Override
            public void onWeixin(int position) {
                if (detailModel != null) {
                    WeChatShareHelper helper = WeChatShareHelper.getInstance(BaseDetailActivity.this);
                    helper.shareToSession(detailModel.getSTitle(), "分享自@橘子汽水，发现更美好的生活 ",
                            detailModel.getCover().get(0).getSThumb(), detailModel.getShareUrl());
                    sharePop.dismiss();
                }
            }

            @Override
            public void onFriends(int position) {
                if (detailModel != null) {
                    WeChatShareHelper helper = WeChatShareHelper.getInstance(BaseDetailActivity.this);
                    helper.shareToTimeline(detailModel.getSTitle(), "分享自@橘子汽水，发现更美好的生活 ",
                            detailModel.getCover().get(0).getSThumb(), detailModel.getShareUrl());
                    sharePop.dismiss();
                }
            }

            @Override
            public void onWeibo(int position) {
                if (detailModel != null) {
                    WeiboShareHelper weiboHelper = WeiboShareHelper.getInstance(BaseDetailActivity.this);
                    // This target also gets the first cover's width and height, and an empty text
                    // in place of the caption the other two send.
                    weiboHelper.share(detailModel.getSTitle(), "", detailModel.getCover().get(0).getSThumb(),
                            detailModel.getCover().get(0).getIWidth(), detailModel.getCover().get(0).getIHeight(), detailModel.getShareUrl());
                    sharePop.dismiss();
                }
            }

            @Override
            public void onQq(int position) {
            }

            @Override
            public void onCopy(int position) {
                if (detailModel != null) {
                    ClipboardUtils.copyUri(Uri.parse(detailModel.getShareUrl()));
                }
            }
        });
    }

    private void setupExtras() {

    }

    /**
     * Posts edt's text as a top-level comment (iPid 0) on the loaded post, addressed to the post
     * author. Before a post loads it does nothing, and empty input only shows a toast. A source id
     * other than -1 also triggers sendRequest before the comment is submitted.
     */
    private void setupSendButton() {
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailModel != null) {
                    if (TextUtils.isEmpty(edt.getText().toString())) {
                        ToastUtils.showShortToast("输入不能为空");
                    } else {
                        if (getSourceId() != -1) {
                            sendRequest(getSourceType(), getSourceId());
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("iPostsId", detailModel.getIPostsId());
                        params.put("sContent", edt.getText().toString());
                        params.put("iPid", 0);
                        params.put("iAuthorId", detailModel.getAuth().getIUserId());
                        presenter.submitComment(params, new ResultCallback<CommentResponseModel>() {
                            @Override
                            public void onSuccess(CommentResponseModel result) {
                                // rcv is null once the views are unbound, so a reply arriving
                                // after the screen closes changes nothing. The new comment is
                                // shown only when a saved user_info login exists, since its author
                                // name, avatar and id come from it.
                                if (rcv != null) {
                                    String userString = MyApplication.spUtils.getString("user_info");
                                    if (!TextUtils.isEmpty(userString)) {
                                        DetaisHeaderModel.CommentsBean commentsBean = new DetaisHeaderModel.CommentsBean();
                                        commentsBean.setICommentsId(result.getICommentsId());
                                        UserBean user = new UserBean();
                                        LoginResponse loginResponse = JsonUtils.fromJson(userString, LoginResponse.class);
                                        user.setSNick(loginResponse.getSNick());
                                        user.setSAvatar(loginResponse.getSAvatar());
                                        user.setIUserId(loginResponse.getIUserId());
                                        commentsBean.setUser(user);
                                        // The text is read again here, before the box is cleared
                                        // below; swapping these two steps would store an empty
                                        // comment.
                                        commentsBean.setSContent(edt.getText().toString());
                                        // Creation time is kept in whole seconds, e.g. 12345 ms
                                        // becomes 12.
                                        commentsBean.setDtCreateTime(System.currentTimeMillis() / 1000);
                                        // The count and the list change locally instead of
                                        // reloading the post. The count rises by one and the
                                        // comment goes to index 0. Adapter position 1 is then
                                        // redrawn with payload 1, the row the comment-like handler
                                        // also refreshes.
                                        int count = detailModel.getCommentsNum();
                                        detailModel.setCommentsNum(count + 1);
                                        detailModel.getComments().add(0, commentsBean);
                                        adapter.notifyItemChanged(1, 1);
                                        edt.setText("");
                                        KeyboardUtils.hideSoftInput(BaseDetailActivity.this);
                                        linEdit.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Returns v's bounds in screen coordinates, which dispatchTouchEvent compares with raw touch
     * points. Example: a 300 x 100 view at screen (50, 1800) gives left 50, top 1800, right 350,
     * bottom 1900.
     */
    public RectF getViewRect(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
    }

    /**
     * Stores the model that the action handlers read and shows its like, comment and collect
     * counts. A status of 0 selects the plain icon and any other value the selected one. A null
     * detail leaves the old model and texts in place; the toggle handlers call this again after
     * changing counts locally.
     */
    public void bindDetail(DetaisHeaderModel detail) {
        if (detail != null) {
            this.detailModel = detail;
            txtLinLike.setText(String.format("%s", detail.getLikesString()));
            txtLinAms.setText(String.format("%s", detail.getCommentsNumString()));
            txtLinSave.setText(String.format("%s", detail.getCollectsString()));
            if (detail.getPostsLikeStatus() == 0) {
                txtLinLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like), null, null, null);
            } else {
                txtLinLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like_select), null, null, null);
            }
            if (detail.getPostsCollectStatus() == 0) {
                txtLinSave.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_save), null, null, null);
            } else {
                txtLinSave.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_save_select), null, null, null);
            }
        }
    }

    /**
     * Implemented by subclasses; dispatchTouchEvent and onDestroy pass View.GONE to hide the
     * comment bar.
     */
    abstract void setEditBarVisibility(int visibility);


    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called with the loaded post after the header view and adapter header are set and before
     * bindDetail.
     */
    abstract void onDetailLoaded(DetaisHeaderModel result);

    /**
     * Loads the post, then always loads recommendations afterwards, on success, failure or network
     * error. SHOW_PROGRESS and DISMISS_PROGRESS on the handler start and stop the loading state.
     */
    protected void loadDetail(final String id) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("iPostsId", id);
        params.put("recId", TextUtils.isEmpty(recId) ? "0" : recId);
        // Each post loaded starts its recommendations again from the first page.
        page = 1;
        handler.sendEmptyMessage(SHOW_PROGRESS);
        apiService.getDetail(params).enqueue(new Callback<BaseResponseEntity<DetaisHeaderModel>>() {
            @Override
            public void onResponse(Call<BaseResponseEntity<DetaisHeaderModel>> call, Response<BaseResponseEntity<DetaisHeaderModel>> response) {
                // A null refresh means the views are unbound, so a reply after the screen closes
                // is dropped without loading recommendations.
                if (refresh != null) {
                    if (response.isSuccessful() && response.body() != null && response.body().getState() == 1) {
                        // On a good reply (state 1) the progress is not dismissed here; the header
                        // view's LoadFinish callback, set in initViews, does that once the header
                        // finishes loading.
                        headerView.setData(response.body().getData());
                        adapter.setHeader(response.body().getData());
                        onDetailLoaded(response.body().getData());
                        bindDetail(response.body().getData());
                    } else {
                        handler.sendEmptyMessage(DISMISS_PROGRESS);
                    }
                    loadRecommend(id);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseEntity<DetaisHeaderModel>> call, Throwable t) {
                handler.sendEmptyMessage(DISMISS_PROGRESS);
                loadRecommend(id);
                if (refresh == null) {

                }
            }
        });
    }

    /**
     * Requests the current page of recommendations for the given post id. The parameter hides the
     * recId field and holds the post id that loadDetail passes. AppHelper.fillDeviceInfo adds
     * device details to the same map.
     */
    protected void loadRecommend(String recId) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("Page", page);
        params.put("iPostsId", recId);
        params.put("ua", userAgent);
        AppHelper.fillDeviceInfo(params);
        apiService.getRecommend(params).enqueue(new Callback<BaseListResponseEntity<ArrayList<RecommendResponseModel>>>() {
            @Override
            public void onResponse(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Response<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> response) {
                if (refresh != null) {
                    // The load-more footer is finished on every reply, good or bad, so it does not
                    // stay spinning.
                    refresh.finishLoadMore();
                    // On page 1 the old recommendations are cleared even if this reply fails, so a
                    // new post does not keep the previous post's list. Example: a first call with
                    // page 1 clears, adds the items and sets page to 2; the next call appends page
                    // 2.
                    if (page == 1) {
                        adapter.clearRecommends();
                    }
                    if (response.isSuccessful() && response.body() != null && response.body().getState() == 1) {
                        adapter.addRecommends(response.body().getData());
                        page++;
                        // A hasMore of 0 marks the last page and turns load-more off; nothing in
                        // this class turns it back on.
                        if (response.body().getMeta().isHasMore() == 0) {
                            refresh.setEnableLoadMore(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> call, Throwable t) {
                if (refresh != null) {
                    refresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * Bound by the view binder to the four action containers; the view id picks the action.
     */
    @OnClick({R.id.lin_like, R.id.lin_ams, R.id.lin_save, R.id.lin_forward})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.lin_like:
                toggleLike();
                break;
            case R.id.lin_ams:
                showCommentInput();
                break;
            case R.id.lin_save:
                toggleCollect();
                break;
            case R.id.lin_forward:
                forward();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the comment bar is open, a touch outside it asks the subclass to hide the bar. The
        // event is passed on either way, so the touch still reaches its target.
        if (linEdit.getVisibility() == View.VISIBLE) {
            if (!isPointInRect(ev.getRawX(), ev.getRawY(), getViewRect(linEdit))) {
                setEditBarVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Must run after the views are bound, since it uses rcv and refresh directly. The presenter is
     * created first because the header view and the actions all use it.
     */
    protected void initViews() {
        presenter = new InteractionHelper(apiService, this);
        commentLikeHelper = new CommentLikeHelper(this);
        screenWidth = ScreenUtils.getScreenWidth();
        //布局管理器
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcv.setLayoutManager(layoutManager);
        // Pull-to-refresh is turned off; only load-more stays active on the refresh layout.
        refresh.setEnableRefresh(false);
        headerView = new DetailHeaderView(this);
        headerView.setOpearManager(presenter);
        headerView.setLoadFinish(new DetailHeaderView.LoadFinish() {
            @Override
            public void onLoadFinish() {
                // Dismisses the progress that loadDetail showed, once the header has loaded.
                handler.sendEmptyMessage(DISMISS_PROGRESS);
            }
        });
        adapter = new DetailsRecycleAdapterTest(true, this, recommendList);
        adapter.setListener(new DetailsRecycleAdapterTest.CommentActionListener() {
            @Override
            public void onCommentLike(final int position) {
                // position indexes detailModel's comments. A comment with status 0 sends 1,
                // otherwise 2. On success the count goes up or down by one, never below 0, and the
                // status flips between 0 and 1.
                final DetaisHeaderModel.CommentsBean comment = detailModel.getComments().get(position);
                commentLikeHelper.likeComment(comment.getICommentsId(),
                        (comment.getCommentsLikeStatus() == 0 ? 1 : 2),
                        "" + comment.getIAuthorId(), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                int likeCount = comment.getCommentsLikes();
                                comment.setCommentsLikes(
                                        comment.getCommentsLikeStatus() == 0 ?
                                                likeCount + 1 : (likeCount - 1 < 0 ? 0 : likeCount - 1)
                                );
                                comment.setCommentsLikeStatus(
                                        comment.getCommentsLikeStatus() == 0 ? 1 : 0
                                );
                                adapter.notifyItemChanged(1, 1);
                            }

                            @Override
                            public void onFailure(String error) {
                                ToastUtils.showShortToast(error);
                            }
                        });
            }

            @Override
            public void onDetailClick(int position) {
                // Only an empty list is guarded. The event code sent after opening the
                // recommendation depends on the running subclass's simple name.
                if (recommendList.size() != 0) {
                    IntentRouter.openRecommend(BaseDetailActivity.this, recommendList.get(position));
                    if (BaseDetailActivity.this.getClass().getSimpleName().equals("DetailsActivityTest")) {
                        sendRequestWithParams(BaseDetailActivity.this.getSourceType(), 505, recommendList.get(position).getIPostsId(), "");
                    } else {
                        sendRequestWithParams(BaseDetailActivity.this.getSourceType(), 704, recommendList.get(position).getIPostsId(), "");
                    }
                }
            }

            @Override
            public void onAuthorClick(int position) {
                if (recommendList.size() != 0) {
                    IntentRouter.openUserProfile(BaseDetailActivity.this, recommendList.get(position).getIUserId());
                }
            }

            @Override
            public void onLikeClick(final int position) {
                // Out-of-range positions are ignored. Recommendation i sits at adapter position i
                // + 2, e.g. index 0 redraws position 2, with the index as payload.
                if (position < recommendList.size()) {
                    final RecommendResponseModel recommend = recommendList.get(position);
                    presenter.doLike(new DoLikeRequestModel(
                            recommend.getIPostsId() + "", recommend.getPostsLikeStatus() == 0 ? 1 : 2
                    ).setiAuthorId(recommend.getIUserId() + ""), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // onDestroy releases the list; an answer that comes after the screen
                            // is closed is dropped.
                            if (recommendList == null) {
                                return;
                            }
                            int likeCount = recommend.getLikes();
                            recommendList.get(position).setLikes(recommendList.get(position).getPostsLikeStatus() == 0 ? likeCount + 1 :
                                    (likeCount - 1 < 0 ? 0 : likeCount - 1)
                            );
                            recommendList.get(position).setPostsLikeStatus(recommendList.get(position).getPostsLikeStatus() == 0 ? 1 : 0);
                            adapter.notifyItemChanged(2 + position, position);
                        }

                        @Override
                        public void onFailure(String error) {
                            ToastUtils.showShortToast(error);
                        }
                    });
                }
            }
        });
        rcv.setAdapter(adapter);
        // 装饰者
        rcv.addItemDecoration(new SpacingItemDecoration(2, ConvertUtils.dp2px(8), true, 1));
        // These run after the adapter is set, once sendTv, presenter and the other fields they use
        // are in place.
        setupSendButton();
        setupExtras();
        setupShareDialog();
    }

    /**
     * Sends 1 to like and 2 to unlike, based on the current status. On success the count changes
     * by one and never drops below 0. For example, 5 likes with status 0 become 6 with status 1,
     * and 0 likes with status 1 stay 0 with status 0.
     */
    protected void toggleLike() {
        if (detailModel != null) {
            presenter.doLike(new DoLikeRequestModel(detailModel.getIPostsId(),
                    detailModel.getPostsLikeStatus() == 0 ? 1 : 2).setiAuthorId(detailModel.getIUserId() + ""), new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showShortToast(result);
                    // onDestroy releases detailModel; nothing is left to update then.
                    if (detailModel == null) {
                        return;
                    }
                    int likeCount = detailModel.getLikes();
                    detailModel.setLikes(
                            detailModel.getPostsLikeStatus() == 0 ?
                                    likeCount + 1 : (likeCount - 1 < 0 ? 0 : likeCount - 1)
                    );
                    // The header is updated before the status flips, since this line and the next
                    // both read the old status; in reverse order the header would move the wrong
                    // way.
                    headerView.updateLikeState(detailModel.getPostsLikeStatus() == 0 ? 1 : -1);
                    detailModel.setPostsLikeStatus(detailModel.getPostsLikeStatus() == 0 ? 1 : 0);
                    bindDetail(detailModel);
                }

                @Override
                public void onFailure(String error) {
                    ToastUtils.showShortToast(error);
                }
            });
        }
    }

    /**
     * Works like toggleLike, for collecting: it sends 1 to collect and 2 to undo. The count
     * changes by one but stays at 0 or above, and the header is updated before the status flips.
     */
    protected void toggleCollect() {
        if (detailModel != null) {
            presenter.collect(new DoLikeRequestModel(detailModel.getIPostsId(),
                    detailModel.getPostsCollectStatus() == 0 ? 1 : 2).setiAuthorId(detailModel.getIUserId() + ""), new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showShortToast(result);
                    if (detailModel == null) {
                        return;
                    }
                    int collectCount = detailModel.getCollects();
                    detailModel.setCollects(
                            detailModel.getPostsCollectStatus() == 0 ?
                                    collectCount + 1 : (collectCount - 1 < 0 ? 0 : collectCount - 1));
                    headerView.updateCollectState(detailModel.getPostsCollectStatus() == 0 ? 1 : -1);
                    detailModel.setPostsCollectStatus(detailModel.getPostsCollectStatus() == 0 ? 1 : 0);
                    bindDetail(detailModel);
                }

                @Override
                public void onFailure(String error) {
                    ToastUtils.showShortToast(error);
                }
            });
        }
    }

    /**
     * Resets the share popup to position 0 and sends an event whose code depends on the running
     * subclass's simple name; the popup is not shown here.
     */
    protected void forward() {
        sharePop.setPosition(0);
        if (getClass().getSimpleName().equals("DetailsActivityTest")) {
            sendRequest(getSourceType(), 507);
        } else {
            sendRequest(getSourceType(), 706);
        }
    }

    /**
     * Acts only when checkLogin passes. It opens the comment bar with the keyboard, hides the
     * action bar and scrolls the list to position 1.
     */
    public void showCommentInput() {
        if (checkLogin()) {
            linEdit.setVisibility(View.VISIBLE);
            edt.setHint("回复作者：");
            KeyboardUtils.showSoftInput(edt);
            action_layout.setVisibility(View.GONE);
            layoutManager.scrollToPosition(1);
        }
    }

    /**
     * Source details used for the event requests; a getSourceId of -1 skips the request made
     * before a comment is sent.
     */
    abstract int getSourceType();

    abstract int getSourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recId is taken only when the intent carries it.
        if (getIntent().getStringExtra("recId") != null) {
            recId = getIntent().getStringExtra("recId");
        }
        rootView = findViewById(R.id.lin_root);
        displayHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // A layout height change larger than a third of the display counts as the keyboard opening
        // or closing, e.g. a 1920 px display gives 640.
        keyboardThreshold = displayHeight / 3;
        rootView.addOnLayoutChangeListener(this);
        // A WebView is built only to read the default user agent string.
        WebView webView = new WebView(this);
        userAgent = webView.getSettings().getUserAgentString();
        // initViews runs last, once rootView, recId and userAgent are set.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releases and nulls shared state so that the callbacks that check these fields stop
        // early. The layout listener is removed and the bar hidden before super.onDestroy.
        if (headerView != null) {
            headerView.release();
        }
        if (recommendList != null) {
            recommendList.clear();
            recommendList = null;
        }
        if (detailModel != null) {
            detailModel = null;
        }
        if (sharePop != null) {
            sharePop = null;
        }
        if (presenter != null) {
            presenter = null;
        }
        rootView.removeOnLayoutChangeListener(this);
        setEditBarVisibility(View.GONE);
        super.onDestroy();
        System.gc();
    }

    /**
     * Root view observed for layout changes, set in onCreate; onDestroy removes the listener from
     * it.
     */
    private View rootView;
    private int displayHeight = 0;
    private int keyboardThreshold = 0;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms, as on a first layout, are skipped. With a 640 threshold, a bottom going
        // from 1920 to 1100 (a shrink of 820) shows the comment bar, and the reverse change shows
        // the action bar. A change of exactly 640 does nothing.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            showEditBar(true);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            showEditBar(false);
        }
    }
}
