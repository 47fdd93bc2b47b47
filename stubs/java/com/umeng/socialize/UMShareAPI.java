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
    /** 头像地址: 本机的后台(同 beldavex.server)上的 /img/avatar.png */
    public static String ICON_URL = System.getProperty("beldavex.server", "http://127.0.0.1:8090") + "/img/avatar.png";

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** 授权并取用户资料: uid/openid, unionid(微信), name, gender, iconurl */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> map = new HashMap<>();
        String uid = id(platform.name());
        map.put("uid", uid);
        map.put("openid", uid);
        map.put("unionid", platform == SHARE_MEDIA.WEIXIN ? id("union") : "");
        map.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + uid.substring(0, 4));
        map.put("gender", "男");
        map.put("iconurl", ICON_URL);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 2, map);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener != null) post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 1, new HashMap<String, String>());
            }
        });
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
