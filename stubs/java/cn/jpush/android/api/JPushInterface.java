// Stand-in for the JPush SDK's entry. No push service can be reached here: the registration id is made from this
// device and stored, and a push is a broadcast carrying the action and extra names below.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** 第一次注册时像真实服务一样发出 ACTION_REGISTRATION_ID 广播 */
    public static void init(Context context) {
        boolean first = !context.getSharedPreferences("jpush", Context.MODE_PRIVATE).contains("rid");
        String rid = getRegistrationID(context);
        if (first) context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                .setPackage(context.getPackageName()).putExtra(EXTRA_REGISTRATION_ID, rid));
    }

    /** 推送注册 id: 第一次由设备得出并保存, 以后不变 */
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String rid = sp.getString("rid", null);
        if (rid == null) {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            rid = UUID.nameUUIDFromBytes(("jpush:" + (device != null ? device : Build.FINGERPRINT)).getBytes())
                    .toString().replace("-", "").substring(0, 19);
            sp.edit().putString("rid", rid).apply();
        }
        return rid;
    }
}
