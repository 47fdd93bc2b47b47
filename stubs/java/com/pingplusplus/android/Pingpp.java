// Stand-in for the Ping++ billing SDK. No payment can be made here: createPayment answers through the activity's
// onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, extras pay_result/error_msg/extra_msg) with ANSWER, which is
// "cancel" (unpaid). It never reports paid by itself; only a test may set ANSWER (e.g. "success", "fail").
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x8e0c;
    /** 支付结果: 默认 "cancel", 只有测试可以改 */
    public static String ANSWER = "cancel";

    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent().putExtra("pay_result", ANSWER)
                .putExtra("error_msg", "success".equals(ANSWER) ? "" : "user_cancelled").putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
