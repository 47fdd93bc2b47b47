/*
 * A Handler bound to the main looper that runs a message's obj on the main thread when it is a
 * Runnable and ignores every other message.
 */
package com.beldavex.app.MyModule.Oss;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把OSS回调切换到UI线程：消息的obj是一个Runnable（通常是CallbackGroup），在主线程执行
 */
public class UIDispatcher extends Handler {

    public UIDispatcher() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
