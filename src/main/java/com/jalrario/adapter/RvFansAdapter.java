/*
 * Lists fans in a RecyclerView. Each row shows an avatar, a nickname, post and fan counts, and a
 * follow button whose look depends on the follow status. setFans replaces the list and redraws it.
 * Taps on the follow button or the avatar go to an AdapterItemListener with the row's position.
 */
package com.jalrario.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrario.R;
import com.jalrario.listener.AdapterItemListener;
import com.jalrario.util.AppHelper;
import com.jalrario.model.FansModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RvFansAdapter extends RecyclerView.Adapter<RecyclerView
		.ViewHolder> {

	private AdapterItemListener listener;
	private ArrayList<FansModel> fans = new ArrayList<>();

	public RvFansAdapter() {
	}

	/**
	 * Keeps the caller's list rather than a copy. A null list makes getItemCount fail.
	 */
	public RvFansAdapter(ArrayList<FansModel> fans) {
		this.fans = fans;
	}

	public void setListener(AdapterItemListener listener) {
		this.listener = listener;
	}

	public void setFans(ArrayList<FansModel> fans) {
		this.fans = fans;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return fans.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Fills the row only when the list has items. Otherwise the holder keeps whatever it
		// showed before.
		if (fans.size() > 0) {
			final ReceiverFollowViewHolder receiverFollowHolder = (ReceiverFollowViewHolder) holder;
			final FansModel model = fans.get(position);
			Glide.with(holder.itemView.getContext())
					.load(model.getUser().getSAvatar())
					.into(receiverFollowHolder.img);
			receiverFollowHolder.txtTitle.setText(model.getUser().getSNick());
			// For example, 12 posts give "12篇内容" and 3 fans give "3个粉丝".
			receiverFollowHolder.txtNoteCount.setText(String.format("%s篇内容", model
					.getPostsNum()));
			receiverFollowHolder.txtFollows.setText(String.format("%s个粉丝", model
					.getFansNum()));

			// The button's appearance is handed to AppHelper along with the raw follow status,
			// which is not interpreted here.
			AppHelper.updateFollowButton(receiverFollowHolder.txtActionFollow, model.getFollowStatus());

			receiverFollowHolder.txtActionFollow.setOnClickListener(new View
					.OnClickListener
					() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						// Passes the position captured when the row was last bound, so the
						// listener receives the index from that bind.
						listener.onFollowClick(position);
					}
				}
			});
			receiverFollowHolder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onAvatarClick(position);
					}
				}
			});
		}
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
				.receiver_follower_item_layout, parent, false);
		return new ReceiverFollowViewHolder(view);
	}


	/**
	 * Holds the views of one fan row. ButterKnife.bind fills the annotated fields when the holder
	 * is created.
	 */
	static class ReceiverFollowViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.img)
		CircleImageView img;
		@Bind(R.id.txt_title)
		TextView txtTitle;
		@Bind(R.id.txt_note_count)
		TextView txtNoteCount;
		@Bind(R.id.txt_follows)
		TextView txtFollows;
		@Bind(R.id.txt_action_follow)
		TextView txtActionFollow;

		ReceiverFollowViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
