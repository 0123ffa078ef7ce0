/*
 * Builds one search-result list from two sections: a user section (title row, then user rows or an
 * empty row, plus a "more" footer when hasMoreUsers is set) followed by a note section (header
 * row, then note rows or an empty row). getItemViewType maps each position to one of six view
 * types using userSectionCount and recommendSectionCount. onCreateViewHolder inflates the matching
 * layout and onBindViewHolder fills it, so all three must agree on where each row sits. The
 * setters replace the lists or texts and redraw everything. Note rows are bound by
 * recommendBinder, which exists only after setListener has been called.
 */
package com.jalrario.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.activity.UserListActivity;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.SearchUserModel;
import com.jalrario.util.AppHelper;
import com.jalrario.util.RecommendItemBinder;

import java.util.ArrayList;
import java.util.List;

public class RvFindResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<SearchUserModel> users = new ArrayList<>();
    private ArrayList<RecommendResponseModel> recommends = new ArrayList<>();

    private FindResultListener listener;
    /**
     * Created only in setListener, from the same listener, and used to bind every note row (type
     * 3).
     */
    private RecommendItemBinder recommendBinder;
    /**
     * Shown in both title rows, and sent as the "key" extra when the footer opens
     * UserListActivity.
     */
    private String keyword;
    /**
     * When true, userSectionCount adds one footer row after the users.
     */
    private boolean hasMoreUsers;
    /**
     * Shown in the note header; it stays 0 until setRecommends is called.
     */
    private int noteCount;

    public RvFindResultAdapter(String keyword, ArrayList<SearchUserModel> users, ArrayList<RecommendResponseModel> recommends) {
        this.users = users;
        this.recommends = recommends;
        this.keyword = keyword;
    }

    public void setListener(FindResultListener listener) {
        this.listener = listener;
        recommendBinder = new RecommendItemBinder(listener);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setRecommends(ArrayList<RecommendResponseModel> recommends, int noteCount) {
        this.recommends = recommends;
        this.noteCount = noteCount;
        // A full refresh is used because a change in section size moves every later row.
        notifyDataSetChanged();
    }

    /**
     * hasMore adds the "more" footer after the users.
     */
    public void setUsers(ArrayList<SearchUserModel> users, boolean hasMore) {
        this.users = users;
        this.hasMoreUsers = hasMore;
        // Toggling hasMore adds or removes the footer, which shifts every note position by one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 users with the footer and 4 notes give 5 + 5 = 10 rows; no users and no notes
        // give 2 + 2 = 4, which is two headers and two empty rows.
        return userSectionCount() +
                recommendSectionCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Types are 0 user title, 1 user row, 2 footer, 3 note row, 4 note header and 5 empty row.
        // Example: with 3 users and hasMoreUsers, userSectionCount is 5, so positions 1-3 are
        // users, 4 is the footer, 5 is the note header and 6 onward are notes.
        int type = 0;
        if (position == 0) {
            type = 0;
        } else if (position < userSectionCount()) {
            // With no users, userSectionCount is 2, so only position 1 reaches this branch.
            if (users.size() == 0) {
                type = 5;//空视图
            } else {
                // Any position past users.size() can only be the footer, which exists only when
                // hasMoreUsers is true.
                if (position <= users.size()) {
                    type = 1;//用户列表
                } else {
                    type = 2;//底部
                }
            }
        } else {
            // The position equal to userSectionCount is the note header; with no notes, the single
            // position after it is the empty row.
            if (position > userSectionCount()) {
                if (recommends.size() == 0) {
                    type = 5;//空视图
                } else {
                    type = 3;//笔记列表项
                }
            } else {
                type = 4;//笔记头部
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each branch casts holder to the class that onCreateViewHolder creates for that type, so
        // the two methods must change together.
        if (getItemViewType(position) == 3) {
            if (recommends.size() > 0) {
                // Subtracting the user section and the note header gives the list index; e.g.
                // position 6 with userSectionCount 5 reads recommends.get(0).
                RecommendResponseModel m = recommends.get(position - userSectionCount() - 1);
                recommendBinder.bind(holder, position - userSectionCount() - 1, m);
            }
        } else if (getItemViewType(position) == 0) {
            FindTitleViewHolder h = ((FindTitleViewHolder) holder);
            h.txtKey.setText(keyword);
            h.txtNote.setText("相关用户");
        } else if (getItemViewType(position) == 4) {
            FindTitleViewHolder h = ((FindTitleViewHolder) holder);
            h.txtKey.setText(keyword);
            // The header shows noteCount from setRecommends, not recommends.size().
            h.txtNote.setText(String.format("相关内容,共%s篇", noteCount));
        } else if (getItemViewType(position) == 1) {
            if (users.size() > 0) {
                RvFansAdapter.ReceiverFollowViewHolder h = ((RvFansAdapter.ReceiverFollowViewHolder) holder);
                //获取真实的position
                final SearchUserModel m = users.get(position - 1);

                Glide.with(holder.itemView.getContext()).load(m.getSAvatar()).apply(new RequestOptions().placeholder(R.mipmap.icon_user_image_empty).error(R.mipmap.icon_user_image_empty)).into(h.img);
                h.txtTitle.setText(m.getSNick());
                h.txtFollows.setVisibility(View.GONE);
                h.txtNoteCount.setText(m.getSIntro());

                // Both click handlers capture this bind's position, so the listener receives an
                // index into users, not an adapter position.
                h.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onUserClick(position - 1);
                        }
                    }
                });
                AppHelper.updateFollowButton(h.txtActionFollow, m.getFollowStatus());
                h.txtActionFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onFollowClick(position - 1);
                        }
                    }
                });
            }
        } else if (getItemViewType(position) == 5) {
            EmptyViewHolder h = ((EmptyViewHolder) holder);
            // 用户列表空，笔记空
            // 用户空，但笔记占有区域
            if (position == getItemCount() - 1) {
                h.txtEmpty.setText("暂无相关内容哦");
            } else {
                h.txtEmpty.setText("暂无相关用户");
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // This is the partial path: the first payload must be an Integer index into recommends,
        // and only the like count and icon are redrawn. Empty payloads or other types fall back to
        // a full bind.
        if (!payloads.isEmpty() && getItemViewType(position) == 3) {
            int index = (Integer) payloads.get(0);
            RecommendResponseModel m = recommends.get(index);
            FragmentHomeRecycleAdapter.HomeItemViewHolder h = ((FragmentHomeRecycleAdapter.HomeItemViewHolder) holder);
            h.txtLikeNum.setText("" + m.getLikes());
            // Status 0 shows the plain like icon; any other value shows the selected one.
            if (m.getPostsLikeStatus() == 0) {
                h.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_like), null, null, null);
            } else {
                h.txtLikeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.icon_like_select), null, null, null);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0://寻找title
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_title_item_layout, parent, false);
                holder = new FindTitleViewHolder(view);
                break;
            case 1://用户item
                // User rows reuse RvFansAdapter's ReceiverFollowViewHolder.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_follower_item_layout, parent, false);
                holder = new RvFansAdapter.ReceiverFollowViewHolder(view);
                break;
            case 2://用户底部
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_bottom_item_layout, parent, false);
                // Set once per footer view; it reads the keyword field when clicked, so it sends
                // the current keyword.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parent.getContext().startActivity(new Intent(parent.getContext(), UserListActivity.class).putExtra("key", keyword));
                    }
                });
                holder = new FindBottomViewHolder(view);
                break;
            case 3://笔记item
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recommend_item_layout, parent, false);
                // The payload bind casts note rows to this same holder class.
                holder = new FragmentHomeRecycleAdapter.HomeItemViewHolder(view);
                break;
            case 4://笔记头部
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_title_item_layout, parent, false);
                // Shares its layout and holder with type 0; only the texts set in onBindViewHolder
                // differ.
                holder = new FindTitleViewHolder(view);
                break;
            case 5://都为空，或一个为空
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_empty, parent, false);
                holder = new EmptyViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * 设置全行
     *
     * @param holder ViewHolder实例
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // In a staggered grid, every row except note rows spans all columns, so only notes sit
        // side by side.
        if (params != null &&
                params instanceof StaggeredGridLayoutManager.LayoutParams &&
                getItemViewType(holder.getAdapterPosition()) != 3) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
            p.setFullSpan(true);
        }
    }

    /**
     * 用户section
     *
     * @return 用户完整数量
     */
    private int userSectionCount() {
        // An empty user list still takes two rows and never gets a footer; 3 users give 4 rows, or
        // 5 with the footer.
        if (users.size() == 0) {
            return 1 + 1;//头部，空底部
        }
        //有更多用户时多一行底部
        return hasMoreUsers ? 1 + users.size() + 1 : 1 + users.size();
    }

    private int recommendSectionCount() {
        // Example: 4 notes give 5 rows; no notes give 2.
        return recommends.size() == 0 ? 1 + 1 : recommends.size() + 1;
    }

    static class FindTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_key)
        TextView txtKey;
        @Bind(R.id.txt_note)
        TextView txtNote;

        FindTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_empty)
        TextView txtEmpty;

        EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FindBottomViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_find_more)
        TextView txtFindMore;

        FindBottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive an index into the current users list.
     */
    public interface FindResultListener extends FragmentHomeRecycleAdapter.ItemActionListener {
        void onUserClick(int position);

        void onFollowClick(int position);
    }

}
