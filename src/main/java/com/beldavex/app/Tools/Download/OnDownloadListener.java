/*
 * Callbacks for one download's progress, completion and failure, each naming the local target path
 * and the source address.
 */
package com.beldavex.app.Tools.Download;

public interface OnDownloadListener {
    //进度
    void onDownloading(String targetUrl, String sourceUrl, long speed, int progress);

    //成功
    void onDownloadSuccess(String targetUrl, String sourceUrl);

    //失败
    void onDownloadFailed(String targetUrl, String sourceUrl);
}
