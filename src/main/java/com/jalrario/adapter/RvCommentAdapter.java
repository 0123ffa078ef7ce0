/*
 * Shows a list of comments in a RecyclerView. Each row has the author's name, avatar, text and
 * time, like and reply controls, and a preview of its sub-comments. setComments replaces the list
 * and redraws it. onBindViewHolder fills a row from its CommentModel and forwards like and reply
 * taps, including those on sub-comments, to a CommentActionListener with the row's current adapter
 * position. The expanded flag is kept in each CommentModel, so tapping the reply-count label and
 * redrawing switches a row between its first two replies and all of them.
 */
package com.jalrario.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrario.R;
import com.jalrario.account.CommentLikeHelper;
import com.jalrario.util.AppHelper;
import com.jalrario.model.CommentModel;
import com.jalrario.view.CommentListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RvCommentAdapter extends RecyclerView.Adapter<RecyclerView
		.ViewHolder> {



	/**
	 * position is the row's adapter position when tapped. subPosition is the index within the
	 * sub-comment list currently shown for that row.
	 */
	public interface CommentActionListener{
		void onLikeClicked(int position);
		void onRepeatClicked(int position);
		void onSubLikeClicked(int position,int subPosition);
		void onSubRepeatClicked(int position,int subPosition);
	}

	private CommentActionListener listener;
	private ArrayList<CommentModel> comments = new ArrayList<>();
	private CommentLikeHelper helper;



	public RvCommentAdapter(Context context) {
		if (helper == null) {
			helper = new CommentLikeHelper(context);
		}
	}

	public void setListener(CommentActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The list is stored by reference, not copied. A null list makes getItemCount fail.
	 */
	public void setComments(ArrayList<CommentModel> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return comments.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final CommentViewHolder commentHolder = (CommentViewHolder) holder;


		// Declared final so the expand listener at the end of this method can reach this row's
		// model.
		final CommentModel model = comments.get(position);


		commentHolder.followName.setText(model.getUser().getSNick());
		Glide.with(commentHolder.itemView.getContext())
				.load(model.getUser().getSAvatar())
				.into(commentHolder.followImage);
		commentHolder.followDetail.setText(model.getSContent());
		commentHolder.followDetailTime.setText(model.getDtCreateTime());

		// The current user's own comments hide both like and reply, so click listeners are only
		// attached for other users' comments.
		if (AppHelper.isCurrentUser(model.getIUserId())) {
			commentHolder.followDetailRepeat.setVisibility(View.GONE);
			commentHolder.followDetailLike.setVisibility(View.GONE);
		} else {
			commentHolder.followDetailRepeat.setVisibility(View.VISIBLE);
			commentHolder.followDetailLike.setVisibility(View.VISIBLE);
			// A count of zero shows empty text instead of "0". For example, 3 likes show "3".
			commentHolder.followDetailLike.setText(model.getCommentsLikes() == 0 ? "" : (model
					.getCommentsLikes() + ""));
			// Status 0 draws the unliked icon on the left. Any other value draws the selected
			// icon.
			if (model.getCommentsLikeStatus() == 0) {
				commentHolder.followDetailLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat
								.getDrawable(holder.itemView.getContext(), R.mipmap
								.icon_unclick_like),
						null, null, null);
			} else {
				commentHolder.followDetailLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat
						.getDrawable(holder.itemView.getContext(), R.mipmap.icon_click_like_select)
						, null, null,
						null);
			}
			commentHolder.followDetailLike.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener!=null){
						// getAdapterPosition is read when the tap happens rather than using the
						// bound position, so the index follows items that have shifted since
						// binding.
						listener.onLikeClicked(holder.getAdapterPosition());
					}
				}
			});
			commentHolder.followDetailRepeat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener!=null){
						listener.onRepeatClicked(holder.getAdapterPosition());
					}
				}
			});
		}
		if (model.getSubComments() != null && model.getSubComments().size() > 0) {
			commentHolder.linSubComment.setVisibility(View.VISIBLE);
			// For example, with 5 replies a collapsed row gets subList(0, 2) and shows two, while
			// with 1 reply it gets subList(0, 1). An expanded row gets the whole list.
			if (model.isExpend()){
				commentHolder.commentList.setDatas(model.getSubComments(),model.getIAuthorId());
			}else {
				// collapsed: show at most the first two replies
				commentHolder.commentList.setDatas(model
								.getSubComments()
								.subList(0, model
										.getSubComments()
										.size() > 2 ? 2 : model
										.getSubComments()
										.size()),
						model.getIAuthorId());
			}
			// index comes from CommentListView and is paired with the row's position at tap time.
			commentHolder.commentList.setLikeListener(new CommentListView.ClickItem() {
				@Override
				public void onLikeClick(int index) {
					if (listener!=null){
						listener.onSubLikeClicked(holder.getAdapterPosition(), index);
					}
				}

				@Override
				public void onRepeatClick(int index) {
					if (listener!=null){
						listener.onSubRepeatClicked(holder.getAdapterPosition(), index);
					}
				}
			});
		} else {
			commentHolder.linSubComment.setVisibility(View.GONE);
		}
		// The label appears only when the collapsed view hides replies, that is, with more than
		// two. For example, 5 replies give "共5条回复".
		if (model.getSubComments() != null && model.getSubComments().size() > 2) {
			commentHolder.txtTotalNum.setVisibility(View.VISIBLE);
			commentHolder.txtTotalNum.setText(String.format("共%s条回复", model.getSubComments()
					.size()));
		} else {
			commentHolder.txtTotalNum.setVisibility(View.GONE);
		}

		// Flips the model's flag and redraws every row, so this row rebinds with the full or
		// trimmed reply list. The label is only visible with more than two replies, so the toggle
		// is only reachable then.
		commentHolder.txtTotalNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				model.setExpend(!model.isExpend());
				notifyDataSetChanged();
			}
		});

	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false: the row takes the parent's layout params, and RecyclerView adds
		// it to the parent itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
				.comment_detail_item_layout, parent, false);
		return new CommentViewHolder(view);
	}


	/**
	 * Holds the views of one comment row. ButterKnife.bind fills the annotated fields when the
	 * holder is created.
	 */
	static class CommentViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.follow_name)
		TextView followName;
		@Bind(R.id.follow_detail)
		TextView followDetail;
		@Bind(R.id.follow_detail_time)
		TextView followDetailTime;
		@Bind(R.id.follow_detail_repeat)
		TextView followDetailRepeat;
		@Bind(R.id.follow_detail_like)
		TextView followDetailLike;
		@Bind(R.id.commentList)
		CommentListView commentList;
		@Bind(R.id.img)
		CircleImageView followImage;
		@Bind(R.id.lin_subcomment)
		LinearLayout linSubComment;
		@Bind(R.id.txt_all_count)
		TextView txtTotalNum;

		CommentViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
