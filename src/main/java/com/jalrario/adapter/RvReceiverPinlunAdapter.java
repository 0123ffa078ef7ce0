/*
 * Shows a list of comment notifications: each row shows the commenter's avatar, a title built from
 * their nickname, the time, the comment text and a thumbnail of the commented content. The list
 * comes from the constructor or setItems, and setItems redraws every row. Each row's position is
 * stored as the row view's tag at bind time. The click listener, attached once when the view is
 * created, reads that tag back to report the clicked position.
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

/**
 * Description: 评论列表
 */

public class RvReceiverPinlunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Replaced, not filled, by the constructor and setItems; it must not be null, since
     * getItemCount calls size on it.
     */
    private ArrayList<MessageItemModel> items = new ArrayList<>();
    /**
     * Optional; row clicks are ignored while it is null.
     */
    private AdapterItemListener listener;

    public RvReceiverPinlunAdapter(ArrayList<MessageItemModel> items) {
        this.items = items;
    }

    public void setListener(AdapterItemListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<MessageItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the default type, so every row uses the single comment layout inflated in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.size() > 0) {

            RCPinLunViewHolder rcPinLunViewHolder = (RCPinLunViewHolder) holder;
            // The tag is rewritten on every bind because a recycled view can move to a new
            // position; the click handler reads it as the clicked index.
            rcPinLunViewHolder.itemView.setTag(position);
            MessageItemModel messageItemModel = items.get(position);

            // Thumbnail and avatar loads skip Glide's fade, and getUser() must be non-null here
            // and for the title below.
            Glide.with(holder.itemView.getContext())
                    .load(messageItemModel.getSThumb())
                    .apply(new RequestOptions().dontAnimate())
                    .into(rcPinLunViewHolder.imgDetail);

            Glide.with(holder.itemView.getContext())
                    .load(messageItemModel.getUser().getSAvatar())
                    .apply(new RequestOptions().dontAnimate())
                    .into(rcPinLunViewHolder.img);

            // The nickname fills the %s of the fixed title sentence.
            rcPinLunViewHolder.txtTitle.setText(String.format("%s评论了你的内容", messageItemModel.getUser().getSNick()));
            rcPinLunViewHolder.txtTime.setText(messageItemModel.getDtCreateTime());
            rcPinLunViewHolder.txtDetails.setText(messageItemModel.getSContent());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_pinlun_item_layout, parent, false);
        // Set once per created view; it reports the tag from the latest bind rather than a
        // captured position, so it stays correct after recycling.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick((int) view.getTag());
                }
            }
        });
        return new RCPinLunViewHolder(itemView);
    }


    static class RCPinLunViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img)
        CircleImageView img;
        @Bind(R.id.txt_title)
        TextView txtTitle;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.img_detail)
        ImageView imgDetail;
        @Bind(R.id.txt_details)
        TextView txtDetails;

        RCPinLunViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
