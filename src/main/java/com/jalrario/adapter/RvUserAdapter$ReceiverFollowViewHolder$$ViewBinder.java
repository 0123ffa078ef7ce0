/*
 * Connects a follow-list row holder to its row view: bind finds five views by resource id in the
 * source and assigns each, cast to the field's type, to the holder, and unbind clears them. The
 * holder's constructor triggers bind, so the fields are set before the adapter binds data.
 */
package com.jalrario.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrario.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RvUserAdapter$ReceiverFollowViewHolder$$ViewBinder<T extends RvUserAdapter.ReceiverFollowViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is missing from the
        // row layout.
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_note_count, "field 'txtNoteCount'");
        target.txtNoteCount = finder.castView(view, R.id.txt_note_count, "field 'txtNoteCount'");
        view = finder.findRequiredView(source, R.id.txt_follows, "field 'txtFollows'");
        target.txtFollows = finder.castView(view, R.id.txt_follows, "field 'txtFollows'");
        view = finder.findRequiredView(source, R.id.txt_action_follow, "field 'txtActionFollow'");
        target.txtActionFollow = finder.castView(view, R.id.txt_action_follow, "field 'txtActionFollow'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder keeps no row views, so its fields read null.
        target.img = null;
        target.txtTitle = null;
        target.txtNoteCount = null;
        target.txtFollows = null;
        target.txtActionFollow = null;
    }
}
