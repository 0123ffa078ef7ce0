/*
 * RecyclerView adapter that shows a list of RecommendResponseModel items with one item layout,
 * passing full binding to a RecommendItemBinder. setListener must run before the first full bind
 * because it creates that binder. A bind with payloads takes a shorter path that only refreshes
 * the like count and the like icon. While binding is paused, rows are left untouched until the
 * pause is lifted.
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
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.util.RecommendItemBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so clearItems and addItems also change the list the caller
     * passed in.
     */
    private ArrayList<RecommendResponseModel> items;
    private ItemActionListener listener;
    private int cardMargin;
    /**
     * Pixel width of one of two columns; for example, a 1080px screen at density 3 gives (1080 -
     * 24*3)/2 = 504.
     */
    private int itemWidth;
    /**
     * While true, onBindViewHolder leaves holders as they are, so recycled rows keep their last
     * content.
     */
    private boolean bindingPaused;
    /**
     * Set in onCreateViewHolder and used by the payload path to load drawables; it is non-null
     * once any holder has been created.
     */
    private Context context;
    private RecommendItemBinder itemBinder;

    public FragmentHomeRecycleAdapter(ArrayList<RecommendResponseModel> items) {
        this.items = items;
        cardMargin = ConvertUtils.dp2px(30);
        // two columns separated by three 8dp gaps
        itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8.0F) * 3) / 2;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
        // A new binder is made on each call so it always carries the current listener.
        itemBinder = new RecommendItemBinder(listener);
    }

    public void addItems(ArrayList<RecommendResponseModel> items) {
        this.items.addAll(items);
        // The start index is taken after addAll; 10 items plus 5 gives size 15, so the insert is
        // announced at 10 with a count of 5.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }


    public void setBindingPaused(boolean paused) {
        bindingPaused = paused;
        // Rebinds every visible row, so lifting the pause fills any rows that were skipped.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // There is a single type, so onCreateViewHolder always builds a HomeItemViewHolder.
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!bindingPaused && items.size() > 0) {
            RecommendResponseModel item = items.get(position);
            itemBinder.bind(holder, position, item);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            RecommendResponseModel item = items.get(position);
            // The cast holds because onCreateViewHolder creates no other holder type.
            HomeItemViewHolder itemHolder = (HomeItemViewHolder) holder;
            // Appending "" turns the count into text; setText(int) would treat the number as a
            // resource id.
            itemHolder.txtLikeNum.setText(item.getLikes() + "");
            // A status of 0 shows the plain icon; any other value shows the selected icon.
            if (item.getPostsLikeStatus() == 0) {
                itemHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like), null, null, null);
            } else {
                itemHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like_select), null, null, null);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = MyApplication.appContext;
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.fragment_recommend_item_layout, parent, false);
        return new HomeItemViewHolder(view);

    }

    public static class HomeItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img)
        public ImageView img;
        @Bind(R.id.txt_describe)
        public TextView txtDescribe;
        @Bind(R.id.txt_author)
        public TextView txtAuthor;
        @Bind(R.id.txt_like_num)
        public TextView txtLikeNum;
        @Bind(R.id.img_author)
        public CircleImageView imgAuthor;
        @Bind(R.id.lin_detail)
        public LinearLayout linDetail;
        @Bind(R.id.lin_author)
        public LinearLayout linAuthor;
        @Bind(R.id.lin_like)
        public LinearLayout linLike;
        @Bind(R.id.rel_nomal_bottom)
        public RelativeLayout relNomalBottom;
        @Bind(R.id.txt_ad)
        public TextView txtAd;

        HomeItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the empty-state views; this adapter's onCreateViewHolder never builds one.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_fans_empty)
        ImageView imgFansEmpty;
        @Bind(R.id.txt_fans_empty)
        TextView txtFansEmpty;
        @Bind(R.id.lin_empty)
        LinearLayout linEmpty;

        protected EmptyViewHolder() {
            super(null);
        }
    }

    /**
     * Callbacks keyed by adapter position, handed to the RecommendItemBinder in setListener.
     */
    public interface ItemActionListener {
        void onLikeClick(int position);

        void onAuthorClick(int position);

        void onDetailClick(int position);
    }
}
