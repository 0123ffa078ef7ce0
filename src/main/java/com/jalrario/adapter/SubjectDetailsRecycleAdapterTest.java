/*
 * Backs a two-column recycler list where adapter position 0 is one supplied header view and every
 * later position shows a recommendation entry, offset by one against the backing list. Row binding
 * goes to a RecommendItemBinder that is created when the item listener is set. Both
 * setItemListener and setHeaderView must run before the list is laid out. A payload bind path lets
 * callers refresh only the like count and like icon of one entry. Full-span layout params keep the
 * header across both grid columns.
 */
package com.jalrario.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.util.JsonUtils;
import com.jalrario.util.RecommendItemBinder;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.view.SubjectDetailHeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SubjectDetailsRecycleAdapterTest extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<RecommendResponseModel> recommendList = new ArrayList<>();
    private RecommendItemBinder itemBinder;
    private int spacing = ConvertUtils.dp2px(30);
    private FragmentHomeRecycleAdapter.ItemActionListener itemListener;
    private int itemWidth;
    private boolean enabled;
    /**
     * Every header holder wraps this same view; the adapter inflates nothing for position 0.
     */
    private View headerView;
    private LoginResponse loginInfo;


    public SubjectDetailsRecycleAdapterTest(boolean enabled, Context context, ArrayList<RecommendResponseModel> list) {
        this.recommendList = list;
        // Half of the screen width left after three 8dp gaps: a 1080px screen at 3x density gives
        // (1080 - 3 * 24) / 2 = 504px.
        this.itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8) * 3) / 2;
        this.enabled = enabled;
        this.context = context;
        // Login info is parsed only when the stored user_info string is non-empty; otherwise
        // loginInfo stays null.
        if (!TextUtils.isEmpty(MyApplication.spUtils.getString("user_info"))) {
            loginInfo = JsonUtils.fromJson(MyApplication.spUtils.getString("user_info"), LoginResponse.class);
        }
    }

    public void clearItems() {
        if (recommendList != null) {
            recommendList.clear();
            notifyDataSetChanged();

        }
    }

    public void setItemListener(FragmentHomeRecycleAdapter.ItemActionListener itemListener) {
        this.itemListener = itemListener;
        // itemBinder is created only here, so this must run before any row is bound.
        this.itemBinder = new RecommendItemBinder(itemListener);
    }

    public void setHeaderView(SubjectDetailHeaderView headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<RecommendResponseModel> list) {
        recommendList.addAll(list);
        // Every appended entry from the adapter position of the first: with 4 entries and 3 added,
        // 7 - 3 + 1 = 5 to 7, one past list index 4 because of the header.
        notifyItemRangeInserted(recommendList.size() - list.size() + 1, list.size());
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows it.
        return recommendList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 2 is every recommendation row; no other type is produced.
        return position == 0 ? 0 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header and needs no binding; every other position maps to list index
        // position - 1.
        if (position > 0 && recommendList.size() > 0) {
            RecommendResponseModel model = recommendList.get(position - 1);
            itemBinder.bind(holder, position - 1, model);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof FragmentHomeRecycleAdapter.HomeItemViewHolder) {
                // The first payload is an index into recommendList, not an adapter position, so
                // callers pass the unshifted index.
                int index = (Integer) payloads.get(0);
                RecommendResponseModel model = recommendList.get(index);
                FragmentHomeRecycleAdapter.HomeItemViewHolder viewHolder = ((FragmentHomeRecycleAdapter.HomeItemViewHolder) holder);
                viewHolder.txtLikeNum.setText("" + model.getLikes());
                // Like status 0 shows the plain icon; any other value shows the selected one.
                if (model.getPostsLikeStatus() == 0) {
                    viewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like), null, null, null);
                } else {
                    viewHolder.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like_select), null, null, null);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // Wraps the single header view from setHeaderView, so that view must be set before the
            // first layout.
            holder = new HeaderViewHolder(headerView);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_recommend_item_layout, parent, false);
            holder = new FragmentHomeRecycleAdapter.HomeItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Under a StaggeredGridLayoutManager, every type other than 2 (so the header, type 0) is
        // made full span; rows keep a single column.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (getItemViewType(holder.getAdapterPosition()) != 2)) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);//让标签占据所有列
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Comment-section views that the generated ViewBinder fills from the listed ids.
     */
    static class DetailCommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_all_comment)
        TextView txtAllComment;
        @Bind(R.id.lin_add_comment)
        LinearLayout linAddComment;
        @Bind(R.id.lin_comment_layout)
        LinearLayout linCommentLayout;
        @Bind(R.id.img_profile)
        CircleImageView imgProfile;
        @Bind(R.id.lin_comment_more)
        LinearLayout linCommentMore;
        @Bind(R.id.txt_more_all_count)
        TextView txtMoreAllCount;
        @Bind(R.id.lin_all_pinlun)
        RelativeLayout linAllPinlun;

        protected DetailCommentViewHolder() {
            super(null);
        }
    }
}
