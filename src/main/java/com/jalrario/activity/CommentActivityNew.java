/*
 * Shows a paged list of comments for the post named by the "iPostsId" extra, and lets the user
 * like comments and replies, post a top-level comment, or reply to a comment. loadComments fetches
 * the page held in page and adds the results to comments, the list the adapter draws;
 * reloadComments sets page back to 1 first. The adapter's reply callbacks record selectedPosition,
 * selectedSubPosition and a Boolean tag on sendIv. The send handler later reads these, together
 * with isAddRoot, to choose the request parameters and where to insert the new entry. Successful
 * sends and likes change the in-memory models and redraw the list without fetching again.
 */
package com.jalrario.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jalrario.R;
import com.jalrario.adapter.RvCommentAdapter;
import com.jalrario.application.MyApplication;
import com.jalrario.account.CommentLikeHelper;
import com.jalrario.account.InteractionHelper;
import com.jalrario.account.ResultCallback;
import com.jalrario.util.JsonUtils;
import com.jalrario.model.CommentModel;
import com.jalrario.model.CommentResponseModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.SubCommentBean;
import com.jalrario.model.UserBean;
import com.jalrario.network.BaseListResponseEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentActivityNew extends BaseActivity
{


    @Bind(R.id.header_name)
    TextView headerName;//评论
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

    private RvCommentAdapter adapter;
    /**
     * Next page number to request: it starts at 1, goes up only after a page loads successfully,
     * and reloadComments sets it back to 1.
     */
    private int page = 1;

    /**
     * The adapter receives this list through setComments, and the positions its callbacks pass in are
     * indexes into it, so it must match the rows on screen.
     */
    private ArrayList<CommentModel> comments = new ArrayList<>();
    /**
     * Row to scroll to after the first successful load, taken from the "position" extra.
     */
    private int initialPosition = 0;
    private InteractionHelper sendPresenter;

    private CommentLikeHelper likePresenter;
    private String postsId;
    private int commentCount;
    private boolean needScroll = true;//如果需要滚动
    /**
     * Target of the next reply: an index into comments and, for a reply to a reply, an index into
     * that comment's getSubComments() list.
     */
    private int selectedPosition, selectedSubPosition;

    /**
     * When true, the send button posts a top-level comment with iPid 0; it comes from the
     * "isAddRoot" extra and is set to false once the user picks a comment to reply to.
     */
    private boolean isAddRoot = false;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_comment;
    }

    @Override
    protected int getRequestType()
    {
        return 10006;
    }

    @Override
    protected int getRequestSubtype()
    {
        return 601;
    }

    @Override
    protected int getMenuResId()
    {
        return -1;
    }

    @Override
    public void onBackClick()
    {
        // toggleSoftInput flips the keyboard state, so it is called only while the input bar is on
        // screen; an unconditional call could open the keyboard instead.
        if (editTextBodyLl != null && editTextBodyLl.isShown())
        {
            KeyboardUtils.toggleSoftInput();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initViews must run before loadComments, because it reads postsId from the intent and the
        // request sends it.
        initViews();
        loadComments();
    }

    private void initViews()
    {
        editTextBodyLl.setVisibility(View.VISIBLE);
        decorView = activity.getWindow().getDecorView();
        // Registered on the decor view's tree observer; onDestroy removes it.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        sendPresenter = new InteractionHelper(apiService, this);
        leftButton.setImageResource(R.mipmap.icon_grey_left);
        likePresenter = new CommentLikeHelper(this);
        initialPosition = getIntent().getIntExtra("position", 0);
        isShowKeyboard = getIntent().getBooleanExtra("isShowKeyboard", true);
        isAddRoot = getIntent().getBooleanExtra("isAddRoot", false);
        // Starts equal to initialPosition, so a reply sent before any comment is tapped targets
        // that row.
        selectedPosition = initialPosition;
        // reload from the first page
        refresh.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                reloadComments();
            }
        });
        // load the next page
        refresh.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                loadComments();
            }
        });
        adapter = new RvCommentAdapter(this);
        adapter.setListener(new RvCommentAdapter.CommentActionListener()
        {
            @Override
            public void onLikeClicked(int position)
            {
                final CommentModel comment = comments.get(position);

                // Like status 0 sends action 1, and any other status sends action 2.
                likePresenter.likeComment(comment.getICommentsId(), comment.getCommentsLikeStatus() == 0 ? 1 : 2, comment.getIAuthorId(), new ResultCallback<String>()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        int count = comment.getCommentsLikes();
                        // Example: status 0 with 5 likes becomes 6 likes and status 1; status 1
                        // with 0 likes stays at 0 because the decrement is clamped.
                        comment.setCommentsLikes(comment.getCommentsLikeStatus() == 0 ? ++count : (count - 1 < 0 ? 0 : --count));
                        comment.setCommentsLikeStatus(comment.getCommentsLikeStatus() == 0 ? 1 : 0);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String error)
                    {
                        ToastUtils.showShortToast(error);
                    }
                });
            }

            @Override
            public void onSubLikeClicked(int position, final int subPosition)
            {
                // Liking a reply leaves the reply target (selectedPosition, selectedSubPosition)
                // as the user chose it.
                final CommentModel comment = comments.get(position);
                // The action flips on the reply's own like status, but the author id sent is the
                // parent comment's getIAuthorId.
                likePresenter.likeComment(comment.getSubComments().get(subPosition).getICommentsId(),
                        comment.getSubComments().get(subPosition).getCommentsLikeStatus() == 0 ? 1 : 2,
                        comment.getIAuthorId(), new ResultCallback<String>()
                        {
                            @Override
                            public void onSuccess(String result)
                            {
                                int count = comment.getSubComments().get(subPosition).getCommentsLikes();
                                comment.getSubComments().get(subPosition).setCommentsLikes(comment.getSubComments().get(subPosition).getCommentsLikeStatus() == 0 ? ++count :
                                        (count - 1 < 0 ? 0 : --count));
                                comment.getSubComments().get(subPosition).setCommentsLikeStatus(comment.getSubComments().get(subPosition).getCommentsLikeStatus() == 0 ? 1 : 0);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(String error)
                            {
                                ToastUtils.showShortToast(error);
                            }
                        });
            }

            @Override
            public void onRepeatClicked(int position)
            {

                isAddRoot = false;
                selectedPosition = position;
                // Tag true tells addReply to address the top-level comment's author.
                sendIv.setTag(true);
            }

            @Override
            public void onSubRepeatClicked(int position, int subPosition)
            {
                isAddRoot = false;
                selectedPosition = position;
                selectedSubPosition = subPosition;
                // Tag false tells addReply to address the author of the reply at
                // selectedSubPosition.
                sendIv.setTag(false);
            }
        });
        rcv.setAdapter(adapter);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        postsId = getIntent().getStringExtra("iPostsId");
        // The count from the intent is shown until a load response carries meta with a count.
        setCommentCount(getIntent().getIntExtra("count", 0));

        sendIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // Empty text shows a toast and sends nothing.
                if (circleEt != null && TextUtils.isEmpty(circleEt.getText().toString()))
                {
                    ToastUtils.showShortToast("输入不能为空");
                }
                else
                {
                    if (comments == null)
                    {
                        comments = new ArrayList<>();
                    }
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    CommentModel selected = null;
                    // For a reply, selected is the comment replied to: its id becomes iPid and its
                    // user id becomes iAuthorId. Until comments holds selectedPosition (not loaded yet, or
                    // fewer comments) there is nothing to reply to, and nothing is sent.
                    if (!isAddRoot)
                    {
                        if (selectedPosition >= comments.size())
                        {
                            return;
                        }
                        selected = comments.get(selectedPosition);
                    }
                    params.put("iPostsId", postsId);
                    params.put("sContent", circleEt.getText().toString());
                    params.put("iPid", isAddRoot ? 0 : selected.getICommentsId());
                    params.put("iAuthorId", isAddRoot ? getIntent().getStringExtra("author") : selected.getIUserId());
                    sendPresenter.submitComment(params, new ResultCallback<CommentResponseModel>()
                    {
                        @Override
                        public void onSuccess(CommentResponseModel result)
                        {
                            // The view binder's unbind sets sendIv to null, so this skips the list
                            // update once the views are released.
                            if (sendIv != null)
                            {
                                String userJson = MyApplication.spUtils.getString("user_info");
                                // The local insert needs the cached user info; without it the list
                                // is not updated after a send.
                                if (!TextUtils.isEmpty(userJson))
                                {
                                    if (isAddRoot)
                                    {
                                        addTopComment(result, userJson);//回复主题一级评论
                                        // Only top-level comments raise the counter; replies leave
                                        // it unchanged.
                                        setCommentCount(++commentCount);
                                    }
                                    else
                                    {
                                        addReply(result, userJson, view);//回复二级评论
                                    }
                                }
                            }
                        }

                        // A failed send shows nothing and leaves the text in the box.
                        @Override
                        public void onFailure(String error)
                        {

                        }
                    });
                }
            }

        });
    }

    /**
     * 添加顶级评论
     */
    private void addTopComment(CommentResponseModel result, String userJson)
    {
        // Builds the new row from the id in the response and the cached login JSON, then puts it
        // first in the list.
        CommentModel commentModel = new CommentModel();
        commentModel.setICommentsId(result.getICommentsId());
        commentModel.setIAuthorId(getIntent().getStringExtra("author"));
        UserBean user = new UserBean();
        LoginResponse loginUser = JsonUtils.fromJson(userJson, LoginResponse.class);
        user.setSNick(loginUser.getSNick());
        user.setSAvatar(loginUser.getSAvatar());
        user.setIUserId(loginUser.getIUserId());
        commentModel.setIUserId(loginUser.getIUserId());
        commentModel.setUser(user);
        // The text must be read here, before it is cleared below.
        commentModel.setSContent(circleEt.getText().toString());
        // Stored in seconds since the epoch, not milliseconds.
        commentModel.setDtCreateTime(System.currentTimeMillis() / 1000L);
        // An empty, non-null reply list lets addReply add to this row later.
        commentModel.setSubComments(new ArrayList<SubCommentBean>());
        comments.add(0, commentModel);
        circleEt.setText("");
        adapter.notifyDataSetChanged();
    }

    private void setCommentCount(int count)
    {
        commentCount = count;
        // A count of 12 shows as "12条评论".
        headerName.setText(String.format("%s条评论", commentCount));
    }

    private void addReply(CommentResponseModel result, String userJson, View view)
    {
        SubCommentBean subCommentBean = new SubCommentBean();
        subCommentBean.setICommentsId(result.getICommentsId());//评论id
        UserBean user = new UserBean(), targetUser = new UserBean();
        LoginResponse loginUser = JsonUtils.fromJson(userJson, LoginResponse.class);
        user.setIUserId(loginUser.getIUserId());
        user.setSNick(loginUser.getSNick());
        user.setSAvatar(loginUser.getSAvatar());
        subCommentBean.setUser(user);
        // The tag is a Boolean set by onRepeatClicked, onSubRepeatClicked or the first load; with
        // none set yet the reply goes to the top-level comment at selectedPosition.
        if (!Boolean.FALSE.equals(view.getTag()))
        {
            CommentModel commentModel = comments.get(selectedPosition);
            targetUser.setIUserId(commentModel.getIUserId());
            // The target is copied from the top-level comment's id, nick and avatar into a new
            // UserBean.
            targetUser.setSNick(commentModel.getUser().getSNick());
            targetUser.setSAvatar(commentModel.getUser().getSAvatar());
        }
        else
        {
            // Here the selected reply's own UserBean object is reused as the target.
            targetUser = comments.get(selectedPosition).getSubComments().get(selectedSubPosition).getUser();
        }
        subCommentBean.setTargetUser(targetUser);
        subCommentBean.setSContent(circleEt.getText().toString());
        subCommentBean.setDtCreateTime(System.currentTimeMillis() / 1000L);
        circleEt.setText("");
        // The new reply goes first in that comment's reply list.
        comments.get(selectedPosition).getSubComments().add(0, subCommentBean);
        adapter.notifyDataSetChanged();
    }

    private void loadComments()
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("iPostsId", postsId);
        params.put("page", page);
        // Requests the page number held in page for this post.
        apiService.getComments(params).enqueue(new Callback<BaseListResponseEntity<ArrayList<CommentModel>>>()
        {
            @Override
            public void onResponse(Call<BaseListResponseEntity<ArrayList<CommentModel>>> call, Response<BaseListResponseEntity<ArrayList<CommentModel>>> response)
            {
                if (refresh != null)
                {
                    finishRefreshing();
                    // Results count only when the response is successful, its body is non-null and
                    // its state is 1.
                    if (response.isSuccessful() && response.body() != null && response.body().getState() == 1)
                    {
                        // Page 1 replaces the list, and later pages are appended to it.
                        if (page == 1)
                        {
                            comments.clear();
                        }
                        comments.addAll(response.body().getData());
                        adapter.setComments(comments);

                        // Runs once, on the first successful load and only when isShowKeyboard is
                        // set: the send target becomes the comment at initialPosition and the list
                        // scrolls there.
                        if (needScroll && isShowKeyboard)
                        {
                            sendIv.setTag(true);
                            rcv.scrollToPosition(initialPosition);
                            needScroll = false;
                        }
                        // page advances only here, so a page that fails is asked for again next
                        // time.
                        page++;
                    }
                    // The count is updated whenever meta is present, even when the state is not 1.
                    if(response.body() != null && response.body().getMeta() != null)
                    {
                        setCommentCount(response.body().getMeta().getCount());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseListResponseEntity<ArrayList<CommentModel>>> call, Throwable t)
            {
                // A failed call leaves page and the list unchanged.
                finishRefreshing();
            }
        });
    }

    private void finishRefreshing()
    {
        // Callbacks can run after unbind has set refresh to null, hence the check.
        if (refresh != null)
        {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    private void reloadComments()
    {
        page = 1;
        loadComments();
    }

    /**
     * Read from the "isShowKeyboard" extra, default true; it gates the first-load scroll.
     */
    private boolean isShowKeyboard;

    View decorView;

    ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {

        @Override
        public void onGlobalLayout()
        {

            Rect visibleFrame = new Rect();
            //visibleFrame will be populated with the coordinates of your view that area still visible.
            decorView.getWindowVisibleDisplayFrame(visibleFrame);

            // Treats the keyboard as shown when more than a quarter of the root height is covered:
            // with a root height of 1920 and a visible bottom of 1100, the gap is 820, which is
            // more than 480.
            if (decorView.getRootView().getHeight() - (visibleFrame.bottom) > decorView.getRootView().getHeight() / 4)
            {

                // Both branches only log.
                Log.e("hhh", "show------------" + visibleFrame.bottom + "----" + decorView.getRootView().getHeight());
                // 虚拟键盘显示
            }
            else
            {
                Log.e("hhh", "hind------------" + visibleFrame.bottom + "----" + decorView.getRootView().getHeight());
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        if (decorView != null)
        {
            try
            {
                // Removes the listener added in initViews; any exception is printed so destruction
                // still reaches super.onDestroy.
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
