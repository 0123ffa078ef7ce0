/*
 * Backs the detail screen's RecyclerView with three kinds of row. Row 0 holds a header view passed
 * in from outside, row 1 shows the post's comments, and every later row is a recommendation card
 * that RecommendItemBinder binds from recommends at position minus two. The comment row draws the
 * header model's comments into a LinearLayout and reports like taps to the CommentActionListener.
 * Its click handlers open CommentActivity with the post id, the comment count and a comment index.
 * Binds that carry a payload refresh only a card's like state or redraw the comments. In a
 * staggered grid the first two rows span all columns.
 */
package com.jalrario.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.activity.BaseDetailActivity;
import com.jalrario.activity.CommentActivity;
import com.jalrario.application.MyApplication;
import com.jalrario.util.AppHelper;
import com.jalrario.util.JsonUtils;
import com.jalrario.util.RecommendItemBinder;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.view.CommentListView;
import com.jalrario.view.DetailHeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页里的适配器
 */
public class DetailsRecycleAdapterTest extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int itemWidth;
    private boolean showHeader;
    /**
     * Created in setListener; recommendation rows can only be bound after setListener has been
     * called, because onBindViewHolder uses it without a null check.
     */
    private RecommendItemBinder itemBinder;
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Adds a like callback for a comment; the position passed is the comment's index in the header
     * model's comment list, read from the like button's tag in bindComments.
     */
    public interface CommentActionListener extends FragmentHomeRecycleAdapter.ItemActionListener {
        void onCommentLike(int position);
    }

    private ArrayList<RecommendResponseModel> recommends=new ArrayList<>();
    private View headerView;
    private int topMargin = ConvertUtils.dp2px(30);
    private CommentActionListener listener;
    /**
     * Read once from the saved user_info JSON in the constructor; it stays null when nothing is
     * saved, and a later login is not picked up by this adapter.
     */
    private LoginResponse loginUser;
    public void clearRecommends() {
        if (recommends != null) {
            recommends.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The item binder is rebuilt around the new listener, so calling this again also replaces the
     * listener used by recommendation cards.
     */
    public void setListener(CommentActionListener listener) {
        this.listener = listener;
        this.itemBinder = new RecommendItemBinder(listener);
    }

    /**
     * Row 1 is only bound while a header model is set; notifyDataSetChanged redraws every row,
     * including the comment block.
     */
    public void setHeader(DetaisHeaderModel header) {
        this.header = header;
        notifyDataSetChanged();
    }

    /**
     * Must be called before row 0 is created, because onCreateViewHolder wraps this exact view in
     * the header holder; a null view there makes the ViewHolder constructor throw.
     */
    public void setHeaderView(DetailHeaderView headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Drops the screen's listener and header view when the screen is destroyed (the header view
     * itself is released by BaseDetailActivity).
     */
    public void release() {
        this.listener = null;
        this.headerView = null;
    }

    public DetailsRecycleAdapterTest(boolean showHeader, Context context, ArrayList<RecommendResponseModel> recommends) {
        this.recommends = recommends;
        // Half of the screen width left after three 8dp gaps; on a 1080px screen where 8dp is 24px
        // this gives (1080 - 72) / 2 = 504.
        this.itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8) * 3) / 2;
        this.showHeader = showHeader;
        this.context = context;
        if (!TextUtils.isEmpty(MyApplication.spUtils.getString("user_info"))) {
            loginUser = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class);
        }
    }

    public void addRecommends(ArrayList<RecommendResponseModel> recommends) {
        this.recommends.addAll(recommends);
        // Recommendation cards start at adapter position 2, after the header and the comment row;
        // with 10 old and 5 new items this notifies positions 12 to 16.
        notifyItemRangeInserted(this.recommends.size() - recommends.size() + 2, recommends.size());
    }

    @Override
    public int getItemCount() {
        // Always two more than the recommendation count: the header row and the comment row exist
        // even when the list is empty or no header model is set.
        return (this.recommends.size() + 2);
    }

    /**
     * View types match positions: 0 for the header, 1 for the comment block, 2 for every card;
     * onCreateViewHolder and onViewAttachedToWindow rely on these numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else if (position == 1)
            return 1;
        else
            return 2;
    }

    /**
     * Row 0 is never bound here because its view comes ready from setHeaderView; row 1 is skipped
     * until setHeader supplies a model.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (position == 1 && header != null) {
            final DetailCommentViewHolder itemHolder = (DetailCommentViewHolder) holder;
            // Stores 0, which the row click handler set up in onCreateViewHolder sends as the
            // comment position.
            itemHolder.itemView.setTag(position - 1);
            // With 12 comments the label shows a total of 12; with none the label is hidden, so a
            // recycled row shows no stale count.
            if (header.getCommentsNum() > 0) {
                itemHolder.txtAllComment.setVisibility(View.VISIBLE);
                itemHolder.txtAllComment.setText(String.format("共%s条评论", header.getCommentsNum()));
            } else {
                itemHolder.txtAllComment.setVisibility(View.GONE);
            }
            itemHolder.linAllPinlun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the comment list, not the count, before opening the full comment
                    // screen, which starts at comment 0 with the keyboard closed.
                    if (header.getComments() == null || header.getComments().size() == 0) {
                        ToastUtils.showShortToast("还无评论的");
                        return;
                    }
                    holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), CommentActivity.class)
                            .putExtra("iPostsId", header.getIPostsId())
                            .putExtra("count", header.getCommentsNum())
                            .putExtra("position", 0).putExtra("isShowKeyboard", false));
                }
            });
            // Redraws the comments on every full bind; with the expanded flag false at most four
            // rows are drawn, with it true at most five.
            bindComments(itemHolder.linCommentLayout, header, holder, this.expanded);
            // The view-all link appears only when the post has more than three comments; for
            // example 4 comments shows it and 3 hides it.
            if (header.getCommentsNum() > 3) {
                itemHolder.linCommentMore.setVisibility(View.VISIBLE);
                itemHolder.txtMoreAllCount.setText(String.format("查看全部%s条评论", header.getCommentsNum()));
                itemHolder.txtMoreAllCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), CommentActivity.class)
                                .putExtra("iPostsId", header.getIPostsId())
                                .putExtra("count", header.getCommentsNum())
                                .putExtra("position", 0).putExtra("isShowKeyboard", false));
                    }
                });

            } else {
                itemHolder.linCommentMore.setVisibility(View.GONE);
            }
            // Relies on the adapter's context being a BaseDetailActivity; for any other context
            // the cast throws ClassCastException.
            itemHolder.linAddComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseDetailActivity) context).showCommentInput();
                }
            });
            if (loginUser == null) {
                Glide.with(holder.itemView.getContext())
                        .load("")
                        .apply(new RequestOptions().dontAnimate())
                        .into(itemHolder.imgProfile);
            } else {
                Glide.with(holder.itemView.getContext())
                        .load(loginUser.getSAvatar())
                        .apply(new RequestOptions().dontAnimate())
                        .into(itemHolder.imgProfile);
            }
        } else if (position > 1 && recommends.size() > 0) {
            // Cards map to recommends at position minus two; for example adapter position 5 binds
            // recommends.get(3).
            RecommendResponseModel item = recommends.get(position - 2);
            itemBinder.bind(holder, position - 2, item);
        }
    }

    /**
     * Fills the LinearLayout with one inflated row per comment, stopping after five rows when
     * isHasAll is true and after four when it is false. count is both the row index and the
     * position sent to CommentActivity and onCommentLike. A null or empty list returns before
     * removeAllViews, so any rows already in the layout stay.
     */
    private void bindComments(LinearLayout comment, DetaisHeaderModel detaisHeaderModel, RecyclerView.ViewHolder holder, boolean isHasAll) {
        List<DetaisHeaderModel.CommentsBean> comments = detaisHeaderModel.getComments();
        if (comments == null || comments.size() == 0) {
            return;
        }
        comment.removeAllViews();
        int count = 0;
        for (final DetaisHeaderModel.CommentsBean commentModel : comments) {
            if (isHasAll) {
                // count is checked before the row is added, so with isHasAll true rows 0 to 4 are
                // drawn and the sixth comment ends the method.
                if (count > 4) {
                    return;
                }
            } else {
                if (count > 3) {
                    return;
                }
            }

            // Inflated without a parent, so the root's layout_ attributes are dropped and addView
            // later supplies the LinearLayout's default params.
            View commentLayout = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.comment_item_layout, null);
            // Every row after the first gets 15dp of top padding and 8dp at the sides; the first
            // row keeps the layout's own padding.
            if (count > 0) {
                commentLayout.setPadding(ConvertUtils.dp2px(8), ConvertUtils.dp2px(15), ConvertUtils.dp2px(8), 0);
            }

            final int finalCount = count;
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current user's own comment does nothing; other comments open the
                    // comment screen at this index with the keyboard shown.
                    if (!AppHelper.isCurrentUser(commentModel.getUser().getIUserId())) {
                        context.startActivity(new Intent(context, CommentActivity.class)
                                .putExtra("iPostsId", header.getIPostsId())
                                .putExtra("count", header.getCommentsNum())
                                .putExtra("position", finalCount).putExtra("isShowKeyboard", true));
                    }


                }
            });
            CircleImageView img = commentLayout.findViewById(R.id.img);
            TextView followName = commentLayout.findViewById(R.id.follow_name);
            TextView commentDetial = commentLayout.findViewById(R.id.follow_detail);
            TextView time = commentLayout.findViewById(R.id.follow_detail_time);
            TextView repeat = commentLayout.findViewById(R.id.follow_detail_repeat);
            TextView like = commentLayout.findViewById(R.id.follow_detail_like);
            CommentListView subCommentView = commentLayout.findViewById(R.id.commentList);
            LinearLayout likeLayout = commentLayout.findViewById(R.id.lin_detali_like);
            TextView txtAllCount = commentLayout.findViewById(R.id.txt_all_count);
            LinearLayout linSubCommentLayye = commentLayout.findViewById(R.id.lin_subcomment);
            Glide.with(holder.itemView.getContext()).load(commentModel.getUser().getSAvatar()).into(img);
            followName.setText(commentModel.getUser().getSNick());
            commentDetial.setText(commentModel.getSContent());
            time.setText(commentModel.getDtCreateTime());
            // The tag carries the comment index to the click handler, which skips the call while
            // no listener is set, such as after release.
            likeLayout.setTag(count);
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int count = (int) v.getTag();
                        listener.onCommentLike(count);
                    }
                }
            });
            // The current user's own comments show no like or reply controls
            if (AppHelper.isCurrentUser(commentModel.getUser().getIUserId())) {
                like.setVisibility(View.GONE);
                repeat.setVisibility(View.GONE);
            } else {
                like.setVisibility(View.VISIBLE);
                repeat.setVisibility(View.VISIBLE);
                // A like count of 0 or less shows the word for like instead of a number.
                like.setText(commentModel.getCommentsLikes() <= 0 ? "赞" : commentModel.getCommentsLikes() + "");
                // Status 0 gets the unliked icon; any other value gets the liked icon.
                if (commentModel.getCommentsLikeStatus() == 0) {
                    like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_unclick_like), null, null, null);
                } else {

                    like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_click_like_select), null, null, null);
                }
                // Opens the comment screen at this comment without passing isShowKeyboard.
                repeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        comment.getContext().startActivity(new Intent(comment.getContext(), CommentActivity.class)
                                .putExtra("iPostsId", header.getIPostsId())
                                .putExtra("count", header.getCommentsNum())
                                .putExtra("position", finalCount));
                    }
                });
            }
            // Only the first sub-comment is drawn, with likes hidden, while the total line counts
            // all of them; for example 3 replies show one reply and a total of 3. The header's
            // getAuth must be non-null here.
            if (commentModel.getSubComments() != null && commentModel.getSubComments().size() > 0) {
                linSubCommentLayye.setVisibility(View.VISIBLE);
                subCommentView.setShowLike(false);
                subCommentView.setDatas(commentModel.getSubComments().subList(0, 1), detaisHeaderModel.getAuth().getIUserId());
                txtAllCount.setText(String.format("共%s条评论", commentModel.getSubComments().size()));
            } else {
                linSubCommentLayye.setVisibility(View.GONE);
            }
            comment.addView(commentLayout);
            count++;
        }
    }


    private boolean expanded;
    private DetaisHeaderModel header;

    /**
     * With no payloads this falls back to the full bind; otherwise it refreshes only a card's like
     * state or the comment block.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof FragmentHomeRecycleAdapter.HomeItemViewHolder) {
                // The first payload must be an Integer index into recommends, not the adapter
                // position; for example notifying position 4 with payload 2 refreshes
                // recommends.get(2).
                RecommendResponseModel item = recommends.get((int) payloads.get(0));
                FragmentHomeRecycleAdapter.HomeItemViewHolder itemHolder = (FragmentHomeRecycleAdapter.HomeItemViewHolder) holder;
                itemHolder.txtLikeNum.setText("" + item.getLikes());
                // Status 0 shows the plain like icon; any other value shows the selected one.
                if (item.getPostsLikeStatus() == 0) {
                    itemHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like), null, null, null);
                } else {
                    itemHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like_select), null, null, null);
                }
            } else if (holder instanceof DetailCommentViewHolder) {
                DetailCommentViewHolder commentHolder = (DetailCommentViewHolder) holder;
                // Redraws the comments with the higher limit of five rows and asks the comment
                // list for focus.
                bindComments(commentHolder.linCommentLayout, header, holder, true);
                commentHolder.linCommentLayout.requestFocus();

            }

        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0, 1 or 2, and getItemViewType never produces
        // another type.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new HeaderViewHolder(this.headerView);
        } else if (viewType == 1) {
            View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_item_comment_layout, parent, false);
            // Opens the comment screen at the index stored in the item tag by onBindViewHolder.
            // The null checks run before the tag is read; the tag stays unset until row 1 is bound
            // with a header, because the row is created even before setHeader.
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (header == null || header.getComments() == null || header.getComments().size() == 0) {
                        ToastUtils.showShortToast("还无评论的");
                        return;
                    }
                    parent.getContext().startActivity(new Intent(parent.getContext(), CommentActivity.class)
                            .putExtra("iPostsId", header.getIPostsId())
                            .putExtra("count", header.getCommentsNum())
                            .putExtra("position", (int) v.getTag()));
                }
            });

            holder = new DetailCommentViewHolder(commentView);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recommend_item_layout, parent, false);
            holder = new FragmentHomeRecycleAdapter.HomeItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only a StaggeredGridLayoutManager gives staggered layout params; there the header and
        // comment rows span every column, while cards keep one column.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            // getAdapterPosition can be NO_POSITION (-1) after a removal; getItemViewType then
            // returns 2 and the row's span is left unchanged.
            int type = getItemViewType(holder.getAdapterPosition());
            if (type != 2) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }

        }
    }

    /**
     * Holds the comment block's views; ButterKnife.bind fills the annotated fields through the
     * matching ViewBinder class when the holder is created.
     */
    static class DetailCommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_all_comment)
        TextView txtAllComment;
        @Bind(R.id.lin_add_comment)
        LinearLayout linAddComment;
        @Bind(R.id.lin_comment_layout)
        LinearLayout linCommentLayout;
        @Bind(R.id.img_profile)
        CircleImageView imgProfile;
        @Bind(R.id.lin_comment_more)
        LinearLayout linCommentMore;
        @Bind(R.id.txt_more_all_count)
        TextView txtMoreAllCount;
        @Bind(R.id.lin_all_pinlun)
        RelativeLayout linAllPinlun;

        DetailCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class WebViewViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.web)
        WebView web;

        protected WebViewViewHolder() {
            super(null);
        }
    }
}
