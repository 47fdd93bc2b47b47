// Stand-in for the Qupai live player. No stream can be decoded here: start() with a data source set reports
// onStart and onVideoStreamInfo to the info listener on the main thread, stop() reports onStop; no error is raised.
package com.duanqu.qupai.mediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class QuPlayer {
    public interface OnErrorListener {
        void onError(int errorCode);
    }

    public interface OnInfoListener {
        void onStart();

        void onStop();

        void onVideoStreamInfo(int width, int height);

        void onAndroidBufferQueueCount(int count);

        void onProgress(long timeMs);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnInfoListener info;
    private DataSpec source;
    private boolean playing;

    public void setErrorListener(OnErrorListener l) {
    }

    public void setInfoListener(OnInfoListener l) {
        info = l;
    }

    public void setSurface(Surface surface) {
    }

    public void setDataSource(DataSpec spec) {
        source = spec;
    }

    public void setLooping(boolean looping) {
    }

    public void prepare() {
    }

    public void start() {
        if (source == null || playing) return;
        playing = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (info == null) return;
                info.onStart();
                info.onVideoStreamInfo(640, 360);
            }
        });
    }

    public void stop() {
        if (!playing) return;
        playing = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (info != null) info.onStop();
            }
        });
    }

    public void dispose() {
        stop();
        source = null;
    }
}
