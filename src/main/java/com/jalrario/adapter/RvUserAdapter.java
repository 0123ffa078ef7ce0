/*
 * Shows a list of users, each row with avatar, nickname, intro text and a follow button whose look
 * is set from the user's follow status. The list comes from the constructor or setUsers, which
 * redraws all rows; the no-argument constructor starts with an empty list. Avatar and
 * follow-button clicks go to the listener with the row position passed to that bind call.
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
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.listener.AdapterItemListener;
import com.jalrario.model.SearchUserModel;
import com.jalrario.util.AppHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Description: 关注列表
 * 搜索用户列表
 */

public class RvUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AdapterItemListener listener;
    /**
     * Defaults to an empty list so getItemCount returns 0 before data arrives; the constructor or
     * setUsers replaces it outright.
     */
    private ArrayList<SearchUserModel> users = new ArrayList<>();


    public RvUserAdapter(ArrayList<SearchUserModel> users) {
        this.users = users;
    }

    /**
     * Keeps the empty default list until setUsers is called.
     */
    public RvUserAdapter() {
    }

    public void setListener(AdapterItemListener listener) {
        this.listener = listener;
    }

    public void setUsers(ArrayList<SearchUserModel> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (users.size() > 0) {
            ReceiverFollowViewHolder receiverFollowViewHolder = (ReceiverFollowViewHolder) holder;
            final SearchUserModel searchUserModel = users.get(position);

            // The placeholder icon shows while loading and also when the avatar load fails.
            Glide.with(holder.itemView.getContext())
                    .load(searchUserModel.getSAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_user_image_empty).error(R.mipmap.icon_user_image_empty))
                    .into(receiverFollowViewHolder.img);

            receiverFollowViewHolder.txtTitle.setText(searchUserModel.getSNick());
            // The follower-count view is hidden in every row, and the note-count view shows the
            // user's intro text.
            receiverFollowViewHolder.txtFollows.setVisibility(View.GONE);
            receiverFollowViewHolder.txtNoteCount.setText(searchUserModel.getSIntro());

            // A new listener is set on every bind, replacing the one from the view's previous row,
            // and reports the position given to this call.
            receiverFollowViewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAuthorClick(position);
                    }
                }
            });


            // Applied on every bind with this user's status, because a recycled row may last have
            // shown another user.
            AppHelper.updateFollowButton(receiverFollowViewHolder.txtActionFollow, searchUserModel.getFollowStatus());
            receiverFollowViewHolder.txtActionFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFollowClick(position);
                    }
                }
            });
        }
    }

    /**
     * Every row inflates the same follower layout, whatever viewType is.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_follower_item_layout, parent, false);
        return new ReceiverFollowViewHolder(itemView);
    }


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

        ReceiverFollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
