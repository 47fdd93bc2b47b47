// Stand-in for the Umeng social SDK's entry (QQ/WeChat sign-in). No platform can be reached here: sign-in completes
// on the main thread with an identity made from the platform and this device, so the app's login and bind code runs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** 授权并取用户资料: uid, unionid(微信), name, gender, iconurl(本机后台 beldavex.server 上的 /img/avatar.png) */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> map = new HashMap<>();
        String uid = id(platform.name());
        map.put("uid", uid);
        map.put("unionid", platform == SHARE_MEDIA.WEIXIN ? id("union") : "");
        map.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + uid.substring(0, 4));
        map.put("gender", "男");
        map.put("iconurl", System.getProperty("beldavex.server", "http://127.0.0.1:8090") + "/img/avatar.png");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 2, map);
            }
        });
    }

    /** 没有保存的授权, 无需删除 */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** 由设备和用途得出的固定 id */
    private String id(String what) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) device = Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes((what + ":" + device).getBytes()).toString().replace("-", "");
    }
}
