/*
 * Shows a list of subjects where each row has a title, a content note and an unread-post badge. A
 * tap marks the row's model as read with zero new posts, opens the subject through
 * ActivityNavigator and then redraws only the badge through the payload bind. A long press hands
 * the row index to OnItemLongClickListener. Both handlers find the model by the adapter position
 * that onBindViewHolder stores as the row view's tag, so a row must be bound before its clicks
 * mean anything.
 */
package com.jalrario.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrario.R;
import com.jalrario.navigation.ActivityNavigator;
import com.jalrario.model.AllSubjectResponseModel;

import java.util.ArrayList;
import java.util.List;

public class MineSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same list object the caller passed in, not a copy; clear and addSubjects change it in place,
     * so the caller sees those changes too.
     */
    private ArrayList<AllSubjectResponseModel> subjects;

    private OnItemLongClickListener longClickListener;

    public MineSubjectAdapter(ArrayList<AllSubjectResponseModel> subjects) {
        this.subjects = subjects;
    }

    public void clear() {
        if (subjects != null) {
            subjects.clear();
            notifyDataSetChanged();
        }
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_subject_item_layout, parent, false);
        // Returning true consumes the long press, so a long press never also fires the click
        // handler below.
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null)
                    longClickListener.onItemLongClick((int) v.getTag());
                return true;
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the adapter position saved at the last full bind, e.g. the third
                // row carries 2 and reads subjects.get(2).
                AllSubjectResponseModel model = subjects.get((int) v.getTag());
                // Setting read to 1 and the post count to 0 before notifyItemChanged is what makes
                // the payload bind hide the badge.
                model.setIRead(1);
                model.setIPostsNum(0);
                ActivityNavigator.openSubject(v.getContext(),model.getISubjectId());
                // payload tells the partial bind to refresh only the unread badge
                notifyItemChanged((int) v.getTag(),1);
            }
        });
        return new NomalViewHolder(root);
    }

    static class NomalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt1)
        TextView txt1;
        @Bind(R.id.txt_subject_title)
        TextView txtSubjectTitle;
        @Bind(R.id.txt_note)
        TextView txtNote;
        @Bind(R.id.txt_num)
        TextView txtNum;
        @Bind(R.id.lin_action_follow)
        LinearLayout linActionFollow;

        NomalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Appends to the shared list and notifies every new item from the index of the first: with 5
     * rows and 3 added, the size becomes 8 and positions 8-3=5 to 7 are inserted.
     */
    public void addSubjects(ArrayList<AllSubjectResponseModel> subjects) {
        this.subjects.addAll(subjects);
        notifyItemRangeInserted(this.subjects.size()-subjects.size(), subjects.size());
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (subjects != null) {
            NomalViewHolder nomalViewHolder = (NomalViewHolder) holder;
            // Stores the bound position for the click and long-click handlers created in
            // onCreateViewHolder.
            nomalViewHolder.itemView.setTag(position);
            AllSubjectResponseModel model = subjects.get(position);
            nomalViewHolder.txtSubjectTitle.setText(model.getSSubjectName());
            nomalViewHolder.txtNum.setText(String.format("%d人参与", model.getINumbers()));
            // The badge appears only for an unread subject with at least one post, e.g. iRead 0
            // and 4 posts shows "4"; iRead 1 or 0 posts hides it with GONE, so it takes no space.
            if (model.getIRead() == 0 && model.getIPostsNum() > 0) {
                nomalViewHolder.txtNum.setVisibility(View.VISIBLE);
                nomalViewHolder.txtNum.setText(model.getIPostsNum() + "");
            } else
                nomalViewHolder.txtNum.setVisibility(View.GONE);
            nomalViewHolder.txtNote.setText(model.getsContent());
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload, such as the 1 sent by the tap handler, takes this path and
        // touches only txtNum; an empty payload falls back to the base class, which runs the full
        // two-argument bind.
        if (payloads != null && payloads.size() > 0) {
            NomalViewHolder nomalViewHolder = (NomalViewHolder) holder;
            AllSubjectResponseModel model = subjects.get(position);
            if (model.getIRead() == 0&&model.getIPostsNum()>0) {
                nomalViewHolder.txtNum.setVisibility(View.VISIBLE);
                nomalViewHolder.txtNum.setText(model.getIPostsNum() + "");
            } else
                nomalViewHolder.txtNum.setVisibility(View.GONE);
        } else
            super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Receives the index of the long-pressed row as stored in its tag.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int index);
    }
}
