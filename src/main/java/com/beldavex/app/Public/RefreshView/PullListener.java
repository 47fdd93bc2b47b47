/*
 * Callbacks for a MyRefreshLayout: pull fractions while dragging or releasing in either direction,
 * the start of a refresh or load-more, and its completion or cancellation.
 */
package com.beldavex.app.Public.RefreshView;

public interface PullListener {

    void onPullingDown(MyRefreshLayout refreshLayout, float fraction);

    void onPullingUp(MyRefreshLayout refreshLayout, float fraction);

    void onPullDownReleasing(MyRefreshLayout refreshLayout, float fraction);

    void onPullUpReleasing(MyRefreshLayout refreshLayout, float fraction);

    void onRefresh(MyRefreshLayout refreshLayout);

    void onLoadMore(MyRefreshLayout refreshLayout);

    void onFinishRefresh();

    void onFinishLoadMore();

    void onRefreshCanceled();

    void onLoadmoreCanceled();
}
