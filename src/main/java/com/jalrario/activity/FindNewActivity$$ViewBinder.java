/*
 * Binds FindNewActivity's single frame field by id, and unbind sets it back to null.
 */
package com.jalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrario.R;

public class FindNewActivity$$ViewBinder<T extends com.jalrario.activity.FindNewActivity>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder,
                     T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.fra_find_new_message, "field 'fraFindNewMessage'");
        // The view is cast to the FrameLayout type of the target field.
        target.fraFindNewMessage = finder.castView(view, R.id.fra_find_new_message, "field 'fraFindNewMessage'");
    }

    @Override
    public void unbind(T target)
    {
        target.fraFindNewMessage = null;
    }
}
