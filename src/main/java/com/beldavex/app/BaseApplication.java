/*
 * Sets up the app's storage once at start-up: it uses the external files directory, or internal
 * storage when that is null, and creates images, chat, download and imageCache folders under it.
 * It publishes two of those paths in static fields and passes the download folder and image cache
 * to their libraries before starting push and chat. getContext returns null until onCreate has
 * run.
 */
package com.beldavex.app;

import android.app.Application;
import android.content.Context;

import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.Download.FileDownload;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * 应用入口: 初始化缓存、下载、图片加载、推送和聊天, 其余代码直接使用它们
 */
public class BaseApplication extends Application {
    private static Context context;
    //图片保存目录(以"/"结尾)
    public static String IMAGES_FOLDER;
    //聊天语音缓存目录(以"/"结尾)
    public static String CHAT_CACHE;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // getExternalFilesDir returns null when shared storage is not available, which is why the
        // internal files directory is used instead.
        File root = getExternalFilesDir(null);
        if (root == null) root = getFilesDir();
        IMAGES_FOLDER = folder(root, "images");
        CHAT_CACHE = folder(root, "chat");
        CacheTool.init(this);
        FileDownload.setCacheFolder(folder(root, "download"));
        FileDownload.init(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(new File(folder(root, "imageCache")))).build());
        JPushInterface.init(this);
        RongIM.init(this);
    }

    private static String folder(File root, String name) {
        File dir = new File(root, name);
        // mkdirs returns false both when the folder exists and when it can't be made; that result
        // is ignored. For example, root /data/files and name "images" give "/data/files/images/".
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
