/*
 * Fills the fifteen annotated view fields of FragmentNomalItemRecycleAdapter.HomeItemViewHolder
 * from a recommendation item layout and clears them on unbind. ButterKnife.bind in the holder's
 * constructor reaches this class by the holder's name plus $$ViewBinder. Each field takes two
 * steps: a required lookup by layout id inside the source, then a cast to the field's declared
 * type. The bounded generic type lets any subclass of the holder reuse these bindings.
 */
package com.jalrario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentNomalItemRecycleAdapter$HomeItemViewHolder$$ViewBinder<T extends FragmentNomalItemRecycleAdapter.HomeItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable carries each found view from its lookup to its cast.
        View view;
        // A missing id throws with the quoted field name in the message and leaves every later
        // field null, so each of these ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.txt_describe, "field 'txtDescribe'");
        target.txtDescribe = finder.castView(view, R.id.txt_describe, "field 'txtDescribe'");
        view = finder.findRequiredView(source, R.id.txt_author, "field 'txtAuthor'");
        target.txtAuthor = finder.castView(view, R.id.txt_author, "field 'txtAuthor'");
        view = finder.findRequiredView(source, R.id.txt_like_num, "field 'txtLikeNum'");
        target.txtLikeNum = finder.castView(view, R.id.txt_like_num, "field 'txtLikeNum'");
        // The author avatar must be a CircleImageView in the layout, or the cast fails.
        view = finder.findRequiredView(source, R.id.img_author, "field 'imgAuthor'");
        target.imgAuthor = finder.castView(view, R.id.img_author, "field 'imgAuthor'");
        view = finder.findRequiredView(source, R.id.lin_detail, "field 'linDetail'");
        target.linDetail = finder.castView(view, R.id.lin_detail, "field 'linDetail'");
        view = finder.findRequiredView(source, R.id.lin_author, "field 'linAuthor'");
        target.linAuthor = finder.castView(view, R.id.lin_author, "field 'linAuthor'");
        view = finder.findRequiredView(source, R.id.lin_like, "field 'linLike'");
        target.linLike = finder.castView(view, R.id.lin_like, "field 'linLike'");
        view = finder.findRequiredView(source, R.id.rel_nomal_bottom, "field 'relNomalBottom'");
        target.relNomalBottom = finder.castView(view, R.id.rel_nomal_bottom, "field 'relNomalBottom'");
        view = finder.findRequiredView(source, R.id.txt_ad, "field 'txtAd'");
        target.txtAd = finder.castView(view, R.id.txt_ad, "field 'txtAd'");
        view = finder.findRequiredView(source, R.id.txt_subject_name, "field 'txtSubjectName'");
        target.txtSubjectName = finder.castView(view, R.id.txt_subject_name, "field 'txtSubjectName'");
        view = finder.findRequiredView(source, R.id.img_go_subject, "field 'imgGoSubject'");
        target.imgGoSubject = finder.castView(view, R.id.img_go_subject, "field 'imgGoSubject'");
        view = finder.findRequiredView(source, R.id.img_go_subject_left, "field 'imgGoSubjectLeft'");
        target.imgGoSubjectLeft = finder.castView(view, R.id.img_go_subject_left, "field 'imgGoSubjectLeft'");
        view = finder.findRequiredView(source, R.id.rel_subject, "field 'relSubject'");
        target.relSubject = finder.castView(view, R.id.rel_subject, "field 'relSubject'");
        // Bound last, out of declaration order; the order matters only for which fields are
        // already set when a lookup fails.
        view = finder.findRequiredView(source, R.id.img_video, "field 'imgVideo'");
        target.imgVideo = finder.castView(view, R.id.img_video, "field 'imgVideo'");
    }

    @Override
    public void unbind(T target) {
        // Nulls all fifteen fields, imgVideo included, so the holder keeps no view references
        // after unbind.
        target.img = null;
        target.txtDescribe = null;
        target.txtAuthor = null;
        target.txtLikeNum = null;
        target.imgAuthor = null;
        target.linDetail = null;
        target.linAuthor = null;
        target.linLike = null;
        target.relNomalBottom = null;
        target.txtAd = null;
        target.txtSubjectName = null;
        target.imgGoSubject = null;
        target.imgGoSubjectLeft = null;
        target.relSubject = null;
        target.imgVideo = null;
    }
}
