/*
 * Builds a centered loading dialog from a fixed style and layout. createDialog stores both the new
 * dialog and its message in static fields. The instance methods act on that static dialog rather
 * than on this, so they always refer to whichever dialog was created last.
 */
package com.beldavex.app.Tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beldavex.app.R;

public class CustomProgressDialog extends Dialog {

    private static CustomProgressDialog customProgressDialog = null;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Message written into textView_show on each focus change; createDialog replaces it, setText
     * does not.
     */
    private static String msg = "正在努力加载数据";

    public static CustomProgressDialog createDialog(Context context, String dis) {
        msg = dis;

        customProgressDialog = new CustomProgressDialog(context, R.style.loadingDialogStyle);

        customProgressDialog.setContentView(R.layout.customprogressdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Touches outside the window do not dismiss the dialog.
        customProgressDialog.setCanceledOnTouchOutside(false);

        return customProgressDialog;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customProgressDialog == null) {
            return;
        }

        // Runs on every focus change, so text set through setText is replaced by msg the next time
        // focus changes.
        TextView textView = (TextView) customProgressDialog.findViewById(R.id.textView_show);
        textView.setText(msg);
    }

    public void setText(String message) {
        if (customProgressDialog == null) {
            return;
        }
        TextView textView = (TextView) customProgressDialog.findViewById(R.id.textView_show);
        // A null or empty message hides the text view instead of showing blank text.
        if (message == null || message.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
    }


    public CustomProgressDialog setTitile(String strTitle) {

        return customProgressDialog;
    }

}
