/*
 * Connects a comment-row holder to its row view: bind looks up five views by resource id in the
 * given source and stores each, cast to the field's declared type, in the holder, and unbind
 * clears the same five fields. The holder's constructor runs bind, so the fields are set before
 * any adapter code reads them.
 */
package com.jalrario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RvReceiverPinlunAdapter$RCPinLunViewHolder$$ViewBinder<T extends RvReceiverPinlunAdapter.RCPinLunViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is absent from the
        // row, so each of these five ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
        target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
        view = finder.findRequiredView(source, R.id.img_detail, "field 'imgDetail'");
        target.imgDetail = finder.castView(view, R.id.img_detail, "field 'imgDetail'");
        view = finder.findRequiredView(source, R.id.txt_details, "field 'txtDetails'");
        target.txtDetails = finder.castView(view, R.id.txt_details, "field 'txtDetails'");
    }

    @Override
    public void unbind(T target) {
        // Nulling drops the holder's references to the row views, so any field read after unbind
        // returns null.
        target.img = null;
        target.txtTitle = null;
        target.txtTime = null;
        target.imgDetail = null;
        target.txtDetails = null;
    }
}
