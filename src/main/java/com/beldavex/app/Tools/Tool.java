/*
 * Static helpers used across screens. They include JSON readers that return empty values instead
 * of null or exceptions, and loading-dialog shortcuts over MyProgressDialog. There are also dp and
 * screen-size conversions, keyboard hiding, app and device facts, a phone-number check, and
 * cache-size and cache-clearing over both cache directories. getPath resolves a picked Uri to a
 * file path. When the media query gives nothing, it writes the content's bytes under the cache
 * directory through FileTool, so clearAllCache also removes those copies.
 */
package com.beldavex.app.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public final class Tool {

    // 手机号: 1 开头的 11 位数字, 第二位 3-9
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 取 JSON 字符串; 没有这个 key 或值为 null 时返回 "" (数字等也按字符串返回)
     */
    public static String getJSONString(JSONObject object, String key) {
        // isNull is true both for a missing key and for a JSON null value, so both cases give "".
        if (object == null || key == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /**
     * 取 JSON 数组; 没有时返回空数组, 不会是 null
     */
    public static JSONArray getJSONArray(JSONObject object, String key) {
        Object value = object == null || key == null ? null : object.opt(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        // A string value is parsed as JSON as well, so {"a":"[1,2]"} yields a two-element array.
        // Text that does not parse falls through to a new empty array.
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                // 不是数组, 按空数组处理
            }
        }
        return new JSONArray();
    }

    /**
     * 取 JSON 对象; 没有时返回空对象, 不会是 null
     */
    public static JSONObject getJSONObject(JSONObject object, String key) {
        Object value = object == null || key == null ? null : object.opt(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        // As with arrays, a string holding JSON object text is parsed. Anything else, including a
        // missing key or a null object, gives a new empty JSONObject.
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                // 不是对象, 按空对象处理
            }
        }
        return new JSONObject();
    }

    /**
     * 显示加载框(同一页面重复调用只换文字)
     */
    public static void showLoading(Context context, String message) {
        // Loading dialogs shown this way can always be closed with the back key.
        MyProgressDialog.getIntance(context).displayProgressDialog(message, true);
    }

    /**
     * 关闭加载框, context 为 null 时什么也不做
     */
    public static void dismissLoading(Context context) {
        if (context != null) {
            MyProgressDialog.getIntance(context).dismissProgressDialog();
        }
    }

    /**
     * dp 转 px
     */
    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 3 dp gives
        // 4.5 + 0.5 and becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 屏幕宽(px)
     */
    public static int getWindowW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高(px)
     */
    public static int getWindowH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 收起软键盘
     */
    public static void recycleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view, the decor view's window token is used, so the keyboard is still
        // hidden from this window.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 版本名(versionName), 取不到时返回 ""
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备标识(登录时上传)。用 ANDROID_ID, 不需要电话权限; 取不到时生成一个并保存, 之后一直用它
     */
    public static String getImei(Context context) {
        // ANDROID_ID may come back empty. In that case an id is read from, or first written to, a
        // separate preferences file, so it stays stable across calls.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // 单独的文件, 退出登录时 CacheTool.clear() 不会清掉
            SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = sp.getString("id", "");
            if (id.equals("")) {
                // Removing the dashes from the 36-character UUID leaves 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("id", id).commit();
            }
        }
        return id;
    }

    /**
     * 是否手机号
     */
    public static boolean isMobile(String phone) {
        // Surrounding spaces are trimmed before matching, so padding alone does not reject a
        // number.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * 通知是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 缓存大小(内部+外部缓存目录), 如 "0.0KB"、"1.2MB"
     */
    public static String caculateCacheSize(Context context) {
        // Sizes are summed in bytes over both cache trees, and a missing external cache counts as
        // 0. For example, 1,572,864 bytes is 1536 KB, which is not below 1024, so the result is
        // 1.5MB.
        double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        double kb = size / 1024;
        if (kb < 1024) {
            // Locale.US keeps the decimal point as "." whatever the device language is.
            return String.format(Locale.US, "%.1fKB", kb);
        }
        if (kb < 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", kb / 1024);
        }
        return String.format(Locale.US, "%.1fGB", kb / 1024 / 1024);
    }

    /**
     * 清除缓存目录里的所有文件
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * Walks the tree recursively and adds up file lengths. A directory whose listing is null adds
     * 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Depth-first: each child's contents are removed before the child itself, since a directory
     * can only be deleted when empty. The directory passed in is kept.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            deleteChildren(child);
            child.delete();
        }
    }

    /**
     * Uri 对应的文件路径。file:// 直接取路径; content:// 先查媒体库, 查不到时复制到缓存目录再返回副本路径。失败返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the provider for the DATA column and returns a non-empty path directly. Any
            // query error only moves on to the copy step below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The nanoTime-based name keeps successive copies apart. The name always ends in .jpg,
            // whatever the content type.
            return FileTool.writeFile(readStream(in), context.getCacheDir().getPath(), System.nanoTime() + ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读完并关闭输入流
     */
    public static byte[] readStream(InputStream in) throws IOException {
        // The finally closes the stream even when reading fails, so callers hand over ownership of
        // the stream they pass in.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
