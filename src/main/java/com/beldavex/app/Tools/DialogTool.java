/*
 * A two-button AlertDialog helper. Each show builds and shows a fresh dialog, or does nothing when
 * the context is an Activity that is finishing. The title and the left button appear only when
 * their text is non-empty.
 */
package com.beldavex.app.Tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 提示对话框: 一段文字 + 左右两个按钮(左按钮文字为 "" 时只有右按钮)。
 * 点击时才读取 OnClick, 所以 setOnClick 放在 show 之后也可以。
 */
public class DialogTool {

    private final Context context;
    private OnClick onClick;

    public DialogTool(Context context) {
        this.context = context;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public void show(String msg, String left, String right) {
        show(null, msg, left, right);
    }

    public void show(String title, String msg, String left, String right) {
        // Non-Activity contexts skip this check and always build the dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
        // TextUtils.isEmpty treats null and "" alike, so the three-argument show, which passes a
        // null title, gives a dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(left)) {
            builder.setNegativeButton(left, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onClick != null) {
                        onClick.clickLeft();
                    }
                }
            });
        }
        // The right button is always registered, whatever its text.
        builder.setPositiveButton(right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no OnClick set, a tap only closes the dialog, which is AlertDialog's
                // default behaviour.
                if (onClick != null) {
                    onClick.clickRight();
                }
            }
        });
        builder.show();
    }

    /**
     * clickLeft fires for the negative button and clickRight for the positive one; closing with
     * back or an outside tap calls neither.
     */
    public interface OnClick {
        void clickLeft();

        void clickRight();
    }
}
