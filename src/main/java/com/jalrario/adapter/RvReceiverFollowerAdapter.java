/*
 * Lists messages, one row per MessageItemModel, showing the sender's avatar and nickname, the
 * message's creation time and a follow button. setMessages swaps the list and redraws it. Clicks
 * go to an optional AdapterItemListener with the adapter position: the follow button calls
 * onActionClick and the avatar calls onUserClick.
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
import com.jalrario.model.MessageItemModel;
import com.jalrario.util.AppHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RvReceiverFollowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by reference in the list constructor and in setMessages; the empty initializer list
     * stays only with the no-argument constructor.
     */
    private ArrayList<MessageItemModel> msgs = new ArrayList<>();
    private AdapterItemListener listener;

    /**
     * msgs stays an empty list, so no rows show until setMessages.
     */
    public RvReceiverFollowerAdapter() {
    }

    public RvReceiverFollowerAdapter(ArrayList<MessageItemModel> msgs) {
        this.msgs = msgs;
    }

    public void setListener(AdapterItemListener listener){
        this.listener = listener;
    }

    public void setMessages(ArrayList<MessageItemModel> messages) {
        this.msgs = messages;
        // A full redraw is used because the row count can change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItemCount returns msgs.size(), so an empty list gives no rows to bind.
        if (msgs.size() > 0) {
            ReceiverFollowViewHolder h = ((ReceiverFollowViewHolder) holder);
            MessageItemModel m = msgs.get(position);
            // No placeholder or error image is set here.
            Glide.with(holder.itemView.getContext()).load(m.getUser().getSAvatar()).into(h.img);
            h.txtTitle.setText(m.getUser().getSNick());
            // The note-count view holds the message's creation time here, and the follows text is
            // hidden.
            h.txtNoteCount.setText(m.getDtCreateTime());
            h.txtFollows.setVisibility(View.GONE);
            AppHelper.updateFollowButton(h.txtActionFollow, m.getFollowStatus());
            // Both handlers capture this bind's position; the null check lets the adapter work
            // without a listener.
            h.txtActionFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onActionClick(position);
                    }
                }
            });
            h.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onUserClick(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type: every row uses the receiver_follower layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_follower_item_layout, parent, false);
        return new ReceiverFollowViewHolder(view);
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
