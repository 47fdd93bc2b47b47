// Stand-in for the Ping++ billing SDK. No payment can be made here: createPayment starts the stand-in payment
// screen (PaymentActivity) for result under REQUEST_CODE_PAYMENT, as the SDK does, so the checkout pauses and
// resumes. That screen answers with ANSWER, which is "cancel" (unpaid). It never reports paid by itself; only a
// test may set ANSWER (e.g. "success", "fail").
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x8e0c;
    /** 支付结果: 默认 "cancel", 只有测试可以改 */
    public static String ANSWER = "cancel";

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class).putExtra("charge", charge), REQUEST_CODE_PAYMENT);
    }
}
