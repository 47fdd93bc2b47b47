/*
 * Wraps one private SharedPreferences file in static helpers. init must run first to set sp; until
 * then every put returns false, get returns null and both getBoolean forms return false. Writes go
 * through commit(), so each put has finished writing when it returns.
 */
package com.beldavex.app.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * App缓存工具类
 */
public final class CacheTool {

    public static final String HOME_PAGER_CACHE = "homePagerCache";
    public static final String TOOL_PAGER_CACHE = "toolPagerCache";
    public static final String SHOW_FILE_DOWNLOAD_TOAST = "showFileDownloadToast";
    public static final String FIST_LOGIN1 = "fistLogin1";
    public static final String FIST_LOGIN2 = "fistLogin2";
    public static final String FIST_LOGIN3 = "fistLogin3";
    public static final String FIST_LOGIN4 = "fistLogin4";
    public static final String FIST_LOGIN5 = "fistLogin5";

    /**
     * Shared by all helpers and public, so code outside this class can read or replace it; it
     * stays null until init runs.
     */
    public static SharedPreferences sp;

    /**
     * CacheTool初始化
     *
     * @param context 上下文对象实例
     */
    public static void init(Context context) {
        sp = context.getSharedPreferences("sp_name", Context.MODE_PRIVATE);
    }


    /**
     * 向缓存工具存入键值对.(字符串类型)
     *
     * @return true: 存储成功;  false: 存储失败
     */
    public static boolean put(String key, String value) {
        // The result only reports that sp was set; the boolean returned by commit() is not
        // checked.
        boolean bol = false;
        if (sp != null) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(key, value);
            edit.commit();
            bol = true;
        }
        return bol;
    }


    /**
     * 向缓存工具存入键值对.(布尔值类型)
     *
     * @return true: 存储成功;  false: 存储失败
     */
    public static boolean put(String key, boolean value) {
        boolean bol = false;
        if (sp != null) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(key, value);
            edit.commit();
            bol = true;
        }
        return bol;
    }


    /**
     * 从缓存中根据key获取字符串类型的value值
     *
     * @return null: 获取失败
     */
    public static String get(String key) {
        String value = null;
        if (sp != null) {
            // With sp set, a key never stored reads as "", which callers such as JPushReceiver
            // compare against; a null result means init has not run.
            value = sp.getString(key, "");
        }
        return value;
    }


    /**
     * 从缓存中根据key获取布尔类型的value值
     *
     * @return false: 获取失败
     */
    public static boolean getBoolean(String key) {
        boolean bol = false;
        if (sp != null) {
            bol = sp.getBoolean(key, false);
        }
        return bol;
    }

    /**
     * 从缓存中根据指定key获取布尔类型的value值.如果缓存未初始化,则返回false.
     *
     * @param defValue 默认布尔值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        // Before init this returns false, not defValue; defValue only applies to a missing key
        // once sp exists.
        boolean flag = false;
        if (sp != null) {
            flag = sp.getBoolean(key, defValue);
        }
        return flag;
    }


    /**
     * 清除缓存中的数据;
     */
    public static void clear() {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // Removes every key in the file, including the token that JPushReceiver reads, not
            // just the page caches.
            editor.clear().commit();
        }
    }

    public static void clearAll() {
    }

    /**
     * 取出集合中的所有的key值返回
     */
    public static String getSPAllString() {
        // 从sp中取出所有的key值
        Map<String, ?> allContent = sp.getAll();
        // 创建空字符串，用于组装所有key的值
        String allItem = "";
        // 遍历所有的key，并把这些key的值返回成一个字符串
        for (String str : allContent.keySet()) {
            // Keys are joined with no separator, so keys "ab" and "c" give "abc"; sp must be set
            // first, since getAll is called on it directly.
            allItem += str;
        }
        return allItem;// 返回所有的key值
    }


}
