/*
 * Singleton front end that starts downloads by source URL and deduplicates them against a file
 * cache and against threads already running. init() must supply the Context before downloads
 * start, because each DownloadThread uses it to post callbacks to the main thread. start() answers
 * from the cache, attaches the current listener to a running thread, or builds a target path in
 * the cache folder and launches a new DownloadThread. Each thread removes itself from threadMap
 * when it ends. The setters return the instance so configuration can be chained after
 * getInstance().
 */
package com.beldavex.app.Tools.Download;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.beldavex.app.Tools.Download.Cache.FileCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载工具类
 */
public class FileDownload {

    /**
     * start() appends the file name to this string directly, so any folder set here should end
     * with a separator.
     */
    private static String cacheFolder = Environment.getExternalStorageDirectory().toString() + File.separator;
    private static Context mContext;
    private int timeOut = 30000;
    private int maxThreadSize = 3;
    private int maxRelink = 3;
    private boolean isWifiDownload = false, isCache = true, isBreakpoint = true;
    private static FileDownload instance;
    private OnDownloadListener downloadListener;
    private FileCache downCacheMap = FileCache.getInstance();
    /**
     * Keyed by source URL; holds only downloads that have not yet succeeded or finally failed.
     */
    private Map<String, DownloadThread> threadMap = new HashMap<>();

    private FileDownload() {
        Log.d("Download", "初始化完成：缓存数量:" + downCacheMap.size());
    }

    public static void init(Context context) {
        mContext = context;
    }

    public static FileDownload getInstance() {
        // A missing init() only logs a stack trace; the instance is still created and returned.
        if (mContext == null) {
            try {
                throw new Exception("FileDownload is not init");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (instance == null) instance = new FileDownload();
        return instance;
    }

    public static void setCacheFolder(String cacheFolder) {
        FileDownload.cacheFolder = cacheFolder;
        // Keeps FileCache pointing at the same folder as the target paths built in start().
        FileCache.setCacheFolder(cacheFolder);
    }

    /**
     * 开始加载文件
     */
    public void start(String sourceUrl) {
        Log.d("Download", "开始加载文件" + sourceUrl);
        //判断文件是否已经下载完毕
        if (downCacheMap.isCache(sourceUrl)) {
            Log.d("Download", "从缓存中取出");
            // On a cache hit the listener is called synchronously on the caller's thread, with the
            // cached file name as targetUrl, unlike the main-looper callbacks of a DownloadThread.
            if (downloadListener != null)
                downloadListener.onDownloadSuccess(downCacheMap.get(sourceUrl).getFileName(), sourceUrl);
        }
        //判断文件下载线程是否存在
        else {
            Log.d("Download", "缓存无文件");
            //存在
            if (threadMap.containsKey(sourceUrl)) {
                Log.d("Download", "正在下载无需重复：" + sourceUrl);
                // The listener is whichever one is currently set on this singleton, so callers
                // wanting separate callbacks must call setDownloadListener before each start().
                threadMap.get(sourceUrl).addDownloadListener(downloadListener);
            }
            //不存在
            else {
                // Timestamp, source hash and extension, e.g. source ".../clip.mp4" becomes cacheFolder +
                // "123456789_1a2b3c.mp4", so downloads started in the same millisecond keep their own files.
                final String targetUrl = cacheFolder + System.currentTimeMillis() + "_" + Integer.toHexString(sourceUrl.hashCode()) + "." + FileTool.fileType(sourceUrl);

                DownloadThread downloadThread = new DownloadThread(targetUrl, sourceUrl);
                downloadThread.setContext(mContext);
                downloadThread.setMap(downCacheMap);
                downloadThread.addDownloadListener(downloadListener);
                // Of the settings held here, only timeOut is passed to the thread; maxRelink,
                // maxThreadSize and the wifi, cache and breakpoint flags are stored and exposed
                // through their getters.
                downloadThread.setMaxTimeOut(timeOut);
                // The put comes before start(), so the thread's own removeDownloadThread call
                // cannot run ahead of this insertion and leave a stale entry.
                threadMap.put(sourceUrl, downloadThread);
                downloadThread.start();
            }
        }
    }

    public void removeDownloadThread(String downloadThread) {
        threadMap.remove(downloadThread);
    }

    public boolean isBreakpoint() {
        return isBreakpoint;
    }

    public FileDownload setBreakpoint(boolean breakpoint) {
        isBreakpoint = breakpoint;
        return instance;
    }

    public boolean isCache() {
        return isCache;
    }

    public FileDownload setCache(boolean cache) {
        isCache = cache;
        return instance;
    }

    public boolean isFileCache(String url) {
        return downCacheMap.isCache(url);
    }

    public String getFileCache(String url) {
        // Reads the cache entry's file name; check isFileCache first, as start() does with
        // isCache.
        return downCacheMap.get(url).getFileName();
    }

    public OnDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public FileDownload setDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return instance;
    }

    public boolean isWifiDownload() {
        return isWifiDownload;
    }

    public FileDownload setWifiDownload(boolean wifiDownload) {
        isWifiDownload = wifiDownload;
        return instance;
    }

    public int getMaxRelink() {
        return maxRelink;
    }

    public FileDownload setMaxRelink(int maxRelink) {
        this.maxRelink = maxRelink;
        return instance;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public FileDownload setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return instance;
    }

    public int getMaxThreadSize() {
        return maxThreadSize;
    }

    public FileDownload setMaxThreadSize(int maxThreadSize) {
        this.maxThreadSize = maxThreadSize;
        return instance;
    }
}
