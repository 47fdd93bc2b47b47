// Stand-in for the RongCloud IM SDK's log (SDK not served): writes to the Android log.
package io.rong.common;

import android.util.Log;

public class RLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
