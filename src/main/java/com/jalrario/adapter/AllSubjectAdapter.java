/*
 * Adapts a list of subject models into RecyclerView rows that show a title, a participant count
 * and a follow control, and reports row taps and follow taps to one listener by position. Each
 * row's position is stored as the item view's tag during binding, and the click listener attached
 * when the row is created reads it back. A rebind with an integer payload refreshes only the
 * follow state and the count of the subject at that index.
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
import com.jalrario.util.AppHelper;
import com.jalrario.model.AllSubjectResponseModel;

import java.util.ArrayList;
import java.util.List;

public class AllSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself, not a copy, so clearing or adding here also changes the list the
     * caller holds.
     */
    private ArrayList<AllSubjectResponseModel> subjects;
    private AllSubjectAdapter.OnSubjectActionListener listener;

    public AllSubjectAdapter(ArrayList<AllSubjectResponseModel> subjectList) {
        this.subjects = subjectList;
    }

    public void clearSubjects() {
        if (subjects != null) {
            subjects.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnSubjectActionListener(AllSubjectAdapter.OnSubjectActionListener listener) {
        this.listener = listener;
    }

    public int getSubjectCount() {
        // Unlike getItemCount, this accepts a null list and reports 0.
        return subjects == null ? 0 : subjects.size();
    }

    public void addSubjects(ArrayList<AllSubjectResponseModel> addSubjectList) {
        subjects.addAll(addSubjectList);
        // Reports every appended subject from the index of the first; for example 10 existing
        // plus 4 new gives positions 14 - 4 = 10 to 13.
        notifyItemRangeInserted(subjects.size() - addSubjectList.size(), addSubjectList.size());
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (this.subjects != null) {
            final NomalViewHolder nomalViewHolder = (NomalViewHolder) holder;
            // Read back by the row click listener set in onCreateViewHolder to tell the listener
            // which row was tapped.
            nomalViewHolder.itemView.setTag(position);
            AllSubjectResponseModel subject = subjects.get(position);
            nomalViewHolder.txtSubjectTitle.setText(subject.getSSubjectName());
            // Inserts the subject's participant count into the fixed label text.
            nomalViewHolder.txtNum.setText(String.format("%d人参与", subject.getINumbers()));
            AppHelper.updateFollowButton(nomalViewHolder.txtActionFollow, subject.getIsFollow());
            nomalViewHolder.linActionFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the position captured when this row was bound, not one looked up
                        // at click time.
                        listener.onFollowClick(position);
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation performs the full two-argument bind, so the row is fully rebound
        // before the payload refresh below.
        super.onBindViewHolder(holder, position, payloads);

        if (payloads != null && payloads.size() > 0) {
            NomalViewHolder nomalViewHolder = (NomalViewHolder) holder;
            // The first payload must be an Integer list index; for example notifyItemChanged(3, 3)
            // reloads follow state and count from subjects.get(3).
            AllSubjectResponseModel subject = subjects.get((Integer) payloads.get(0));
            AppHelper.updateFollowButton(nomalViewHolder.txtActionFollow, subject.getIsFollow());
            nomalViewHolder.txtNum.setText(String.format("%d人参与", subject.getINumbers()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_subject_item_layout, parent, false);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return new NomalViewHolder(v);
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the companion $$ViewBinder
     * class.
     */
    static class NomalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt1)
        TextView txt1;
        @Bind(R.id.txt_subject_title)
        TextView txtSubjectTitle;
        @Bind(R.id.txt_num)
        TextView txtNum;
        @Bind(R.id.txt_action_follow)
        TextView txtActionFollow;
        @Bind(R.id.lin_action_follow)
        LinearLayout linActionFollow;

        NomalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks receive the adapter position recorded at bind time.
     */
    public interface OnSubjectActionListener {
        void onItemClick(int position);

        void onFollowClick(int position);
    }


}
