/*
 * Downloads one HTTP resource to a local file on its own thread and reports progress, success or
 * failure to registered listeners through a Handler on the context's main looper. run() creates
 * the target file and streams the response body into it in 2048-byte chunks. It then records the
 * source-to-target pair in the FileCache and removes itself from the FileDownload singleton's
 * thread map. On an exception it either calls run() again or, once the reconnect count has reached
 * its limit, reports failure and removes itself the same way. Call setContext before start()
 * whenever listeners are registered.
 */
package com.beldavex.app.Tools.Download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.beldavex.app.Tools.Download.Cache.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

//单个文件下载线程
public class DownloadThread extends Thread {

    private String mTargetUrl = ""; //目标文件地址
    private String mSourceUrl = ""; //原文件地址（文件名字）
    private List<OnDownloadListener> downloadListenerList;//下载监听
    private Context context;
    /**
     * True while idle or finished; run() clears it at the start of each attempt and sets it again
     * after success or final failure.
     */
    private boolean isEnd = true;
    private FileCache map;
    private int maxTimeOut = 30000;//连接超时时间
    /**
     * Compared against thisRelink in run()'s catch block; thisRelink is incremented before that
     * check, so with the value 0 the first failing attempt already reports failure.
     */
    private int maxRelink = 0;//异常后的最大重新连接次数
    private int thisRelink = 0;//当前重连次数

    public DownloadThread(String targetUrl, String sourceUrl) {
        mTargetUrl = targetUrl;
        mSourceUrl = sourceUrl;
        downloadListenerList = new ArrayList<>();
    }

    public DownloadThread(String targetUrl, String sourceUrl, int timeOut) {
        mTargetUrl = targetUrl;
        mSourceUrl = sourceUrl;
        maxTimeOut = timeOut;
        downloadListenerList = new ArrayList<>();
    }

    @Override
    public void run() {
        Log.d("Download", "开始下载");
        // Counts every attempt, including nested retries from the catch block, and is reset to 0
        // only when failure is finally reported.
        thisRelink++;
        isEnd = false;
        try {
            // Creates any missing parent folders and an empty file; an IOException here is only
            // logged, and the FileOutputStream below may then throw into the retry logic.
            FileTool.newFile(mTargetUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File tFile = new File(mTargetUrl);
        FileOutputStream out = null;
        try {
            URL url = new URL(mSourceUrl);
            //通过URI重新构造地址，对路径中的特殊字符进行编码
            URL url1 = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toURL();
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setConnectTimeout(maxTimeOut);
            InputStream is = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length, which the progress
            // formula below allows for.
            long total = conn.getContentLength();
            // time starts at 0, so the first chunk always triggers a report, and that first speed
            // divides by the whole epoch in milliseconds and comes out as 0.
            long sum = 0, oSum = 0, time = 0;
            out = new FileOutputStream(tFile);
            byte[] bt = new byte[2048];
            int len;
            while ((len = is.read(bt)) != -1) {
                sum += len;
                out.write(bt, 0, len);
                // Progress is reported at most once per second, and not at all when no listener is
                // registered.
                if (downloadListenerList.size() != 0 && System.currentTimeMillis() - time >= 1000) {
                    // Example: 512000 of 1024000 bytes gives 50; with an unknown length (total -1)
                    // it divides by sum and reads 100.
                    final int progress = (int) (sum * 1.0f / (total > 0 ? total : sum) * 100);
                    // Bytes since the last report divided by elapsed milliseconds in long division
                    // before the float multiply: 300000 bytes in 1000 ms gives 300, then 300000
                    // bytes per second.
                    final long finalSpeed = (long) ((sum - oSum) / (System.currentTimeMillis() - time) * 1000f);
                    Log.d("Download", "下载速度：" + finalSpeed + "  进度：" + progress);

                    // Listeners run on the main thread, so the progress and speed values are
                    // captured as finals while the loop keeps changing sum.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnDownloadListener downloadListener : downloadListenerList)
                                downloadListener.onDownloading(mTargetUrl, mSourceUrl, finalSpeed, progress);
                        }
                    });

                    // Reset after posting so the next report measures only the bytes of the
                    // following interval.
                    time = System.currentTimeMillis();
                    oSum = sum;
                }
            }
            is.close();
            Log.d("Download", "下载完成");
            // Recording the pair lets a later FileDownload.start() for the same source return this
            // file without downloading again.
            if (map != null) map.put(mSourceUrl, mTargetUrl);
            if (downloadListenerList.size() != 0) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnDownloadListener downloadListener : downloadListenerList)
                            downloadListener.onDownloadSuccess(mTargetUrl, mSourceUrl);
                    }
                });
            }
            // Dropping the entry lets a later start() for the same source create a new thread
            // instead of attaching to this one.
            FileDownload.getInstance().removeDownloadThread(mSourceUrl);
            isEnd = true;
        } catch (Exception e) {
            // Retries call run() recursively on this same thread, so each retry reopens the
            // connection and rewrites the target file from its beginning.
            if (thisRelink >= maxRelink) {
                thisRelink = 0;
                FileDownload.getInstance().removeDownloadThread(mSourceUrl);
                if (downloadListenerList.size() != 0) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnDownloadListener downloadListener : downloadListenerList)
                                downloadListener.onDownloadFailed(mTargetUrl, mSourceUrl);
                        }
                    });
                }
                isEnd = true;
            } else run();
            e.printStackTrace();
        } finally {
            // Closes the stream of this attempt; a nested retry has already closed its own stream
            // before returning here.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.mTargetUrl = targetUrl;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSourceUrl(String sourceUrl) {
        this.mSourceUrl = sourceUrl;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    /**
     * Listeners are added without a duplicate check, so a listener registered twice gets every
     * callback twice.
     */
    public void addDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListenerList.add(downloadListener);
    }

    public void setMap(FileCache map) {
        this.map = map;
    }

    public int getMaxTimeOut() {
        return maxTimeOut;
    }

    public void setMaxTimeOut(int maxTimeOut) {
        this.maxTimeOut = maxTimeOut;
    }
}
