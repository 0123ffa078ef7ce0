/*
 * Feeds a RecyclerView that shows a post detail screen as a fixed header row, a comment summary
 * row and then recommended posts sized for two columns. Position alone picks the row kind: 0 is
 * the caller's prebuilt header view, 1 is the comment block filled from the header model, and each
 * later position maps to recommendItems at position minus 2. onCreateViewHolder inflates per kind,
 * onBindViewHolder fills it, and onViewAttachedToWindow lets the first two rows span every column
 * of a staggered grid. Item clicks reach the item listener as list indexes.
 */
package com.jalrario.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.activity.CommentActivity;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.SubCommentBean;
import com.jalrario.view.CommentListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DetailsRecycleAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Row kinds are decided by position, not by data; see getItemViewType.
	 */
	private static final int HEADER_TYPE = 0;
	private static final int COMMENT_TYPE = 1;
	private static final int ITEM_TYPE = 2;

	/**
	 * Supplied by the caller and wrapped as-is for position 0; onBindViewHolder returns before
	 * touching it, so its content is the caller's to fill.
	 */
	private View headerView;

    /**
     * Kept by reference, so later changes by the caller appear once the adapter is notified; list
     * index i is drawn at position i + 2.
     */
    private ArrayList<RecommendResponseModel> recommendItems;
    /**
     * imgWidth is fixed in the constructor, while imgHeight is recomputed on every item bind and
     * holds only the last item's value.
     */
    private int imgHeight, imgWidth;
    private FragmentHomeRecycleAdapter.ItemActionListener itemListener;

    private int imageSize;
    /**
     * May be null; then the comment row stays unbound and clicking it does nothing.
     */
    private DetaisHeaderModel header;

    /**
     * Example: a 1080 px wide screen at density 3 gives dp2px(8) = 24, so imgWidth = (1080 - 72) /
     * 2 = 504 px and imageSize = 72 px.
     */
    public DetailsRecycleAdapterNew(View headerView, DetaisHeaderModel header, ArrayList<RecommendResponseModel> recommendItems, FragmentHomeRecycleAdapter.ItemActionListener itemListener) {
        this.headerView = headerView;
        this.header = header;
        this.recommendItems = recommendItems;
        this.itemListener = itemListener;
        // Two columns with three 8dp gaps, and the 24dp author avatar of the feed card.
        imgWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8) * 3) / 2;
        imageSize = ConvertUtils.dp2px(24);
    }

	@Override
	public int getItemCount() {
		// Two fixed rows precede the items, so an empty list still yields the header and comment
		// rows (count 2).
		return recommendItems.size() +2;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with three items, positions 0 to 4 give header, comment, then items for list
		// indexes 0, 1 and 2.
		if (position == 0) {
			return HEADER_TYPE;
		} else if (position == 1) {
			return COMMENT_TYPE;
		} else {
			return ITEM_TYPE;
		}
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The header view arrives from the caller already built, so there is nothing to bind.
        if(position==0){
            return;
        }else{
            if (position == 1 && header != null) {
                DetailCommentViewHolder commentViewHolder = (DetailCommentViewHolder) holder;
                commentViewHolder.itemView.setTag(position);
                // The total comes from the header model's comment count, not from how many
                // comments are rendered below it.
                commentViewHolder.txtAllComment.setText(String.format("共%s条评论", header.getCommentsNum()));
                renderComments(commentViewHolder.linCommentLayout, header, holder, false);
                commentViewHolder.linAddComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShortToast("添加");
                    }
                });

            } else if (getItemViewType(position) == ITEM_TYPE && recommendItems.size() > 0) {
            FragmentHomeRecycleAdapter.HomeItemViewHolder homeItemViewHolder = (FragmentHomeRecycleAdapter.HomeItemViewHolder) holder;
            // Item positions start at 2, so position 5 reads list index 3.
            final RecommendResponseModel itemsBean = recommendItems.get(position - 2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeItemViewHolder.img.getLayoutParams();
            params.width = imgWidth;
            // Height keeps the first cover's aspect ratio at the fixed column width; multiplying
            // before dividing keeps integer precision. Example: width 504 and a 1000x1500 cover
            // give 504 * 1500 / 1000 = 756.
            imgHeight = imgWidth * itemsBean.getCover().get(0).getIHeight() / itemsBean.getCover().get(0).getIWidth();
            params.height = imgHeight;
            homeItemViewHolder.img.setLayoutParams(params);
            // One options object is sized for the cover and then re-sized to the avatar square
            // before the second load.
            RequestOptions op = new RequestOptions();
            op.dontAnimate();
            op.override(imgWidth, imgHeight);
            Glide.with(holder.itemView.getContext()).load(itemsBean.getCover().get(0).getSThumb()).apply(op).into(homeItemViewHolder.img);
            op.override(imageSize, imageSize);
            Glide.with(holder.itemView.getContext()).load(itemsBean.getAuth().getSAvatar()).apply(op).into(homeItemViewHolder.imgAuthor);
            homeItemViewHolder.txtDescribe.setText(itemsBean.getTDes());
            homeItemViewHolder.txtAuthor.setText(itemsBean.getAuth().getSNick());
            homeItemViewHolder.txtLikeNum.setText(itemsBean.getLikes() + "");
            // Status 0 shows the plain like icon; any other value shows the selected icon.
            if (itemsBean.getPostsLikeStatus() == 0) {
                homeItemViewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_like), null, null, null);
            } else {
                homeItemViewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_like_select), null, null, null);
            }

            // position is captured at bind time, so the listener receives the list index the row
            // had when last bound.
            homeItemViewHolder.linDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onDetailClick(position - 2);
                    }
                }
            });

            homeItemViewHolder.linAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShortToast("点击作者");
                }
            });

            homeItemViewHolder.linLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onLikeClick(position - 2);
                    }
                }
            });
        }
        }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Each branch matches one value getItemViewType returns; any other value would leave
		// holder null.
		if (viewType == HEADER_TYPE) {
			holder = new HeaderViewHolder(headerView);
		} else if (viewType == COMMENT_TYPE) {
			// Set once per created view rather than per bind; it reads header at click time, so it
			// uses whatever model the adapter holds then.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_item_comment_layout, parent, false);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row opens the comments of the post in the header model; without one
					// there is nothing to open.
					if (header == null) return;
					parent.getContext().startActivity(new Intent(parent.getContext(), CommentActivity.class).putExtra("iPostsId", header.getIPostsId()).putExtra("count", header.getCommentsNum()));
				}
			});
			holder = new DetailCommentViewHolder(view);
		} else if (viewType == ITEM_TYPE) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recommend_item_layout, parent, false);
			holder = new FragmentHomeRecycleAdapter.HomeItemViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		// Non-item rows take the full width of a staggered grid while items keep one column. A
		// holder without a position (-1) counts as an item in getItemViewType and is left alone.
		if (lp != null
				&& lp instanceof StaggeredGridLayoutManager.LayoutParams
				&& getItemViewType(holder.getAdapterPosition()) != ITEM_TYPE) {
			((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
		}
	}

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

		HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Its three fields are filled by ButterKnife.bind in the constructor through the matching
	 * ViewBinder.
	 */
	static class DetailCommentViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.txt_all_comment)
		TextView txtAllComment;
		@Bind(R.id.lin_add_comment)
		LinearLayout linAddComment;
		@Bind(R.id.lin_comment_layout)
		LinearLayout linCommentLayout;

		DetailCommentViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	static class WebViewViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.web)
		WebView web;

		protected WebViewViewHolder() {
			super(null);
		}
	}

    /**
     * Builds one inflated row per top-level comment into linCommentLayout, each with avatar, name,
     * text, time, like count and at most one sub-comment preview. onBindViewHolder calls it with
     * isSubComment false.
     */
    private void renderComments(LinearLayout linCommentLayout, DetaisHeaderModel responseModel, RecyclerView.ViewHolder holder, boolean isSubComment) {

        List<DetaisHeaderModel.CommentsBean> comments = responseModel.getComments();
        // Recycled holders keep their previous rows, so clearing first stops each rebind from
        // appending duplicates.
        linCommentLayout.removeAllViews();
        int count = 0;
        for (DetaisHeaderModel.CommentsBean comment : comments) {

            // count counts views already added, so the break happens after index 3 (top level) or
            // index 4 (sub-comment).
            if (isSubComment ? count > 4 : count > 3) {
                break;
            }
            View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.comment_item_layout, null);

            CircleImageView img = view.findViewById(R.id.img);
            TextView follow_name = view.findViewById(R.id.follow_name);
            TextView follow_detail = view.findViewById(R.id.follow_detail);
            TextView follow_detail_time = view.findViewById(R.id.follow_detail_time);
            TextView like = view.findViewById(R.id.follow_detail_like);
            CommentListView comment_list = view.findViewById(R.id.commentList);
            TextView txt_all_count = view.findViewById(R.id.txt_all_count);
            LinearLayout lin_subcomment = view.findViewById(R.id.lin_subcomment);

            Glide.with(holder.itemView.getContext()).load(comment.getUser().getSAvatar()).into(img);
            follow_name.setText(comment.getUser().getSNick());
            follow_detail.setText(comment.getSContent());
            follow_detail_time.setText(comment.getDtCreateTime() + "");
            like.setText(comment.getCommentsLikes() + "");
            if (comment.getCommentsLikeStatus() == 0) {
                like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_unclick_like), null, null, null);
            } else {
                like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_click_like_select), null, null, null);
            }
            // Shows the size of the whole top-level comment list, the same number in every row.
            txt_all_count.setText(String.format("共%s条评论", comments.size()));
            // A null or empty sub-comment list hides the sub-comment area.
            if (comment.getSubComments() != null && comment.getSubComments().size() > 0) {
                lin_subcomment.setVisibility(View.VISIBLE);
                // subList(0, 1) keeps only the first sub-comment; the size check above guarantees
                // at least one exists.
                List<SubCommentBean> subComments = comment.getSubComments().subList(0, 1);
                //子评论
                comment_list.setDatas(subComments, responseModel.getAuth().getIUserId());
            } else {
                lin_subcomment.setVisibility(View.GONE);

            }

            // count rises once per added row and feeds the limit check at the top of the next
            // pass.
            count++;
            linCommentLayout.addView(view);
        }
    }
}
