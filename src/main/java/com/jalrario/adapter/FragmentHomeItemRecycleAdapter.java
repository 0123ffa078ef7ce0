/*
 * Feeds a recommendation feed into a RecyclerView, optionally preceded by a header view that takes
 * adapter position 0 with view type 1, while recommendation items use type 0. Every item position
 * shifts by one when the header is present. Item rows are filled by a RecommendItemBinder that is
 * built when the listener is set, so that setter must run before any item is bound. A payload
 * rebind refreshes only the like count and like icon, and in a staggered grid the header spans all
 * columns.
 */
package com.jalrario.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.jalrario.R;
import com.jalrario.util.RecommendItemBinder;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.view.RecommendSubjectView;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomeItemRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RecommendResponseModel> items;
    private FragmentNomalItemRecycleAdapter.OnNomalItemActionListener listener;
    private RecommendSubjectView headerView;
    /**
     * Column width for two columns with three 8dp gaps; for example a 1080px screen at 3x density
     * gives (1080 - 3 * 24) / 2 = 504px.
     */
    private int itemWidth;
    /**
     * Taken from the parent in onCreateViewHolder, so binding uses the context of the most
     * recently created holder.
     */
    private Context context;
    private RecommendItemBinder binder;
    private int avatarSize;
    private boolean suspended;

    public FragmentHomeItemRecycleAdapter(ArrayList<RecommendResponseModel> itemList) {
        this.items = itemList;
        avatarSize = ConvertUtils.dp2px(30);
        itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8) * 3) / 2;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


    public void setOnNomalItemActionListener(FragmentNomalItemRecycleAdapter.OnNomalItemActionListener listener) {
        this.listener = listener;
        binder = new RecommendItemBinder(listener);
    }

    public void setHeaderView(RecommendSubjectView headerView) {
        this.headerView = headerView;
        // Setting the first header adds a row at 0, so every row is refreshed.
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<RecommendResponseModel> addItemList) {
        items.addAll(addItemList);
        // The +1 skips the header row when there is one; for example with a header, 10 existing
        // items and 5 new ones, the new items are at adapter positions 15 - 5 + 1 = 11 to 15.
        notifyItemRangeInserted(items.size() - addItemList.size() + (headerView == null ? 0 : 1), addItemList.size());
    }

    @Override
    public int getItemCount() {
        // The header adds one row to the count.
        return headerView == null ? items.size() : items.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 only for the header slot; every other position is an item row.
        return headerView != null && position == 0 ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0 && !suspended && items.size() > 0) {
            // Maps adapter position back to list index; with a header, position 5 reads
            // items.get(4), and the binder receives the same list index.
            RecommendResponseModel model = items.get(headerView == null ? position : position - 1);
            binder.bindItem(holder, headerView != null ? (position - 1) : position, model, context);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; any payload triggers the like-only refresh
        // below.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            RecommendResponseModel model = items.get(headerView == null ? position : position - 1);
            FragmentNomalItemRecycleAdapter.HomeItemViewHolder viewHolder = (FragmentNomalItemRecycleAdapter.HomeItemViewHolder) holder;
            viewHolder.txtLikeNum.setText(model.getLikeNum() + "");
            // A like state of 0 shows the plain icon, any other value the selected one.
            if (model.getIsLike() == 0)
                viewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like), null, null, null);
            else
                viewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like_select), null, null, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Stored for the binding methods, which load drawables with it.
        context = parent.getContext();
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_recommend_item_layout, parent, false);
            holder = new FragmentNomalItemRecycleAdapter.HomeItemViewHolder(v);
        } else {
            // The header view itself becomes the item view, so this branch serves only view type
            // 1.
            holder = new DetailsRecycleAdapterTest.FindItemViewHolder(headerView);
        }

        return holder;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rcv_header)
        RecyclerView rcvHeader;

        protected HeaderViewHolder() {
            super(null);
        }
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only the header (non-zero view type) gets full span; a holder with no adapter position
        // (-1) counts as type 0 and is left alone.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams && getItemViewType(holder.getAdapterPosition()) != 0) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            params.setFullSpan(true);
        }
    }

}
