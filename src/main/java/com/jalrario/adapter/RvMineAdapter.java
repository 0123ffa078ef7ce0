/*
 * Shows a fixed list of 30 rows: row 0 is a profile header (MineViewHolder), and rows 1 to 29 use
 * the note-card layout and holder from FragmentHomeRecycleAdapter. No data is held and
 * onBindViewHolder writes nothing, so every row shows its layout as inflated. Under a
 * StaggeredGridLayoutManager the header spans all columns while the cards fill the grid.
 */
package com.jalrario.adapter;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrario.R;

public class RvMineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemCount() {
        // The count is constant, independent of any data.
        return 30;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (type 0); every other position is a card (type 1).
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any type other than 1 gets the header layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recommend_item_layout, parent, false);
            holder = new FragmentHomeRecycleAdapter.HomeItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.min_header_item_layout, parent, false);
            holder = new MineViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Type 1 cards stay in one column; only the header gets full span.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams && getItemViewType(holder.getAdapterPosition()) != 1) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
            p.setFullSpan(true);
        }
    }

    static class MineViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_head)
        ImageView imgHead;
        @Bind(R.id.img_setting)
        ImageView imgSetting;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_sign)
        TextView txtSign;
        @Bind(R.id.lin_state)
        LinearLayout linState;
        @Bind(R.id.tab)
        TabLayout tab;

        MineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
