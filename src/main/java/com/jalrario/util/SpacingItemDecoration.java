/*
 * Adds spacing around items in a grid RecyclerView. With includeEdge, each item's span is read
 * from StaggeredGridLayoutManager layout params: span 0 gets a full left gap and a half right gap,
 * and any other span gets the reverse, which evens out in a two-column grid. Header positions get
 * no offsets. Without includeEdge, the gap is split across spanCount columns by position, and a
 * top gap is added from the second row on.
 */
package com.jalrario.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.blankj.utilcode.utils.ScreenUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;//列数
    private int spacing;//间距
    private boolean includeEdge;//首列间距
    private int headerCount;
    int halfScreenWidth;

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
        this.halfScreenWidth = ScreenUtils.getScreenWidth() / 2;
    }

    /**
     * Offsets change only when the RecyclerView next lays out or invalidates its decorations.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int column = pos % spanCount;
        if (includeEdge) {
            if (headerCount > 0) {
                // The comparison is >, not >=, so the position equal to headerCount also gets no
                // offsets; with one header, positions 0 and 1 are both unpadded.
                if (pos > headerCount) {
                    if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
                        outRect.left = spacing;
                        outRect.right = spacing / 2;
                    } else {
                        outRect.left = spacing / 2;
                        outRect.right = spacing;
                    }
                    outRect.top = spacing;
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                }
            } else {
                if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                }
                outRect.top = spacing;
            }
        } else {
            // Each column takes a share of the gap so all cells end up the same width. For
            // example, 3 columns with 30px spacing give column 0 left 0 and right 20, column 1
            // left 10 and right 10, and column 2 left 20 and right 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (pos >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
