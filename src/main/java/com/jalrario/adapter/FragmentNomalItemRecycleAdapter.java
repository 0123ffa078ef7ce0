/*
 * Feeds a recommendation list into a RecyclerView where every row uses the same item layout with
 * view type 0, and adapter positions equal list indices. Rows are filled by a RecommendItemBinder
 * created when the listener is set, so setOnNomalItemActionListener must be called before rows are
 * bound. While suspended, binding is skipped and rows keep whatever they last showed. A payload
 * rebind refreshes only the like count and like icon, and HomeItemViewHolder and the listener
 * interface are also used by FragmentHomeItemRecycleAdapter.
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
import com.jalrario.util.RecommendItemBinder;
import com.jalrario.model.RecommendResponseModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentNomalItemRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RecommendResponseModel> items;
    private OnNomalItemActionListener listener;
    private int itemWidth;
    private Context context;
    /**
     * Rebuilt from the listener each time setOnNomalItemActionListener is called.
     */
    private RecommendItemBinder binder;
    private int avatarSize;
    private boolean suspended;

    public FragmentNomalItemRecycleAdapter(ArrayList<RecommendResponseModel> itemList) {
        this.items = itemList;
        avatarSize = ConvertUtils.dp2px(30);
        // Half of the screen width left after three 8dp gaps, the same formula as the home
        // adapter.
        itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8) * 3) / 2;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnNomalItemActionListener(OnNomalItemActionListener listener) {
        this.listener = listener;
        binder = new RecommendItemBinder(listener);
    }

    public void addItems(ArrayList<RecommendResponseModel> addItemList) {
        items.addAll(addItemList);
        // Reports every appended item from the index of the first; 20 existing plus 10 new gives
        // 30 - 10 = 20 to 29.
        notifyItemRangeInserted(items.size() - addItemList.size(), addItemList.size());
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        // Rebinds every row so the new flag takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when suspended or the list is empty, leaving the holder's views as they
        // were.
        if (!suspended && items.size() > 0) {
            RecommendResponseModel model = items.get(position);
            binder.bindItem(holder, position, model, context);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            RecommendResponseModel model = items.get(position);
            HomeItemViewHolder viewHolder = (HomeItemViewHolder) holder;
            // Shows the like count as a plain number; a like state of 0 picks the plain icon and
            // any other value the selected icon.
            viewHolder.txtLikeNum.setText(model.getLikeNum() + "");
            if (model.getIsLike() == 0)
                viewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like), null, null, null);
            else
                viewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like_select), null, null, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved so binding can load drawables; overwritten by each newly created holder.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_recommend_item_layout, parent, false);
        return new HomeItemViewHolder(v);
    }

    /**
     * Fields for an empty-state layout, filled by the companion $$ViewBinder class.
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
     * Public so RecommendItemBinder and the home adapter can fill and cast to it; ButterKnife.bind
     * in the constructor fills every annotated field.
     */
    public static class HomeItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        public ImageView img;
        @Bind(R.id.img_video)
        public ImageView imgVideo;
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
        @Bind(R.id.txt_subject_name)
        public TextView txtSubjectName;
        @Bind(R.id.img_go_subject)
        public ImageView imgGoSubject;
        @Bind(R.id.img_go_subject_left)
        public ImageView imgGoSubjectLeft;
        @Bind(R.id.rel_subject)
        public RelativeLayout relSubject;

        HomeItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This adapter never calls these itself; the listener is passed only to RecommendItemBinder,
     * which receives it for every row.
     */
    public interface OnNomalItemActionListener {
        void onDetailClick(int position);

        void onAuthorClick(int position);

        void onLikeClick(int position);
    }

}
