// Stand-in for the pull-to-refresh library's listener adapter (library not served): the library's
// onRefresh / onLoadMore(TwinklingRefreshLayout), carried over the project's own adapter.
package com.lcodecore.tkrefreshlayout;

import com.beldavex.app.Public.RefreshView.MyRefreshLayout;

public abstract class RefreshListenerAdapter extends com.beldavex.app.Public.RefreshView.RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    @Override
    public final void onRefresh(MyRefreshLayout refreshLayout) {
        onRefresh((TwinklingRefreshLayout) refreshLayout);
    }

    @Override
    public final void onLoadMore(MyRefreshLayout refreshLayout) {
        onLoadMore((TwinklingRefreshLayout) refreshLayout);
    }
}
