/*
 * Shows an update prompt whose positive button opens the download address with a VIEW intent. For
 * a forced update the dialog cannot be cancelled, has no negative button and stays open after the
 * button is pressed. The user is left with only the download.
 */
package com.beldavex.app.Tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 版本更新提示: "立即更新" 用浏览器打开下载地址。强制更新时对话框关不掉, 只能去更新
 */
public class UpdataAPP {

    private final Context context;
    private final String appUrl;

    public UpdataAPP(Context context, String appUrl) {
        this.context = context;
        this.appUrl = appUrl;
    }

    /**
     * @param info 更新说明
     * @param must 是否强制更新
     */
    public void show(String info, boolean must) {
        // Returns without showing when there is no Context or the Activity is finishing, because a
        // dialog needs a live window.
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(info)
                .setCancelable(!must)
                .setPositiveButton("立即更新", null);
        if (!must) {
            builder.setNegativeButton("以后再说", null);
        }
        // AlertDialog creates its buttons only when shown, so the positive button's listener can
        // only be replaced after builder.show().
        final AlertDialog dialog = builder.show();
        // 自己处理点击: 强制更新时打开下载地址后对话框不关
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
                if (!must) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void download() {
        if (TextUtils.isEmpty(appUrl)) {
            Toast.makeText(context, "无法打开下载地址", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            // NEW_TASK lets the browser start even when the stored Context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法打开下载地址", Toast.LENGTH_SHORT).show();
        }
    }
}
