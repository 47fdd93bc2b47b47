// Stand-in for the customised zxing scanner activity the app extends. No camera here: the content from
// getContentViewId() gets a text field (tag INPUT_TAG) and a button (tag BUTTON_TAG) at the bottom; the button hands
// the typed payload to scanSuccess as a zxing Result (QR_CODE), as the camera's decoder would.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public abstract class CaptureActivity extends Activity {
    public static final String INPUT_TAG = "scan_input";
    public static final String BUTTON_TAG = "scan_button";
    private View viewfinderView;

    public abstract int getContentViewId();

    public abstract void init();

    public abstract void scanSuccess(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        viewfinderView = new View(this);
        addContentView(viewfinderView, new ViewGroup.LayoutParams(-1, -1));
        final EditText input = new EditText(this);
        input.setTag(INPUT_TAG);
        input.setHint("扫码内容");
        Button button = new Button(this);
        button.setTag(BUTTON_TAG);
        button.setText("扫描");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanSuccess(new Result(input.getText().toString(), null, null, BarcodeFormat.QR_CODE), null, 1f);
            }
        });
        LinearLayout panel = new LinearLayout(this);
        panel.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        panel.addView(button);
        addContentView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        init();
    }

    public View getViewfinderView() {
        return viewfinderView;
    }
}
