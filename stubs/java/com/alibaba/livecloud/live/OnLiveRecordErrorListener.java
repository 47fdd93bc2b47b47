// Stand-in for the Alivc live recorder SDK's error callback.
package com.alibaba.livecloud.live;

public interface OnLiveRecordErrorListener {
    void onError(int errorCode);
}
