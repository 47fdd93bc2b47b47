// Stand-in for the Alivc live recorder (camera push). No camera or stream server here: it keeps its state and
// reports through the listeners the app sets, on the main thread: prepare -> onDeviceAttach, startRecord ->
// onSessionAttach + onConnectionStatusChange(STATUS_CONNECTED), stopRecord -> onSessionDetach, reset/release ->
// onDeviceDetach.
package com.alibaba.livecloud.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.Map;

public class AlivcMediaRecorder {
    private static final int STATUS_CONNECTED = 2;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AlivcRecordReporter reporter = new AlivcRecordReporter();
    private OnRecordStatusListener status;
    private OnNetworkStatusListener network;
    private boolean attached, recording;
    private int facing = 1;

    AlivcMediaRecorder() {
    }

    public void init(Context context) {
    }

    public AlivcRecordReporter getRecordReporter() {
        return reporter;
    }

    public void setOnRecordStatusListener(OnRecordStatusListener l) {
        status = l;
    }

    public void setOnNetworkStatusListener(OnNetworkStatusListener l) {
        network = l;
    }

    /**
     * No listener is kept, so this stub never reports a recording error; the library's recorder
     * reports errors through it.
     */
    public void setOnRecordErrorListener(OnLiveRecordErrorListener l) {
    }

    public void prepare(Map<String, Object> configure, Surface surface) {
        Object f = configure.get("camera-facing");
        if (f instanceof Integer) facing = (Integer) f;
        if (!attached) {
            attached = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (status != null) status.onDeviceAttach();
                }
            });
        }
    }

    public void startRecord(String url) {
        if (recording) return;
        recording = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (status != null) status.onSessionAttach();
                if (network != null) network.onConnectionStatusChange(STATUS_CONNECTED);
            }
        });
    }

    public void stopRecord() {
        if (!recording) return;
        recording = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (status != null) status.onSessionDetach();
            }
        });
    }

    public void reset() {
        stopRecord();
        if (!attached) return;
        attached = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (status != null) status.onDeviceDetach();
            }
        });
    }

    public void release() {
        reset();
    }

    public void setPreviewSize(int width, int height) {
    }

    public void addFlag(int flag) {
    }

    /** 切换前后摄像头, 返回新的 camera id */
    public int switchCamera() {
        facing = 1 - facing;
        return facing;
    }

    /**
     * Focus and zoom do nothing here, whereas the library's recorder applies them to the camera.
     */
    public void focusing(float x, float y) {
    }

    public void setZoom(float scale) {
    }
}
