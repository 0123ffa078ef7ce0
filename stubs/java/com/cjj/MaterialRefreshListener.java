// Stand-in of the MaterialRefreshLayout library (com.cjj) for this build.
package com.cjj;

/** Callbacks of {@link MaterialRefreshLayout}: pull down to refresh, pull up to load more. */
public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
