/*
 * Relays OSS progress events to a UIDispatcher: each onProgress call sends message code 1 carrying
 * the shared CallbackGroup, so the added Runnables run wherever that dispatcher handles its
 * messages.
 */
package com.beldavex.app.MyModule.Oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

/**
 * 自定义的OssCallback，此Callback会在UI线程内执行
 */
public class UIProgressCallback<T> implements OSSProgressCallback<T> {
    private UIDispatcher UIDispatcher;
    private CallbackGroup callback = new CallbackGroup();

    public UIProgressCallback(UIDispatcher dispatcher) {
        UIDispatcher = dispatcher;
    }

    public UIProgressCallback<T> addCallback(Runnable callback) {
        this.callback.add(callback);
        return this;
    }

    @Override
    public void onProgress(T request, final long currentSize, final long totalSize) {
        Log.d("UIProgressCallback","Run");
        // The sizes and request are not forwarded, and the same group object goes out each time,
        // so callbacks added later also run on later events.
        UIDispatcher.obtainMessage(1, callback).sendToTarget();
    }
}
