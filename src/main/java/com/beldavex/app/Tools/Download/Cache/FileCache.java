/*
 * Keeps a persistent table of downloaded files, keyed by string, in a JSON file named
 * down_file.cache under a static folder, and tracks the total size of the files it lists. The
 * single instance loads the table when it is created and sums the file sizes. Each put, remove or
 * clear updates the in-memory map and the running size mSize, then rewrites the whole table file.
 * Once 100 writes have happened or mSize exceeds MaxSize, a put of a new or different entry first
 * removes every entry whose file is missing or past its validity. cacheFolder must be set before
 * the first getInstance call, because the constructor loads the table from it.
 */
package com.beldavex.app.Tools.Download.Cache;

import com.beldavex.app.Tools.Download.FileTool;
import com.beldavex.app.Tools.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能: 处理文件缓存，对缓存文件大小和保存时间进行控制。
 * @用处: 用于文件下载后的保存处理
 */
public class FileCache implements Cache<FileInfo> {

    /**
     * Created lazily by getInstance; every caller shares this one map and size counter.
     */
    private static FileCache instance = null;                //类的静态实例

    private static String cacheFolder = "";                   //缓存文件根目录

    private static final String CACHE_NAME = "down_file.cache";      //缓存表名

    /**
     * Byte limit compared against mSize in isClearExpired; going over it only triggers an expiry
     * sweep and does not evict entries that are still valid.
     */
    private static long MaxSize = 1024 * 1024 * 1024;       //缓存文件最大限制(默认1G)

    private Map<String, FileInfo> downCacheMap;             //维护一个下载文件缓存表

    /**
     * Running total of getFileSize over all entries, adjusted on put and remove and clamped at
     * zero; recomputed from scratch only in the constructor.
     */
    private long mSize = 0;

    /**
     * Counts calls to writeCacheData; nothing in this class resets it, so after the hundredth
     * write every differing put runs the expiry sweep.
     */
    private int thisWriteNum = 0;

    private FileCache() {
        try {
            MyLog.d("FileCache","缓存文件路径：" + cacheFolder);
            // Makes sure the table file exists so readDownCacheMap can open it; a failure is only
            // logged.
            FileTool.newFile(cacheFolder + CACHE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
        downCacheMap = new HashMap<>();
        Map<String, FileInfo> mtp = readDownCacheMap();
        downCacheMap.putAll(mtp);
        calculationCacheSize();
    }

    /**
     * 静态工厂方法，获取该类实例
     */
    public static FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache();
        }
        return instance;
    }

    /**
     * 读取缓存表
     *
     * @return 缓存值map
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Map<String, FileInfo> readDownCacheMap() {
        try {
            File file = new File(cacheFolder + CACHE_NAME);
            FileInputStream inputStream = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int len;
            String data = "";
            while ((len = inputStream.read(buf)) != -1) {
                data += new String(buf, 0, len);
            }
            // A freshly created, empty table file parses as an empty JSON object instead of
            // failing.
            if (data.equals("")) {
                data = "{}";
            }
            Map<String, FileInfo> infoMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each value is the nested JSON string written by writeCacheData; FileInfo
                // reparses it and reads the size from disk.
                infoMap.put(key, new FileInfo(jsonObject.getString(key)));
            }
            inputStream.close();
            return infoMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any read or parse error yields an empty table, so an unreadable file behaves like an
        // empty cache.
        return new HashMap<>();
    }

    /**
     * 缓存map写入文件
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void writeCacheData(Map<String, FileInfo> cacheMap) {
        thisWriteNum++;
        JSONObject jsonObject = new JSONObject();
        for (String key : cacheMap.keySet()) {
            try {
                // Stores the FileInfo.toString output as a string value, the form readDownCacheMap
                // expects.
                jsonObject.put(key, cacheMap.get(key).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            File file = new File(cacheFolder + CACHE_NAME);
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] writeB = jsonObject.toString().getBytes();
            outputStream.write(writeB);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //*************************委托downCacheMap实现的方法****************************//

    /**
     * 将文件路径信息加入缓存中
     *
     * @param key  关联的键值
     * @param path 文件路径
     */
    public void put(String key, String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileName", path);
            jsonObject.put("cacheTime", System.currentTimeMillis());
            // Validity is in seconds: 7 days is 604800, which isExpired multiplies by 1000 to
            // compare with millisecond timestamps.
            jsonObject.put("validity", 7 * 24 * 60 * 60);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        put(key, new FileInfo(jsonObject.toString()));
    }

    /**
     * 向缓存中放入文件信息
     *
     * @param value FileInfo类型的文件信息
     */
    @Override
    public synchronized void put(String key, FileInfo value) {
        //判断当前缓存文件信息是否已经存在
        boolean isDiff = false;
        // For an existing key the old size is taken out first, so putting the same file again does
        // not count it twice.
        if (containsKey(key)) {
            mSize -= downCacheMap.get(key).getFileSize();
            if(mSize < 0){
                mSize = 0;
            }
            // equals compares file names only; a different name deletes the old entry's file
            // through remove, while the same name just replaces the entry without writing the
            // table.
            if (!get(key).equals(value)) {
                isDiff = true;
                remove(key);
            }
        } else {
            isDiff = true;
        }
        downCacheMap.put(key, value);
        mSize += value.getFileSize();
        // Unchanged entries skip both the sweep and the disk write.
        if (isDiff) {
            //清理过期缓存
            if(isClearExpired()){
                clearExpiredCache();
            }
            //写入缓存
            writeCacheData(downCacheMap);
        }
    }

    /**
     * 根据关键字获得FileInfo
     *
     * @param key 关键字
     * @return FileInfo文件信息
     */
    @Override
    public FileInfo get(String key) {
        return downCacheMap.get(key);
    }

    /**
     * 移除缓存中对应的关键字值
     */
    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void remove(String key) {
        if (containsKey(key)) {
            mSize -= downCacheMap.get(key).getFileSize();
            if(mSize < 0){
                mSize = 0;
            }
            // Deletes the cached file on disk as well as the table entry.
            FileTool.remove(downCacheMap.get(key).getFileName());
            downCacheMap.remove(key);
            writeCacheData(downCacheMap);
        }
    }

    /**
     * 清空缓存
     */
    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void clear() {
        // Files are deleted before the map is emptied, then an empty table is written.
        for (String key : downCacheMap.keySet()) {
            FileTool.remove(downCacheMap.get(key).getFileName());
        }
        downCacheMap.clear();
        writeCacheData(downCacheMap);
        mSize = 0;
    }

    //*************************委托downCacheMap实现的方法****************************//

    /**
     * 判断缓存中是否存在相关信息
     *
     * @param key 关联的键值
     * @return 真：该键值存在     假：该键值不存在
     */
    public boolean containsKey(String key) {
        return downCacheMap.containsKey(key);
    }

    /**
     * True only when the key exists, its file is still on disk and its validity has not run out;
     * an expired entry stays in the table until a sweep or remove.
     */
    public boolean isCache(String key){
        if (containsKey(key)) {
            FileInfo fileInfo = get(key);
            if (!fileInfo.isExpired()) {
                return true;
            }
        }
        return false;
    }

    public static String getCacheFolder() {
        return cacheFolder;
    }

    public static void setCacheFolder(String cacheFolder) {
        FileCache.cacheFolder = cacheFolder;
    }

    public static long getMaxSize() {
        return MaxSize;
    }

    public static void setMaxSize(long maxSize) {
        MaxSize = maxSize;
    }

    public int size() {
        return downCacheMap.size();
    }

    public long getCacheSize(){
        return mSize;
    }

    private void calculationCacheSize() {
        mSize = 0;
        for (String key : downCacheMap.keySet()) {
            mSize += downCacheMap.get(key).getFileSize();
        }
    }

    /**
     * 判断是否需要清理过期缓存
     * @return
     */
    private boolean isClearExpired() {
        //达到清理条件
        if (thisWriteNum >= 100 || mSize > MaxSize) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 清理过期缓存
     */
    private void clearExpiredCache() {
        //先收集过期的键，避免遍历时修改缓存表
        List<String> expiredKeys = new ArrayList<>();
        for (String key : downCacheMap.keySet()) {
            FileInfo fileInfo = downCacheMap.get(key);
            if (fileInfo.isExpired()){
                expiredKeys.add(key);
            }
        }
        // Each remove deletes a file and rewrites the table, so n expired entries cause n writes.
        for (String key : expiredKeys) {
            remove(key);
        }
    }

}
