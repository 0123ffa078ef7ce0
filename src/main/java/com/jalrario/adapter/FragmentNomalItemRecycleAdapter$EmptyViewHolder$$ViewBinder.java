/*
 * Looks up the image, text and container of an empty-state layout for
 * FragmentNomalItemRecycleAdapter.EmptyViewHolder, casts each to its field's declared type and
 * stores it, then clears all three fields on unbind.
 */
package com.jalrario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;

public class FragmentNomalItemRecycleAdapter$EmptyViewHolder$$ViewBinder<T extends FragmentNomalItemRecycleAdapter.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id stops binding with an error naming the quoted field, so fields after it are
        // left unset.
        view = finder.findRequiredView(source, R.id.img_fans_empty, "field 'imgFansEmpty'");
        target.imgFansEmpty = finder.castView(view, R.id.img_fans_empty, "field 'imgFansEmpty'");
        view = finder.findRequiredView(source, R.id.txt_fans_empty, "field 'txtFansEmpty'");
        target.txtFansEmpty = finder.castView(view, R.id.txt_fans_empty, "field 'txtFansEmpty'");
        view = finder.findRequiredView(source, R.id.lin_empty, "field 'linEmpty'");
        target.linEmpty = finder.castView(view, R.id.lin_empty, "field 'linEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the empty-state views while the holder remains.
        target.imgFansEmpty = null;
        target.txtFansEmpty = null;
        target.linEmpty = null;
    }
}
