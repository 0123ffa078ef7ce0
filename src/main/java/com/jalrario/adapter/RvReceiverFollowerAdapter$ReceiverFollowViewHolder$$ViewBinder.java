/*
 * Connects the avatar image, title, note-count, follows and follow-button views of a follower row
 * to ReceiverFollowViewHolder on bind, and nulls all five on unbind.
 */
package com.jalrario.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class RvReceiverFollowerAdapter$ReceiverFollowViewHolder$$ViewBinder<T extends RvReceiverFollowerAdapter.ReceiverFollowViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // img is declared as a CircleImageView, so castView requires the img view to be one; the
        // other four are TextViews.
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
        // Nulling in the same order as binding releases every view reference the holder took.
        target.img = null;
        target.txtTitle = null;
        target.txtNoteCount = null;
        target.txtFollows = null;
        target.txtActionFollow = null;
    }
}
