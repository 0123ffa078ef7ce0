/*
 * Shows a read-only preview of a composed post: a header with a cover image sized to the screen
 * width and the stored user's avatar and name, then one row per item, text or image, and, when the
 * head model has a key, a final text row showing that key. The header shifts positions by one, so
 * item i sits at position i+1. View types are 0 header, 1 text, 2 image and 3 key, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on these numbers. Text and
 * image rows reuse PublicAdapter's holders with their editing and action controls disabled or
 * hidden.
 */
package com.jalrario.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.PublicHeadModel;
import com.jalrario.model.PublicTestModel;
import com.jalrario.util.JsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ScanActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Item type 0 gives a text row; any other value gives an image row.
     */
    private ArrayList<PublicTestModel> items = new ArrayList<>();
    /**
     * Supplies the cover image, its size and the optional key; it must not be null, because
     * getItemCount reads its key.
     */
    private PublicHeadModel headModel;
    private LoginResponse user;
    /**
     * Cover height from the latest header bind, rewritten each time the header is bound.
     */
    private int imageHeight;

    public ScanActivityAdapter(ArrayList<PublicTestModel> items, PublicHeadModel headModel) {
        this.items = items;
        this.headModel = headModel;
        // The user stays null when no stored user_info exists; the header then shows no avatar
        // or nickname.
        String userJson = MyApplication.spUtils.getString("user_info");
        if (!TextUtils.isEmpty(userJson)) {
            user = JsonUtils.fromJson(userJson, LoginResponse.class);
        }
    }


    /**
     * Example: three items with an empty key give 4 rows; with a key they give 5, the last showing
     * the key.
     */
    @Override
    public int getItemCount() {
        //如果key不为空 则多自定义一个条目
        if (TextUtils.isEmpty(headModel.getKey())) {
            return items.size() + 1;
        } else {
            return items.size() + 2;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (!TextUtils.isEmpty(headModel.getKey()) && position == getItemCount() - 1) {
            return 3;
        }
        // Subtracting one skips the header, so position 2 reads items.get(1).
        if (items.get(position - 1).getType() == 0) {
            return 1;
        } else {
            return 2;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {
            ScanHeadViewHolder scanHeadViewHolder = (ScanHeadViewHolder) holder;
            // INVISIBLE keeps the follow label's space in the layout while hiding it.
            scanHeadViewHolder.txtFollow.setVisibility(View.INVISIBLE);

            Glide.with(holder.itemView.getContext())
                    .load("")
                    .into(scanHeadViewHolder.img);

            // The cover image's parent must be a LinearLayout for this cast to succeed.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scanHeadViewHolder.img.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth();
            try {
                // Scales the model's aspect ratio to screen width, e.g. a 1080 screen with a
                // 600x400 model gives 1080*400/600 = 720. Any exception here, such as division by
                // a zero model width, falls back to a square of the screen width.
                imageHeight = ((params.width * headModel.getiHeight()) / headModel.getiWidth());
            } catch (Exception e) {
                e.printStackTrace();
                imageHeight = params.width;
            }
            params.height = imageHeight;

            scanHeadViewHolder.img.setLayoutParams(params);

            // The request is sized to the computed box, and a 0.3-scale thumbnail of the same
            // image shows while the full one loads.
            Glide.with(holder.itemView.getContext())
                    .load(headModel.getImageUrl())
                    .apply(new RequestOptions().centerCrop().override(params.width, imageHeight)).thumbnail(0.3f)
                    .into(scanHeadViewHolder.img);

            // Without a stored user the avatar and name views keep whatever the layout gives them.
            if (user != null) {
                Glide.with(holder.itemView.getContext())
                        .load(user.getSAvatar())
                        .apply(new RequestOptions().dontAnimate())
                        .into(scanHeadViewHolder.profileImage);

                scanHeadViewHolder.txtProfileName.setText(user.getSNick());
            }

        } else if (getItemViewType(position) == 1) {
            PublicTestModel publicTestModel = items.get(position - 1);
            PublicAdapter.AddViewHolder addViewHolder = (PublicAdapter.AddViewHolder) holder;
            // Shown disabled, in black, with the add control hidden, so the preview text cannot be
            // edited.
            addViewHolder.edt.setEnabled(false);
            addViewHolder.edt.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
            addViewHolder.edt.setText(publicTestModel.getTitle());
            addViewHolder.add.setVisibility(View.GONE);
        } else if (getItemViewType(position) == 2) {
            PublicTestModel publicTestModel = items.get(position - 1);
            PublicAdapter.ImageViewHolder imageViewHolder = (PublicAdapter.ImageViewHolder) holder;
            // Image rows load at screen width in a 3:4 box, e.g. 1080 wide loads at 1080x1440.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageViewHolder.img.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth();

            imageViewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(holder.itemView.getContext())
                    .load(publicTestModel.getImageUrl())
                    .apply(new RequestOptions().override(params.width, params.width * 4 / 3).centerCrop())
                    .into(imageViewHolder.img);
            // The refresh control is hidden in this preview.
            imageViewHolder.imgRefresh.setVisibility(View.GONE);
        } else if (getItemViewType(position) == 3) {
            // The key row uses the same disabled text look as item text rows, but shows the head
            // model's key.
            PublicAdapter.AddViewHolder addViewHolder = (PublicAdapter.AddViewHolder) holder;
            addViewHolder.edt.setEnabled(false);
            addViewHolder.edt.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
            addViewHolder.edt.setText(headModel.getKey());
            addViewHolder.add.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_head_layout, parent, false);
            holder = new ScanHeadViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_edit_layout, parent, false);
            holder = new PublicAdapter.AddViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_image_layout, parent, false);
            holder = new PublicAdapter.ImageViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_edit_layout, parent, false);
            holder = new PublicAdapter.AddViewHolder(itemView);
        }
        return holder;
    }


    /**
     * Header holder; ButterKnife.bind in the constructor fills its fields before onBindViewHolder
     * uses them.
     */
    static class ScanHeadViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        @Bind(R.id.txt_profile_name)
        TextView txtProfileName;
        @Bind(R.id.lin_profile)
        RelativeLayout linProfile;
        @Bind(R.id.txt_follow)
        TextView txtFollow;

        ScanHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
