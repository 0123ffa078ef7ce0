/*
 * Lists message items in one row layout. Each row shows the user's nickname and avatar, a creation
 * time string and a thumbnail, and reports avatar taps to an AdapterItemListener by adapter
 * position. The list comes from the constructor and can be swapped with setItems, which redraws
 * every row.
 */
package com.jalrario.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.listener.AdapterItemListener;
import com.jalrario.model.MessageItemModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RViewReceiverLikeAndSaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; avatar taps are ignored while it is null.
     */
    private AdapterItemListener listener;

    static class ReceiverLikeAndSaveViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        CircleImageView img;
        @Bind(R.id.txt_title)
        TextView txtTitle;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.img_detail)
        ImageView imgDetail;

        ReceiverLikeAndSaveViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Held by reference and read on each bind, so changes to it need a notify call before they
     * show.
     */
    private ArrayList<MessageItemModel> items = new ArrayList<>();

    public RViewReceiverLikeAndSaveAdapter(ArrayList<MessageItemModel> models) {
        this.items = models;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemCount() > 0) {
            MessageItemModel model = items.get(position);
            ReceiverLikeAndSaveViewHolder receiverHolder = (ReceiverLikeAndSaveViewHolder) holder;
            // getUser must be non-null for every item. Its nickname fills the title and its avatar
            // loads into the circle image.
            receiverHolder.txtTitle.setText(model.getUser().getSNick());
            receiverHolder.txtTime.setText(model.getDtCreateTime());
            // dontAnimate drops Glide's fade-in, so a recycled row swaps its image at once.
            Glide.with(holder.itemView.getContext()).load(model.getSThumb()).apply(new RequestOptions().dontAnimate()).into(receiverHolder.imgDetail);
            Glide.with(holder.itemView.getContext()).load(model.getUser().getSAvatar()).apply(new RequestOptions().dontAnimate()).into(receiverHolder.img);
            receiverHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it follows moves made after this bind.
                    if (listener != null) listener.onUserClick(holder.getAdapterPosition());
                }
            });
        }
    }

    public void setListener(AdapterItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and refreshes every row, since no per-item change is known.
     */
    public void setItems(ArrayList<MessageItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_like_and_save_item_layout, parent, false);
        holder = new ReceiverLikeAndSaveViewHolder(view);
        return holder;
    }
}
