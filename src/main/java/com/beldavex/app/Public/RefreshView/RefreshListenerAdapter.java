/*
 * An abstract PullListener in which each method shown has an empty body, so a subclass overrides
 * only the callbacks it needs. MyRefreshLayout raises these during pulls, on release, and when a
 * refresh or load-more starts, finishes or is cancelled.
 */
package com.beldavex.app.Public.RefreshView;

/**
 * PullListener 的空实现，只重写需要的回调。
 */
public abstract class RefreshListenerAdapter implements PullListener {

    @Override
    public void onPullingDown(MyRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onPullingUp(MyRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onPullDownReleasing(MyRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onPullUpReleasing(MyRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
    }

    @Override
    public void onFinishRefresh() {
    }

    @Override
    public void onFinishLoadMore() {
    }

    @Override
    public void onRefreshCanceled() {
    }

    @Override
    public void onLoadmoreCanceled() {
    }
}
