/*
 * Builds a search-result list for a keyword: a two-tab header, then one view supplied from outside
 * that swaps between a user view and a subject view by selectedTab, then a title row with the
 * keyword and total count, then recommendation cards or an empty placeholder. getItemViewType maps
 * positions to view types, onCreateViewHolder builds the matching holder and onBindViewHolder
 * fills it, with cards offset by three rows. Cards are bound through a RecommendItemBinder that
 * exists only after setTabListener, and the two middle views only after setUserView and
 * setSubjectView, so these setters must run before the list is shown. On a staggered grid, every
 * row except the cards spans all columns.
 */
package com.jalrario.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrario.R;
import com.jalrario.binder.RecommendItemBinder;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.SearchUserModel;
import com.jalrario.view.CustomFindNewTitle;
import com.jalrario.view.FindNewSubjectView;
import com.jalrario.view.FindNewUserView;

import java.util.ArrayList;
import java.util.List;

public class RvFindResultAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FindNewSubjectView subjectView;
    private FindNewUserView userView;

    /**
     * Created in setTabListener with the same listener, so it is null until then.
     */
    private RecommendItemBinder binder;
    /**
     * Taken from the parent in onCreateViewHolder and handed to the binder when cards are bound.
     */
    private Context context;

    private ArrayList<SearchUserModel> searchUsers = new ArrayList<>();
    private ArrayList<RecommendResponseModel> recommendations = new ArrayList<>();
    /**
     * 0 shows the user view at position 1 and any other value the subject view; it also decides
     * which header title starts checked.
     */
    private int selectedTab = 1;

    private String keyword; //搜索关键字

    private int totalCount; //相关内容全部条目数


    // title row plus the items, or title row plus the empty placeholder
    private int getRecommendCount() {
        return recommendations.size() == 0 ? 2 : recommendations.size() + 1;
    }

    public RvFindResultAdapterNew(String keyword, ArrayList<SearchUserModel> searchUsers,
                                  ArrayList<RecommendResponseModel> recommendations) {
        // The lists are kept by reference and replace the field defaults, so later clears and
        // appends change the caller's lists.
        this.searchUsers = searchUsers;
        this.recommendations = recommendations;
        this.keyword = keyword;
    }

    /**
     * Emptying the list turns positions from 3 onward into the single empty placeholder.
     */
    public void clearRecommendations() {
        if (recommendations != null) {
            recommendations.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A full refresh is needed because position 1 changes view type and the header's checked state
     * is re-applied on bind.
     */
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        notifyDataSetChanged();
    }

    public void setTabListener(TabSelectListener l) {
        this.tabListener = l;
        binder = new RecommendItemBinder(l);
    }

    public void setSubjectView(FindNewSubjectView subjectView) {
        this.subjectView = subjectView;
    }

    public void setUserView(FindNewUserView userView) {
        this.userView = userView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public interface TabSelectListener extends FragmentNomalItemRecycleAdapter.OnNomalItemActionListener {
        void onLeftTabClick();

        void onRightTabClick();
    }

    static class CusViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cl)
        CustomFindNewTitle cl;
        @Bind(R.id.cr)
        CustomFindNewTitle cr;

        CusViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_empty)
        TextView txtEmpty;

        EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FindTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_key)
        TextView txtKey;
        @Bind(R.id.txt_note)
        TextView txtNote;

        FindTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private TabSelectListener tabListener;

    /**
     * totalCount is only taken while the stored value is zero or less, so later pages keep the
     * first positive total. The first cards replace the placeholder and change the title's total,
     * so every row is refreshed; later cards are inserted from the first new one: with 5 cards at
     * positions 3 to 7 and 3 added, size 8 minus 3 plus 3 gives 8 to 10.
     */
    public void addRecommendations(ArrayList<RecommendResponseModel> recommendations, int totalCount) {
        this.recommendations.addAll(recommendations);
        if (this.totalCount <= 0) this.totalCount = totalCount;
        if (this.recommendations.size() == recommendations.size()) notifyDataSetChanged();
        else notifyItemRangeInserted(this.recommendations.size() - recommendations.size() + 3, recommendations.size());
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus the recommendation rows: 0 cards gives 2+2 = 4 rows (header, middle
        // view, title, placeholder); 5 cards gives 6+2 = 8, with cards at positions 3 to 7.
        return getRecommendCount() + 2;
    }

    // 0: tab header, 1: user view, 2: subject view, 4: result title, 3: recommendation item, 5: empty placeholder
    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) type = 0;
        else if (position == 1) {
            if (selectedTab == 0) type = 1;
            else type = 2;
        } else {
            if (position == 2)
                type = 4;
            else
                type = recommendations.size() == 0 ? 5 : 3;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 3) {
            if (recommendations.size() > 0) {
                // Card rows start at position 3, so position minus 3 is the list index, e.g.
                // position 5 shows recommendations.get(2).
                RecommendResponseModel model = recommendations.get(position - 3);
                binder.bind(holder, position - 3, model, context);
            }
        }
        else if (getItemViewType(position) == 0) {
            final CusViewHolder cusHolder = (CusViewHolder) holder;
            cusHolder.cr.setKey(keyword);
            cusHolder.cl.setKey(keyword);
            // selectedTab 0 checks cr and unchecks cl; any other value does the reverse.
            if (selectedTab == 0) {
                cusHolder.cr.setIsCkeck(true);
                cusHolder.cl.setIsCkeck(false);
            } else {
                cusHolder.cr.setIsCkeck(false);
                cusHolder.cl.setIsCkeck(true);
            }
            // Handlers are replaced on every bind; they flip only the two titles and report to
            // tabListener, leaving selectedTab for setSelectedTab to change.
            cusHolder.cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cusHolder.cl.setIsCkeck(true);
                    cusHolder.cr.setIsCkeck(false);
                    if (tabListener != null) tabListener.onLeftTabClick();
                }
            });
            cusHolder.cr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cusHolder.cl.setIsCkeck(false);
                    cusHolder.cr.setIsCkeck(true);
                    if (tabListener != null) tabListener.onRightTabClick();
                }
            });
        }
        else if (getItemViewType(position) == 4) {
            FindTitleViewHolder findTitleViewHolder = (FindTitleViewHolder) holder;
            findTitleViewHolder.txtKey.setText(keyword);
            // Shows the stored totalCount, which stays 0 until addRecommendations supplies a
            // positive total.
            findTitleViewHolder.txtNote.setText(String.format("相关内容,共%s篇", totalCount));
        } else if (getItemViewType(position) == 5) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.txtEmpty.setText("暂无相关内容哦");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The first payload is read as an index into recommendations, and only the like count and
        // like icon are redrawn; any other case, including an empty payload, runs the full bind.
        if (!payloads.isEmpty()&&getItemViewType(position)==3) {
            RecommendResponseModel model = recommendations.get((int)payloads.get(0));
            FragmentNomalItemRecycleAdapter.HomeItemViewHolder nomalViewHolder = (FragmentNomalItemRecycleAdapter.HomeItemViewHolder) holder;
            nomalViewHolder.txtLikeNum.setText(model.getLikeNum() + "");
            // Like state 0 shows the plain icon and any other value the selected one.
            if (model.getLikeState() == 0)
                nomalViewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_like), null, null, null);
            else
                nomalViewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_like_select), null, null, null);
        } else
            onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Kept for the binder, which receives it when cards are bound.
        context = parent.getContext();
        View view;
        switch (viewType) {
            case 0: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_title_item_new_layout, parent, false);
                viewHolder = new CusViewHolder(view);
                break;
            }
            case 1:
                // Types 1 and 2 wrap the single view instance set from outside instead of
                // inflating a layout, so that view must be set before the row is created.
                viewHolder = new DetailsRecycleAdapterTest.FindItemViewHolder(userView);
                break;
            case 2:
                viewHolder = new DetailsRecycleAdapterTest.FindItemViewHolder(subjectView);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recommend_item_layout, parent, false);
                viewHolder = new FragmentNomalItemRecycleAdapter.HomeItemViewHolder(view);
                break;
            case 4: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_title_item_layout, parent, false);
                viewHolder = new FindTitleViewHolder(view);
                break;
            }
            case 5: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_empty, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            }
        }
        return viewHolder;
    }


    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only cards share the grid's columns; the tab header, middle view, title and placeholder
        // are stretched across the full width. Layout params from other layout managers are left
        // alone.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && getItemViewType(holder.getAdapterPosition()) != 3) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    static class FindBottomViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_find_more)
        TextView txtFindMore;

        protected FindBottomViewHolder() {
            super(null);
        }
    }
}
