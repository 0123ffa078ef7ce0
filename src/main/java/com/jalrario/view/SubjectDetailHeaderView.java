package com.jalrario.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrario.R;
import com.jalrario.account.InteractionHelper;
import com.jalrario.model.SubjectDetaisHeadModel;

/**
 * Header of a subject's page: its image, name, description and participant count.
 */
public class SubjectDetailHeaderView extends LinearLayout {
    private ImageView img;
    private TextView txtName;
    private TextView txtContent;
    private TextView txtNum;
    private InteractionHelper operationManager;
    private boolean imageShown;

    public SubjectDetailHeaderView(Context context) {
        this(context, null);
    }

    public SubjectDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.subject_detail_header_layout, this);
        img = (ImageView) findViewById(R.id.img_subject_head);
        txtName = (TextView) findViewById(R.id.txt_subject_head_name);
        txtContent = (TextView) findViewById(R.id.txt_subject_head_content);
        txtNum = (TextView) findViewById(R.id.txt_subject_head_num);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOpearManager(InteractionHelper operationManager) {
        this.operationManager = operationManager;
    }

    public void setImageIsShow(boolean imageIsShow) {
        this.imageShown = imageIsShow;
        img.setVisibility(imageIsShow ? VISIBLE : GONE);
    }

    /**
     * A null model leaves the header as it was.
     */
    public void setData(SubjectDetaisHeadModel model) {
        if (model == null) {
            return;
        }
        txtName.setText(String.format("# %s", model.getSSubjectName()));
        txtContent.setText(model.getSContent());
        txtNum.setText(String.format("%d人参与", model.getINumbers()));
        if (imageShown) {
            Glide.with(getContext()).load(model.getSImgUrlThumb()).apply(new RequestOptions().centerCrop()).into(img);
        }
    }
}
