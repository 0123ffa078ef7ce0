/*
 * Renders sub-comments as stacked child rows rather than an adapter-backed list: setDatas stores
 * the list and the current user id, and rebuildViews removes every child and inflates one row per
 * entry via createItemView. Each row shows the time, the author's name as a colored span, an
 * optional "回复" reply target, and the content. The like and reply buttons appear only when
 * showLike is on and the commenter is not the current app user. Clicks, long clicks, likes and
 * replies report the row's position to the matching listener, so positions stay valid only until
 * the next rebuild.
 */
package com.jalrario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.model.SubCommentBean;
import com.jalrario.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {

    /**
     * Whether the like and reply buttons are shown.
     */
    private boolean showLike = true;

    /**
     * Compared with each row's author and target ids to add the (作者) suffix; it must be non-null
     * before rows are built, since equals is called on it.
     */
    private String currentUserId;
    /**
     * Color of the name spans, read from XML by readAttributes.
     */
    private int contentColor;
    private int linkColor;
    private List<SubCommentBean> datas;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private ClickItem likeListener;

    /**
     * Span base that recolors its text and removes underline and shadow; subclasses provide
     * onClick.
     */
    public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {
        private int defaultColor = R.color.black;
        private int color;

        public SpannableClickable(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    /**
     * This constructor skips readAttributes, so contentColor stays 0 here.
     */
    public CommentListView(Context context) {
        super(context);
    }

    public List<SubCommentBean> getDatas() {
        return datas;
    }

    /**
     * @param datas Comment item object list.
     */
    public void setDatas(List<SubCommentBean> datas, String userId) {
        // A null list becomes an empty one, so the rebuild produces no rows; a non-null list is
        // kept by reference.
        this.datas = datas == null ? new ArrayList<SubCommentBean>() : datas;
        this.currentUserId = userId;
        rebuildViews();
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.itemClickListener;
    }

    public void setLikeListener(ClickItem likeListener) {
        this.likeListener = likeListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return itemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Wraps a user name in a clickable span.
     *
     * @param name User name to be shown.
     * @return SpannableString Clickable SpannableString.
     */
    @NonNull
    private SpannableString createUserSpan(String name, final String userId) {
        // The span covers the whole name; tapping it shows a toast with the name and the id
        // string.
        SpannableString ss = new SpannableString(name);
        ss.setSpan(new SpannableClickable(contentColor) {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyApplication.appContext, name + " &id = " + userId, Toast.LENGTH_SHORT).show();
            }
        }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * @param position Position from listview, starting from '0'.
     * @return Inflated layout.
     */
    private View createItemView(final int position) {
        if (inflater == null) {
            // Created for the first row and reused for the rest.
            inflater = LayoutInflater.from(getContext());
        }
        // Inflated without a parent; rebuildViews supplies the row's layout params when adding it.
        View v = inflater.inflate(R.layout.item_comment, null, false);

        TextView tvInfo = (TextView) v.findViewById(R.id.commentTv);
        TextView followDetailLike = (TextView) v.findViewById(R.id.follow_detail_like);
        TextView txtCommentTime = (TextView) v.findViewById(R.id.txt_comment_time);
        TextView followRepeat = (TextView) v.findViewById(R.id.follow_detail_repeat);

        SubCommentBean bean = datas.get(position);
        txtCommentTime.setText(bean.getDtCreateTime());
        // getUser must be non-null for every entry; the target user is optional.
        String authorItem = bean.getUser().getSNick();
        // The author gets the (作者) suffix when their user id equals currentUserId; the target
        // user follows the same rule.
        if (currentUserId.equals(bean.getUser().getIUserId())) {
            authorItem = String.format("%s(作者)", bean.getUser().getSNick());
        }
        String targetUserItem = "";
        if (bean.getTargetUser() != null) {
            if (currentUserId.equals(bean.getTargetUser().getIUserId())) {
                targetUserItem = String.format("%s(作者)", bean.getTargetUser().getSNick());
            } else {
                targetUserItem = bean.getTargetUser().getSNick();
            }
        }

        final String tag = "回复";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // "" + turns a null user id into the string "null".
        builder.append(createUserSpan(authorItem, "" + bean.getUser().getIUserId()));
        // Example: author A replying to B gives "A 回复 B: text"; with no target it is "A: text".
        if (!TextUtils.isEmpty(targetUserItem)) {
            builder.append(" " + tag + " ");
            builder.append(createUserSpan(targetUserItem, "" + bean.getTargetUser().getIUserId()));
        }
        builder.append(": ");
        builder.append(bean.getSContent());

        tvInfo.setText(builder);

        tvInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        tvInfo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so a click does not also fire for it.
                return true;
            }
        });

        // Like and reply stay hidden on the current app user's own comments and whenever showLike
        // is false.
        if (showLike && !AppHelper.isCurrentUser(bean.getUser().getIUserId())) {
            followDetailLike.setVisibility(View.VISIBLE);
            followRepeat.setVisibility(View.VISIBLE);
            // Like status 0 shows the unselected icon; any other value shows the selected one.
            if (bean.getCommentsLikeStatus() == 0) {
                followDetailLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),
                        R.mipmap.icon_unclick_like), null, null, null);
            } else {
                followDetailLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),
                        R.mipmap.icon_click_like_select), null, null, null);
            }
            followDetailLike.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (likeListener != null) {
                        likeListener.onLikeClick(position);
                    }
                }
            });
            // A count above 0 is shown as a number, so 12 gives "12"; 0 or less shows "赞".
            followDetailLike.setText(bean.getCommentsLikes() > 0 ? bean.getCommentsLikes() + "" : "赞");
            followRepeat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (likeListener != null) {
                        likeListener.onRepeatClick(position);
                    }
                }
            });
        } else {
            followDetailLike.setVisibility(View.GONE);
            followRepeat.setVisibility(View.GONE);
        }
        return v;
    }

    public void rebuildViews() {
        // Each call drops every row and inflates all of them again, so cost grows with list size.
        removeAllViews();
        if (datas == null || datas.size() == 0)
            return;
        //add each item
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < datas.size(); i++) {
            View v = createItemView(i);
            if (v == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Index i keeps the rows in the same order as datas.
            addView(v, i, layoutParams);
        }
    }

    /**
     * @param attrs Custom attributes.
     */
    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CommentListView, 0, 0);
        try {
            // black and text_blue are the defaults.
            contentColor = a.getColor(R.styleable.CommentListView_commentContentColor, getResources().getColor(R.color.black));
            linkColor = a.getColor(R.styleable.CommentListView_commentLinkColor, getResources().getColor(R.color.text_blue));
        } finally {
            a.recycle();
        }
    }

    /**
     * Takes effect on the next rebuildViews; rows already built keep their buttons.
     */
    public void setShowLike(boolean showLike) {
        this.showLike = showLike;
    }

    /**
     * Both methods receive the row position captured in createItemView.
     */
    public interface ClickItem {
        public void onLikeClick(int position);

        public void onRepeatClick(int position);
    }

    /**
     * Click listener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
