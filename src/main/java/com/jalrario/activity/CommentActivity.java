/*
 * Shows the comment thread of one post in a paged list, lets the user like comments and
 * sub-comments, and sends new top-level comments or replies. Intent extras set the post, its
 * author, the starting list position and whether the keyboard opens at once. loadComments fills
 * the comments list page by page. Adapter callbacks record parentPosition, childPosition and the
 * send button's Boolean tag, which the send handler then reads to build the request and, after
 * success, to insert a local copy of the new comment. Layout changes of the root view show or hide
 * the input bar as the keyboard opens and closes.
 */
package com.jalrario.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.account.CommentLikeHelper;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.adapter.RvCommentAdapter;
import com.jalrario.application.MyApplication;
import com.jalrario.model.CommentModel;
import com.jalrario.model.CommentResponseModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.SubCommentBean;
import com.jalrario.model.UserBean;
import com.jalrario.network.BaseListResponseEntity;
import com.jalrario.util.JsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends BaseActivity implements View.OnLayoutChangeListener {
    /**
     * Sends new comments and replies; created in initViews from the base activity's apiService.
     */
    private InteractionHelper submitter;
    private RvCommentAdapter adapter;
    @Bind(R.id.header_name)
    TextView headerName;
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.circleEt)
    EditText circleEt;
    @Bind(R.id.sendIv)
    Button sendIv;
    @Bind(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    /**
     * Index into comments of the comment being replied to; set at start from the "position" extra
     * and later by the reply and sub-like callbacks.
     */
    private int parentPosition;
    /**
     * Index into that comment's sub-comments, used only when the send button's tag is false.
     */
    private int childPosition;
    /**
     * Next page to request; starts at 1, goes up only after a successful load, and reloadComments
     * resets it so the list is replaced rather than appended.
     */
    private int page = 1;
    private String postId;
    /**
     * Passed to the adapter on each load; local inserts change this list in place and then notify
     * the adapter.
     */
    private ArrayList<CommentModel> comments = new ArrayList<>();
    private int initialPosition = 0;
    /**
     * Makes the keyboard opening and the scroll to initialPosition happen on the first successful
     * load only; it is cleared only inside that branch.
     */
    private boolean firstLoad = true;
    private boolean showKeyboardOnOpen;
    private CommentLikeHelper likeRequest;
    private View rootView;
    private int scrollOffset = 0;

    private int keyboardHeightThreshold = 0;

    /**
     * When true, a send creates a top-level comment with iPid 0 and the post author from the
     * intent; either reply callback sets it back to false, and only the "isAddRoot" extra sets it
     * true.
     */
    private boolean addRootMode = false;

    /**
     * Builds a local copy of a new top-level comment: the id comes from the server reply, the
     * author id from the intent, the user from the stored login JSON, and the time in seconds. It
     * goes to index 0 so the newest comment is listed first. The input text must be read before
     * the field is cleared.
     */
    private void addRootComment(CommentResponseModel model, String userInfo) {
        CommentModel commentModel = new CommentModel();
        commentModel.setICommentsId(model.getICommentsId());
        commentModel.setIAuthorId(getIntent().getStringExtra("author"));
        //头像 昵称
        UserBean user = new UserBean();
        LoginResponse loginUser = JsonUtils.fromJson(userInfo, LoginResponse.class);
        user.setSNick(loginUser.getSNick());
        user.setSAvatar(loginUser.getSAvatar());
        user.setIUserId(loginUser.getIUserId());

        commentModel.setIUserId(loginUser.getIUserId());
        commentModel.setUser(user);
        commentModel.setSContent(circleEt.getText().toString());
        commentModel.setDtCreateTime(System.currentTimeMillis() / 1000);
        commentModel.setSubComments(new ArrayList<SubCommentBean>());
        comments.add(0, commentModel);
        circleEt.setText("");
        adapter.notifyDataSetChanged();
    }


    /**
     * Builds a local copy of a new reply and puts it first among the parent's sub-comments. view
     * is the send button, whose Boolean tag picks the reply target: true means the parent
     * comment's author, false the author of the sub-comment at childPosition, whose UserBean is
     * reused as is.
     */
    private void addSubComment(CommentResponseModel model, String userInfo, View view) {
        //子评论   在哪个评论下
        SubCommentBean subCommentBean = new SubCommentBean();
        subCommentBean.setICommentsId(model.getICommentsId());
        //谁的评论
        UserBean user = new UserBean();
        //给谁回复
        UserBean target = new UserBean();
        //头像 昵称
        LoginResponse loginUser = JsonUtils.fromJson(userInfo, LoginResponse.class);
        user.setIUserId(loginUser.getIUserId());
        user.setSNick(loginUser.getSNick());
        user.setSAvatar(loginUser.getSAvatar());
        subCommentBean.setUser(user);
        // The tag must already hold a Boolean; the reply callbacks and the first-load keyboard
        // path set it before the input bar is shown.
        boolean replyToParent = (boolean) view.getTag();

        //  回复是由 哪一个点击引发的
        if (replyToParent) {
            CommentModel parent = comments.get(parentPosition);
            //对外部回复  要显示的是  外部评论的 iUserId
            target.setIUserId(parent.getIUserId());
            target.setSNick(parent.getUser().getSNick());
            target.setSAvatar(parent.getUser().getSAvatar());
        } else {
            //目标  是来自于 当前    childPosition  位置的  对应的iUserId
            target = comments.get(parentPosition).getSubComments().get(childPosition).getUser();
        }

        subCommentBean.setTargetUser(target);
        subCommentBean.setSContent(circleEt.getText().toString());
        subCommentBean.setDtCreateTime(System.currentTimeMillis() / 1000);
        circleEt.setText("");
        comments.get(parentPosition).getSubComments().add(0, subCommentBean);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        rootView = findViewById(R.id.lin_root);
        // For example, on a display 1920 pixels high the threshold is 640, so the root view's
        // bottom must move by more than 640 pixels to count as the keyboard.
        keyboardHeightThreshold = getWindowManager().getDefaultDisplay().getHeight() / 3;
        rootView.addOnLayoutChangeListener(this);
        submitter = new InteractionHelper(apiService, this);
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        likeRequest = new CommentLikeHelper(this);
        initialPosition = getIntent().getIntExtra("position", 0);
        showKeyboardOnOpen = getIntent().getBooleanExtra("isShowKeyboard", true);
        addRootMode = getIntent().getBooleanExtra("isAddRoot", false);
        // Until a reply is chosen, a reply targets the comment the screen was opened for.
        parentPosition = initialPosition;
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadComments();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadComments();
            }
        });
        adapter = new RvCommentAdapter(this);
        adapter.setListener(new RvCommentAdapter.CommentActionListener() {
            @Override
            public void onLikeClicked(int position) {
                final CommentModel comment = comments.get(position);
                // Sends 1 to like when the comment is not yet liked (status 0) and 2 otherwise;
                // the local counts change only after the server reports success.
                likeRequest.likeComment(comment.getICommentsId(), comment.getCommentsLikeStatus() == 0 ? 1 : 2, comment.getIAuthorId(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Status 0 adds one; otherwise one is taken off but never below zero, so a
                        // count of 0 stays 0. The status flip must come after this, because the
                        // count test reads the old status.
                        int count = comment.getCommentsLikes();
                        comment.setCommentsLikes(comment.getCommentsLikeStatus() ==
                                0 ? count + 1 : count - 1 < 0 ? 0 : count - 1);
                        comment.setCommentsLikeStatus(comment.getCommentsLikeStatus() == 0 ? 1 : 0);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showShortToast(msg);
                    }
                });
            }

            @Override
            public void onSubLikeClicked(int position, final int index) {
                // Storing the positions here also changes the target of the next reply send.
                parentPosition = position;
                childPosition = index;
                final CommentModel commentModel = comments.get(position);
                likeRequest.likeComment(commentModel.getSubComments()
                                .get(index).getICommentsId(),
                        (commentModel.getSubComments().get(index).getCommentsLikeStatus() ==
                                0) ? 1 : 2, commentModel.getIAuthorId(), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                //子评论点赞数
                                int likesCount = commentModel.getSubComments().get(index).getCommentsLikes();
                                commentModel.getSubComments().get(index).setCommentsLikes(
                                        commentModel.getSubComments().get(index).getCommentsLikeStatus() ==
                                                0 ? likesCount + 1 : likesCount - 1 < 0 ? 0 : likesCount - 1);
                                //0  未点赞
                                commentModel.getSubComments().get(index).setCommentsLikeStatus(commentModel.getSubComments().get(index).getCommentsLikeStatus() == 0 ? 1 : 0);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(String msg) {
                                ToastUtils.showShortToast(msg);
                            }
                        });

            }

            @Override
            public void onRepeatClicked(int position) {
                addRootMode = false;
                parentPosition = position;
                // True marks a reply to the parent comment itself; the send handler and
                // addSubComment both read this tag.
                sendIv.setTag(true);
                showEditText();
            }

            @Override
            public void onSubRepeatClicked(int position, int index) {
                addRootMode = false;
                //评论  与子评论回复位置   与子评论对应的父评论的位置
                parentPosition = position;
                childPosition = index;
                // False marks a reply to the sub-comment at childPosition.
                sendIv.setTag(false);
                showEditText();
            }
        });
        rcv.setAdapter(adapter);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        postId = getIntent().getStringExtra("iPostsId");
        headerName.setText(String.format("%s条评论", getIntent().getIntExtra("count", 0)));
        // Any touch on the list closes an open input bar; returning false lets the list still
        // scroll on the same touch.
        rcv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (editTextBodyLl != null) {
                    if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                        hideEditText();
                    }
                }
                return false;
            }
        });

        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Empty input is refused with a toast before any request is built.
                if (circleEt != null && TextUtils.isEmpty(circleEt.getText().toString())) {
                    ToastUtils.showShortToast("输入不能为空");
                    return;
                }
                // A reply needs the comment at parentPosition; a root comment can be the first one.
                if (comments != null && (addRootMode || comments.size() != 0)) {
                    HashMap<String, Object> params = new HashMap<>();
                    // In root mode no parent is looked up, so an empty list is allowed; otherwise
                    // the comment at parentPosition supplies iPid and, through the tag, the user
                    // to notify.
                    final CommentModel commentModel = addRootMode ? null : comments.get(parentPosition);
                    //后台接口
                    params.put("iPostsId", postId);
                    params.put("sContent", circleEt.getText().toString());
                    //发表根评论时 iPid 为0
                    params.put("iPid", addRootMode ? 0 : commentModel.getICommentsId());
                    // iAuthorId is the post author in root mode, the parent's user id when the tag
                    // is true, and the sub-comment user's id when it is false; v is the send
                    // button itself.
                    params.put("iAuthorId", addRootMode ? getIntent().getStringExtra("author") : (boolean) v.getTag() ? commentModel.getIUserId()
                            : commentModel.getSubComments().get(childPosition).getUser().getIUserId());
                    submitter.submitComment(params, new ResultCallback<CommentResponseModel>() {
                        @Override
                        public void onSuccess(CommentResponseModel data) {
                            // The local copy needs the stored user info; if none is stored the
                            // list is left as it was even though the server accepted the comment.
                            String userInfo = MyApplication.spUtils.getString("user_info");
                            if (TextUtils.isEmpty(userInfo)) return;
                            if (addRootMode) {
                                addRootComment(data, userInfo);
                            } else {
                                addSubComment(data, userInfo, v);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests page number page of the post's comments and, on a state of 1, appends them,
     * clearing the list first for page 1. Failed or rejected responses only stop the spinners and
     * leave page unchanged, so the next load-more asks for the same page again.
     */
    private void loadComments() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iPostsId", postId);
        params.put("page", page);
        apiService.getComments(params).enqueue(new Callback<BaseListResponseEntity<ArrayList<CommentModel>>>() {
            @Override
            public void onResponse(Call<BaseListResponseEntity<ArrayList<CommentModel>>> call, Response<BaseListResponseEntity<ArrayList<CommentModel>>> response) {
                // A null refresh means the views have been released, so the response is dropped.
                if (refresh == null) return;
                finishRefreshing();
                if (response.isSuccessful() && response.body() != null && response.body().getState() == 1) {
                    if (page == 1) comments.clear();
                    comments.addAll(response.body().getData());
                    adapter.setComments(comments);
                    // Opens the input bar as a reply to the comment at initialPosition and scrolls
                    // the list to it.
                    if (firstLoad) {
                        if (showKeyboardOnOpen) {
                            sendIv.setTag(true);
                            showEditText();
                            rcv.scrollToPosition(initialPosition);
                            //第一次加载
                            firstLoad = false;
                        }
                    }

                    // Advanced only on success; for example, after pages 1 and 2 have loaded, page
                    // is 3.
                    page++;
                }
            }

            @Override
            public void onFailure(Call<BaseListResponseEntity<ArrayList<CommentModel>>> call, Throwable t) {
                finishRefreshing();
            }
        });
    }

    private void reloadComments() {
        page = 1;
        loadComments();
    }

    /**
     * Stops both spinners, because this one call ends both pull-to-refresh and load-more.
     */
    private void finishRefreshing() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected int getRequestType() {
        return 10006;
    }

    @Override
    protected int getRequestSubtype() {
        return 601;
    }


    /**
     * 显示和隐藏评论控件
     **/
    public void showEditText() {
        if (editTextBodyLl != null) {
            //显示评论布局
            editTextBodyLl.setVisibility(View.VISIBLE);
            // The keyboard is requested on circleEt, so typed text lands in the input field.
            KeyboardUtils.showSoftInput(circleEt);
        }
    }

    public void hideEditText() {
        if (editTextBodyLl != null) {
            // The keyboard is hidden before the bar goes, using the activity rather than a view.
            KeyboardUtils.hideSoftInput(this);
            editTextBodyLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first: it reads the intent extras, including postId, and creates the
        // adapter that loadComments fills.
        initViews();
        loadComments();
    }

    @Override
    protected void onDestroy() {
        if (editTextBodyLl != null && editTextBodyLl.isShown()) {
            {
                //如果当前的editViewText显示，则隐藏
                KeyboardUtils.toggleSoftInput();
            }

        }
        // Removes the listener added in initViews so the root view stops calling back into this
        // activity.
        rootView.removeOnLayoutChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A shrink of the bottom edge beyond the threshold is treated as the keyboard opening, and
        // a growth as it closing. Zero values on either side mean there has been no real prior
        // layout and are ignored. The threshold is a third of the display height.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardHeightThreshold)) {
            // Opening the keyboard shows the input bar only when checkLogin() returns true.
            if (checkLogin()) {
                editTextBodyLl.setVisibility(View.VISIBLE);
            }

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardHeightThreshold)) {
            // Closing the keyboard hides the bar without a login check; for example, with a
            // threshold of 640, a bottom moving from 1100 to 1800 counts as closing.
            editTextBodyLl.setVisibility(View.GONE);
        }
    }

}
