/*
 * Collects Runnables in a list and runs them in the order they were added each time run is called;
 * the list is never cleared, so a second run repeats every callback.
 */
package com.beldavex.app.MyModule.Oss;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组回调，run 时按加入顺序依次执行（由 UIDispatcher 在UI线程调用）
 */
public class CallbackGroup implements Runnable {
    private final List<Runnable> callbacks = new ArrayList<>();

    public void add(Runnable callback) {
        callbacks.add(callback);
    }

    @Override
    public void run() {
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }
}
