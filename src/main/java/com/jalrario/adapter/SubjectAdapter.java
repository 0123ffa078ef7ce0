/*
 * Shows a row of subject cards, each with a thumbnail and a name, followed by one fixed add card.
 * Each card's position is stored as its tag at bind time, so the shared click handler can report
 * which subject was tapped through OnSubjectClickListener, while the add card reports onAddClick.
 * Data arrives only through setSubjects, which swaps the whole list and redraws.
 */
package com.jalrario.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.application.MyApplication;
import com.jalrario.model.SubjectResponseModel;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returns null for an empty list or for an index at or past the end, which includes the add
     * card's position: with 3 subjects, index 3 gives null.
     */
    public SubjectResponseModel getItem(int index){
        if (subjects==null||subjects.size()==0||index>=subjects.size())
            return null;
        return subjects.get(index);
    }

    private OnSubjectClickListener listener;

    public void setListener(OnSubjectClickListener listener) {
        this.listener = listener;
    }

    /**
     * setSubjects replaces this reference with the caller's list; it must not be null because
     * getItemCount reads its size.
     */
    private ArrayList<SubjectResponseModel> subjects=new ArrayList<>();

    public void setSubjects(ArrayList<SubjectResponseModel> subjects) {
        this.subjects = subjects;
        notifyDataSetChanged();
    }

    static class SubjectViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.img_subject)
        ImageView imgSubject;
        @Bind(R.id.txt_subject)
        TextView txtSubject;
        @Bind(R.id.lin_root)
        FrameLayout linRoot;

        SubjectViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class SubjectAddViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.lin_root)
        LinearLayout linRoot;

        SubjectAddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // one extra slot at the end for the "add subject" item
    @Override
    public int getItemCount() {
        return subjects.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the add card (type 1); with 3 subjects, positions 0 to 2 are
        // type 0 and 3 is type 1, and an empty list shows only the add card.
        return position==getItemCount()-1?1:0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add card (type 1) needs no data, so nothing is bound for it.
        if (getItemViewType(position)==0){
            SubjectViewHolder subjectViewHolder= (SubjectViewHolder) holder;
            // The click handler in onCreateViewHolder reads this tag to find the tapped index.
            subjectViewHolder.itemView.setTag(position);
            // A name longer than 9 characters gets a line break after the ninth, e.g. a
            // 12-character name shows as 9 characters, then 3.
            SubjectResponseModel model=subjects.get(position);
            // long names are split over two lines after 9 characters
            if (!TextUtils.isEmpty(model.getSSubjectName())&&model.getSSubjectName().length()>9)
                subjectViewHolder.txtSubject.setText(String.format("%s\n%s",model.getSSubjectName().substring(0,9),model.getSSubjectName().substring(9,model.getSSubjectName().length())));
            else
                subjectViewHolder.txtSubject.setText(model.getSSubjectName());
            // Glide is given the application context here, so the load follows the application's
            // lifecycle rather than the screen's.
            Glide.with(MyApplication.context).load(model.getsImgUrlThumb()).apply(new RequestOptions().f()).into(subjectViewHolder.imgSubject);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType==0){
            View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_subject_item,parent,false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)
                        listener.onItemClick((int) v.getTag());
                }
            });
            holder=new SubjectViewHolder(v);
        }else {
            View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_add_subject_layout,parent,false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)
                        listener.onAddClick();
                }
            });
            holder=new SubjectAddViewHolder(v);
        }
        return holder;
    }

    public interface OnSubjectClickListener{
        void onItemClick(int position);
        void onAddClick();
    }
}
