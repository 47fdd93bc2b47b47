// Stand-in for the Ping++ SDK's payment screen: nothing can pay here, so it finishes at once with
// RESULT_OK and the extras pay_result (Pingpp.ANSWER), error_msg and extra_msg.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", Pingpp.ANSWER)
                .putExtra("error_msg", "success".equals(Pingpp.ANSWER) ? "" : "user_cancelled").putExtra("extra_msg", ""));
        finish();
    }
}
