/*
 * Shows RecommendResponseModel posts in a RecyclerView, one fllow_item_layout row each: author
 * avatar and name, relative update time, a cover scaled to screen width, title, description,
 * counts of likes, comments and collects, and like and collect icons. onCreateViewHolder inflates
 * a row and stores the parent's Context, which every later Glide and drawable call uses. The full
 * onBindViewHolder fills the whole row, while the payload overload redraws only the like and
 * collect state. Taps on the row and its action views go by position to an optional
 * OnItemActionListener. setData swaps the list and redraws everything.
 */
package com.jalrario.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.model.RecommendResponseModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentFllowRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is stored as passed in, not copied. getItemCount and both binds read it directly,
     * so it must be non-null, and outside changes need setData or a notify call to appear.
     */
    private ArrayList<RecommendResponseModel> models;

    /**
     * Both sizes are computed once in the constructor and never updated. screenWidth is the
     * cover's width in pixels, and likeImageSize is 15dp converted to pixels for the liker
     * avatars.
     */
    private int screenWidth;
    private int likeImageSize;

    public FragmentFllowRecycleAdapter(ArrayList<RecommendResponseModel> models) {
        this.models = models;
        screenWidth = ScreenUtils.getScreenWidth();
        likeImageSize = ConvertUtils.dp2px(15);
    }

    /**
     * This is null until the first onCreateViewHolder call. Binds rely on it being set already.
     */
    private Context context;
    /**
     * This may stay null; every click handler checks it before calling.
     */
    private OnItemActionListener actionListener;

    public void setOnItemActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row without payloads, so each row takes the full
     * bind path.
     */
    public void setData(ArrayList<RecommendResponseModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fllow_item_layout, parent, false);
        context = parent.getContext();
        // One listener is set per created row. It reads the position from the row's tag, which
        // each bind rewrites, so a recycled row reports the item it currently shows.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onItemClick((int) v.getTag());
            }
        });
        return new FllowViewHolder(rootView);
    }


    @Override
    public int getItemCount() {
        // A null list fails here, so setData must not be given null.
        return models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item, the tag and the click callbacks all use the bound position.
        final RecommendResponseModel model = this.models.get(position);
        //赋值
        FllowViewHolder fllowViewHolder = (FllowViewHolder) holder;
        // This tag feeds the row-click listener from onCreateViewHolder; without it, the cast in
        // that listener would fail.
        fllowViewHolder.itemView.setTag(position);
        Glide.with(context).load(model.getAuth().getSAvatar()).into(fllowViewHolder.profileImage);
        fllowViewHolder.txtProfileName.setText(model.getAuth().getSNick());
        // iUpTime is in seconds; multiplying by 1000L as a long gives milliseconds without int
        // overflow.
        fllowViewHolder.txtTime.setText(TimeUtils.getFriendlyTimeSpanByNow(model.getIUpTime() * 1000L));

        //对图片进行缩放
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fllowViewHolder.img.getLayoutParams();
        params.width = screenWidth;
        // The height keeps the first cover's aspect ratio at full width. The multiplication comes
        // before the integer division to keep precision: screen 1080, cover 800x600 gives
        // 1080*600/800 = 810.
        params.height = screenWidth * model.getCover().get(0).getIHeight() / model.getCover().get(0).getIWidth();


        // The same width and height are passed to Glide, so the thumbnail is decoded at the size
        // it is displayed.
        Glide.with(context)
                .load(model.getCover().get(0).getSThumb())
                .apply(new RequestOptions().override(screenWidth, screenWidth * model.getCover().get(0).getIHeight() / model.getCover().get(0).getIWidth()))
                .into(fllowViewHolder.img);
        fllowViewHolder.txtTitle.setText(model.getSTitle());
        fllowViewHolder.txtDetails.setText(model.getTDes());

        // The counts block is shown when at least one of likes, comments or collects is positive;
        // otherwise it is GONE.
        if (model.getLikes() > 0 || model.getCommentsNum() > 0 || model.getCollects() > 0) {
            fllowViewHolder.relLikeAndSaveRoot.setVisibility(View.VISIBLE);
            //点赞条数
            if (model.getLikes() > 0) {
                fllowViewHolder.relLike.setVisibility(View.VISIBLE);
                fllowViewHolder.txtLikeNum.setText(String.format("%s人赞了", model.getLikes()));

                // Avatars fill from likeImg3 leftward: one liker uses slot 3, two use 3 and 2,
                // three or more use all three. Slots are cleared first, so a recycled holder shows
                // no liker of an earlier post.
                Glide.with(context).clear(fllowViewHolder.likeImg1);
                Glide.with(context).clear(fllowViewHolder.likeImg2);
                Glide.with(context).clear(fllowViewHolder.likeImg3);
                // With a null or empty user list, all three slots stay cleared and the text from
                // the format above remains. With one or two likers, the text is replaced by a
                // fixed count; with three or more, the formatted count stays.
                if (model.getUser() != null && model.getUser().size() > 0) {
                    if (model.getUser().size() == 1) {
                        Glide.with(context).load(model.getUser().get(0).getSAvatar()).apply(new RequestOptions().override(likeImageSize, likeImageSize)).into(fllowViewHolder.likeImg3);
                        fllowViewHolder.txtLikeNum.setText("1人赞了");
                    } else if (model.getUser().size() == 2) {
                        Glide.with(context).load(model.getUser().get(0).getSAvatar()).apply(new RequestOptions().override(likeImageSize, likeImageSize)).into(fllowViewHolder.likeImg3);
                        Glide.with(context).load(model.getUser().get(1).getSAvatar()).apply(new RequestOptions().override(likeImageSize, likeImageSize)).into(fllowViewHolder.likeImg2);
                        fllowViewHolder.txtLikeNum.setText("2人赞了");
                    } else if (model.getUser().size() >= 3) {
                        Glide.with(context).load(model.getUser().get(0).getSAvatar()).apply(new RequestOptions().override(likeImageSize, likeImageSize)).into(fllowViewHolder.likeImg3);
                        Glide.with(context).load(model.getUser().get(1).getSAvatar()).apply(new RequestOptions().override(likeImageSize, likeImageSize)).into(fllowViewHolder.likeImg2);
                        Glide.with(context).load(model.getUser().get(2).getSAvatar()).apply(new RequestOptions().override(likeImageSize, likeImageSize)).into(fllowViewHolder.likeImg1);
                    }
                }

            } else {
                // INVISIBLE, unlike the GONE used for the comment and collect counts, keeps the
                // like row's space in the layout.
                fllowViewHolder.relLike.setVisibility(View.INVISIBLE);
            }


            if (model.getCommentsNum() > 0) {
                fllowViewHolder.txtCommentNum.setVisibility(View.VISIBLE);
                fllowViewHolder.txtCommentNum.setText(String.format("%s条评论", model.getCommentsNum()));
            } else {
                //评论条数
                fllowViewHolder.txtCommentNum.setVisibility(View.GONE);
            }

            if (model.getCollects() > 0) {
                fllowViewHolder.txtSaveNum.setVisibility(View.VISIBLE);
                fllowViewHolder.txtSaveNum.setText(String.format("%s个收藏", model.getCollects()));
            } else {
                fllowViewHolder.txtSaveNum.setVisibility(View.GONE);
            }
        } else {
            fllowViewHolder.relLikeAndSaveRoot.setVisibility(View.GONE);
        }

        // 0 means not liked; any other value shows the selected icon. The same rule applies to
        // the collect status below.
        if (model.getPostsLikeStatus() == 0) {
            fllowViewHolder.txtLinLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like), null, null, null);
        } else {
            fllowViewHolder.txtLinLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like_select), null, null, null);
        }

        if (model.getPostsCollectStatus() == 0) {
            fllowViewHolder.txtLinSave.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_save), null, null, null);
        } else {
            fllowViewHolder.txtLinSave.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_save_select), null, null, null);
        }

        //回调事件监听
        fllowViewHolder.linLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onLikeClick(position);
            }
        });

        fllowViewHolder.linSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onSaveClick(position);
            }
        });

        fllowViewHolder.linForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onForwardClick(position);
            }
        });

        fllowViewHolder.linAms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onAmsClick(position);
            }
        });

        fllowViewHolder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onProfileClick(position);
            }
        });
    }

    /**
     * 部分更新，用于显示点赞文字
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads come from plain notify calls and fall through to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Payload binds only refresh the like and save icons, the like text and the like
            // row's visibility, as the full bind sets it; avatars and the other counts keep
            // whatever the last full bind set.
            RecommendResponseModel model = models.get(position);

            FllowViewHolder fllowViewHolder = (FllowViewHolder) holder;
            // This uses the same visibility rules as the full bind, so a like toggled from zero to
            // one makes the block appear.
            fllowViewHolder.relLikeAndSaveRoot.setVisibility(model.getLikes() > 0 || model.getCommentsNum() > 0 || model.getCollects() > 0 ? View.VISIBLE : View.GONE);
            fllowViewHolder.relLike.setVisibility(model.getLikes() > 0 ? View.VISIBLE : View.INVISIBLE);

            if (model.getPostsLikeStatus() == 0) {
                fllowViewHolder.txtLinLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like), null, null, null);
                fllowViewHolder.txtLikeNum.setText(String.format("%s人赞了", model.getLikes()));
            } else {
                fllowViewHolder.txtLinLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like_select), null, null, null);
                // When the post is liked by the current user, the text names the user separately
                // and counts the rest as likes minus one; for example, 5 likes shows 4.
                fllowViewHolder.txtLikeNum.setText(String.format("你和%s人赞了", model.getLikes() - 1));
            }

            if (model.getPostsCollectStatus() == 0) {
                fllowViewHolder.txtLinSave.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_save), null, null, null);
            } else {
                fllowViewHolder.txtLinSave.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_save_select), null, null, null);
            }
        }
    }

    /**
     * Each callback receives the adapter position captured at the last bind; onItemClick receives
     * the position stored in the row's tag.
     */
    public interface OnItemActionListener {
        void onItemClick(int pos);

        void onProfileClick(int pos);

        void onLikeClick(int pos);

        void onSaveClick(int pos);

        void onForwardClick(int pos);

        void onAmsClick(int pos);
    }

    /**
     * Fields are package-private so that the binder in the same package can assign them. They are
     * all set in the constructor.
     */
    static class FllowViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.profile_image)
        CircleImageView profileImage;

        @Bind(R.id.txt_profile_name)
        TextView txtProfileName;

        @Bind(R.id.txt_time)
        TextView txtTime;

        @Bind(R.id.img)
        ImageView img;

        @Bind(R.id.txt_title)
        TextView txtTitle;

        @Bind(R.id.txt_details)
        TextView txtDetails;

        @Bind(R.id.txt_like_num)
        TextView txtLikeNum;

        @Bind(R.id.like_img1)
        CircleImageView likeImg1;

        @Bind(R.id.like_img2)
        CircleImageView likeImg2;

        @Bind(R.id.like_img3)
        CircleImageView likeImg3;

        @Bind(R.id.txt_comment_num)
        TextView txtCommentNum;

        @Bind(R.id.txt_save_num)
        TextView txtSaveNum;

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

        @Bind(R.id.rel_like)
        RelativeLayout relLike;


        @Bind(R.id.rel_like_and_save_root)
        RelativeLayout relLikeAndSaveRoot;

        FllowViewHolder(View view) {
            super(view);
            // This dispatches to FragmentFllowRecycleAdapter$FllowViewHolder$$ViewBinder.bind with
            // this view as source; a missing id fails here.
            ButterKnife.bind(this, view);
        }
    }


}
