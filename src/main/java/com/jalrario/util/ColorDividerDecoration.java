/*
 * Vertical RecyclerView divider decoration. It reserves a one-pixel gap below every item, and
 * setDrawable swaps whatever drawable it is given for a fixed light gray ColorDrawable.
 */
package com.jalrario.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ColorDividerDecoration extends DividerItemDecoration {
    public ColorDividerDecoration(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // One pixel at the bottom of every item, the last one included.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        // The argument is ignored.
        super.setDrawable(new ColorDrawable(Color.parseColor("#e5e7e7")));
    }
}
