/*
 * Holds one cache entry: a file path, the time it was cached in milliseconds, its validity period
 * in seconds and its size. It is built from a JSON string and turned back into one by toString,
 * which is how FileCache persists entries; the constructor reads the size from the file on disk,
 * not from the JSON.
 */
package com.beldavex.app.Tools.Download.Cache;

import android.util.Log;

import com.beldavex.app.Tools.Download.FileTool;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能: 用于下载文件信息的保存。
 * @用处: 信息对象的中转类。
 */
public class FileInfo {
    private String fileName;
    private long cacheTime = 0;         //缓存时间
    private long fileSize = 0;          //文件大小
    private long validity = 0;          //有效期限

    public FileInfo(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            this.fileName = jsonObject.getString("fileName");
            this.cacheTime = jsonObject.getLong("cacheTime");
            this.fileSize = FileTool.getFileSize(fileName);
            this.validity = jsonObject.getLong("validity");
        } catch (JSONException e) {
            // A missing key leaves the remaining fields at zero; with validity 0 the entry counts
            // as expired as soon as any time passes.
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileName",fileName);
            jsonObject.put("cacheTime",cacheTime);
            jsonObject.put("fileSize",fileSize);
            jsonObject.put("validity",validity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getValidity() {
        return validity;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    /**
     * 判断文件是否过期
     * @return 真：已过期       假：没过期
     */
    public boolean isExpired() {
        File file = new File(fileName);
        if (file.exists()) {
            Log.d("YK","文件存在：" + fileName);
        }
        if ((System.currentTimeMillis() - cacheTime) > getValidity() * 1000) {
            Log.d("YK","文件过期");
        }
        // Expired when the file is gone or the elapsed milliseconds exceed validity × 1000; for
        // example, an entry cached 8 days ago with validity 604800 gives 691200000 > 604800000.
        return (!file.exists()) || ((System.currentTimeMillis() - cacheTime) > getValidity() * 1000);
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries are equal when their file paths match, whatever their times or sizes.
        if (obj instanceof FileInfo){
            return getFileName().equals(((FileInfo) obj).getFileName());
        }
        return super.equals(obj);
    }
}
