/*
 * A pull-to-refresh container that moves its content by one offset, positive when pulled down and
 * negative when pulled up. Every touch goes first to MyRefreshProcessor, which is constructed with
 * the inner CoContext. CoContext starts a pull only after the finger passes the touch slop and the
 * content can no longer scroll that way; it then feeds half the finger distance into apply, which
 * translates the content, header and footer. On release the offset either settles at the header or
 * footer height, raising onRefresh or onLoadMore, or animates back to zero. The finish methods
 * animate back from a settled state.
 */
package com.beldavex.app.Public.RefreshView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beldavex.app.MallModule.view.MyRefreshProcessor;

/**
 * 下拉刷新、上拉加载控件。内容（布局里的子 View）到顶后下拉，超过头部高度松手刷新（onRefresh）；
 * 到底后上拉，超过底部高度松手加载更多（onLoadMore）。finishRefreshing / finishLoadmore 收起。
 * 不能刷新/加载时，enableOverScroll 为 true 则仍可拉动（弹性），松手弹回；纯滚动模式只有弹性。
 * 触摸事件先交给 processor（MyRefreshProcessor，setTouchEvent(false) 时整个控件不响应触摸）。
 */
public class MyRefreshLayout extends FrameLayout {

    /**
     * cp must be initialised before processor, because the processor receives it in its
     * constructor; swapping these two fields would pass null.
     */
    private final CoContext cp = new CoContext();
    private final MyRefreshProcessor processor = new MyRefreshProcessor(cp);
    /**
     * Header and footer heights are fixed at construction as 70dp and 60dp, truncated to pixels;
     * at density 3 they are 210 and 180.
     */
    private final int headHeight, bottomHeight, touchSlop;

    private View headerView, bottomView;
    private PullListener listener;
    private ValueAnimator animator;

    private boolean enableRefresh = true, enableLoadmore = true, enableOverScroll = true;
    private boolean overScrollRefreshShow = true, floatRefresh, pureScrollMode;
    /**
     * While refreshing or loading is set, the offset stays settled until the matching finish
     * method clears it, no new pull begins, and startRefresh does nothing.
     */
    private boolean refreshing, loading;
    // 内容当前位移：下拉为正，上拉为负
    private float offset;

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headHeight = (int) (70 * density);
        bottomHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        headerView = replace(headerView, header, Gravity.TOP, headHeight);
    }

    public void setBottomView(View bottom) {
        bottomView = replace(bottomView, bottom, Gravity.BOTTOM, bottomHeight);
    }

    private View replace(View old, View view, int gravity, int height) {
        if (old != null) removeView(old);
        // Each view spans the full width at the given height, pinned to the top or bottom edge;
        // apply then gives it the current translation and visibility at once.
        if (view != null) addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
        apply(offset);
        return view;
    }

    public void setOnRefreshListener(PullListener listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    /** 不能刷新/加载时拉动，是否也露出头部/底部 */
    public void setOverScrollRefreshShow(boolean overScrollRefreshShow) {
        this.overScrollRefreshShow = overScrollRefreshShow;
    }

    /** true：下拉时内容不动，头部浮在内容上 */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    /** 纯滚动模式：不刷新不加载，只有弹性拉动（仍回调 onPullingDown/onPullingUp 等） */
    public void setPureScrollModeOn() {
        // Forcing enableOverScroll on keeps pulls stretchable even though refresh and load-more
        // are both off.
        pureScrollMode = true;
        enableRefresh = false;
        enableLoadmore = false;
        enableOverScroll = true;
        // Re-applying hides a header or footer that is already shown, since apply treats pure
        // scroll mode as never showing them.
        apply(offset);
    }

    /** false 时不再传递触摸事件，控件暂时不能滚动 */
    public void setTouchEvent(boolean touchEvent) {
        processor.setTouchEvent(touchEvent);
    }

    /** 代码触发刷新：露出头部并回调 onRefresh */
    public void startRefresh() {
        if (refreshing || loading) return;
        refreshing = true;
        // A code-triggered refresh jumps straight to the header height without animation.
        apply(headHeight);
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefreshing() {
        // The early return makes a repeated finish call harmless and skips the listener callback.
        if (!refreshing) return;
        refreshing = false;
        animateTo(0);
        if (listener != null) listener.onFinishRefresh();
    }

    public void finishLoadmore() {
        if (!loading) return;
        loading = false;
        animateTo(0);
        if (listener != null) listener.onFinishLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return processor.dispatchTouchEvent(ev);
    }

    private void animateTo(float target) {
        // Cancelling the running animator stops two animations from competing over offset, for
        // example when a finish arrives mid-settle.
        if (animator != null) animator.cancel();
        // The animation starts from the current offset, so it always lasts 200ms whatever the
        // distance.
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
        animator.start();
    }

    /** 按位移摆放内容、头部和底部 */
    private void apply(float o) {
        offset = o;
        boolean show = !pureScrollMode;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Content follows the offset, except when floatRefresh holds it still during a
            // downward pull; upward pulls always move it.
            if (child != headerView && child != bottomView) child.setTranslationY(floatRefresh && o > 0 ? 0 : o);
        }
        if (headerView != null) {
            // At offset 0 the header sits one header height above the top edge, out of view; it is
            // fully in place when the offset reaches headHeight.
            headerView.setTranslationY(o - headHeight);
            // The header shows only outside pure scroll mode, only while pulled down, and only
            // when refresh is enabled, in progress, or overscroll display is allowed.
            headerView.setVisibility(show && o > 0 && (enableRefresh || refreshing || overScrollRefreshShow) ? VISIBLE : INVISIBLE);
        }
        if (bottomView != null) {
            // The footer mirrors the header: it starts one footer height below the bottom and is
            // fully in when the offset reaches -bottomHeight.
            bottomView.setTranslationY(o + bottomHeight);
            bottomView.setVisibility(show && o < 0 && (enableLoadmore || loading || overScrollRefreshShow) ? VISIBLE : INVISIBLE);
        }
    }

    /** 内容（含其中任何可见的容器：列表、滚动视图、网页）能否再往 direction 方向滚动（-1 向上，1 向下）；分割线等单个 View 不算 */
    private boolean canScroll(View v, int direction) {
        // The search starts at the layout itself. Header and footer, non-visible subtrees and
        // non-ViewGroup leaves all count as unable to scroll.
        if (v == headerView || v == bottomView || v.getVisibility() != VISIBLE || !(v instanceof ViewGroup)) return false;
        if (v.canScrollVertically(direction)) return true;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (canScroll(((ViewGroup) v).getChildAt(i), direction)) return true;
        }
        return false;
    }

    /**
     * 控件的拉动逻辑，处理器（RefreshProcessor）通过它处理触摸事件。
     */
    public class CoContext {
        private float downY;
        // 1 下拉中，-1 上拉中，0 没在拉
        private int pulling;

        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    pulling = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - downY;
                    if (pulling == 0 && !refreshing && !loading && Math.abs(dy) > touchSlop) {
                        // The finger moved down, so a pull begins only if nothing inside can still
                        // scroll toward its top (direction -1).
                        if (dy > 0 && (enableRefresh || enableOverScroll) && !canScroll(MyRefreshLayout.this, -1)) {
                            pulling = 1;
                        } else if (dy < 0 && (enableLoadmore || enableOverScroll) && !canScroll(MyRefreshLayout.this, 1)) {
                            pulling = -1;
                        }
                        if (pulling != 0) {
                            // 开始拉动：子 View 收到取消，之后的事件都由这里处理
                            downY = ev.getY();
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            // Sending ACTION_CANCEL through the normal dispatch tells children to
                            // drop pressed or scrolling state, because they get no further events
                            // of this gesture.
                            MyRefreshLayout.super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                    // Once a pull has started, every move is consumed here and none reach the
                    // children.
                    if (pulling != 0) {
                        pull(ev.getY() - downY);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // An up or cancel ends a pull and is consumed; without an active pull it
                    // passes to the children as usual.
                    if (pulling != 0) {
                        release();
                        pulling = 0;
                        return true;
                    }
                    break;
            }
            return MyRefreshLayout.super.dispatchTouchEvent(ev);
        }

        /** 手指移动 dy：位移取一半，最多拉到头部/底部高度的两倍。fraction 为位移/高度，上拉为负 */
        private void pull(float dy) {
            if (pulling > 0) {
                // Example with headHeight 210: a 100px finger move gives offset 50 and fraction
                // about 0.24. Moves past 840px cap the offset at 420, and a finger moving back
                // above the start point clamps the offset to 0.
                apply(Math.min(Math.max(dy, 0) / 2, headHeight * 2));
                if (listener != null) listener.onPullingDown(MyRefreshLayout.this, offset / headHeight);
            } else {
                // Upward mirror: offset runs from 0 down to -2 × bottomHeight, and the fraction
                // passed to onPullingUp is negative.
                apply(Math.max(Math.min(dy, 0) / 2, -bottomHeight * 2));
                if (listener != null) listener.onPullingUp(MyRefreshLayout.this, offset / bottomHeight);
            }
        }

        /** 松手：拉过头部（底部）高度且允许时刷新（加载更多），否则弹回 */
        private void release() {
            if (pulling > 0) {
                float fraction = offset / headHeight;
                if (listener != null) listener.onPullDownReleasing(MyRefreshLayout.this, fraction);
                // Fraction 1 means the finger travelled twice the header height. With refresh
                // disabled, the pull always springs back and onRefreshCanceled is not raised.
                if (enableRefresh && fraction >= 1) {
                    refreshing = true;
                    animateTo(headHeight);
                    if (listener != null) listener.onRefresh(MyRefreshLayout.this);
                    return;
                }
                if (enableRefresh && listener != null) listener.onRefreshCanceled();
            } else {
                // The offset is negative while pulling up, so negating it gives a positive
                // fraction to compare with 1.
                float fraction = -offset / bottomHeight;
                if (listener != null) listener.onPullUpReleasing(MyRefreshLayout.this, fraction);
                if (enableLoadmore && fraction >= 1) {
                    loading = true;
                    animateTo(-bottomHeight);
                    if (listener != null) listener.onLoadMore(MyRefreshLayout.this);
                    return;
                }
                if (enableLoadmore && listener != null) listener.onLoadmoreCanceled();
            }
            // Reached only when neither a refresh nor a load started; the content springs back to
            // 0.
            animateTo(0);
        }
    }
}
