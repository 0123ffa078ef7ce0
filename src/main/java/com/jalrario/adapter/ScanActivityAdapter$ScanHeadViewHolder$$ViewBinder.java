/*
 * Connects the scan header holder to its row view: bind finds five views by resource id in the
 * source, the cover image, avatar, name, profile container and follow label, and stores each cast
 * to the field's declared type; unbind sets them back to null. Runs from the holder's constructor.
 */
package com.jalrario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScanActivityAdapter$ScanHeadViewHolder$$ViewBinder<T extends ScanActivityAdapter.ScanHeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails binding with a message naming the field, and a view whose class
        // differs from the field's type fails in castView.
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
        target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
        view = finder.findRequiredView(source, R.id.txt_profile_name, "field 'txtProfileName'");
        target.txtProfileName = finder.castView(view, R.id.txt_profile_name, "field 'txtProfileName'");
        view = finder.findRequiredView(source, R.id.lin_profile, "field 'linProfile'");
        target.linProfile = finder.castView(view, R.id.lin_profile, "field 'linProfile'");
        view = finder.findRequiredView(source, R.id.txt_follow, "field 'txtFollow'");
        target.txtFollow = finder.castView(view, R.id.txt_follow, "field 'txtFollow'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the row views the holder referenced.
        target.img = null;
        target.profileImage = null;
        target.txtProfileName = null;
        target.linProfile = null;
        target.txtFollow = null;
    }
}
