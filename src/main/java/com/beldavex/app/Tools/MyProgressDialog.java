/*
 * Keeps at most one loading-dialog wrapper per Context in a static weak-keyed map, so repeated
 * show calls for the same screen reuse one dialog. getIntance looks up or creates the wrapper.
 * displayProgressDialog builds the CustomProgressDialog lazily and shows it. dismissProgressDialog
 * hides the dialog and removes the wrapper from the map, so the next show for that Context starts
 * with a new wrapper and a new dialog. The Context and the dialog are both held through weak
 * references.
 */
package com.beldavex.app.Tools;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载框管理: 每个页面(Context)一个 CustomProgressDialog。Tool.showLoading/dismissLoading 也走这里,
 * 所以同一页面上重复显示只更新文字。
 */
public class MyProgressDialog {

    /**
     * Weak keys let an entry drop out once its Context is otherwise unreachable. Map access is
     * guarded by the class lock, both in getIntance and in dismissProgressDialog.
     */
    private static final Map<Context, MyProgressDialog> dialogs = new WeakHashMap<>();

    private final WeakReference<Context> context;
    private WeakReference<CustomProgressDialog> dialog;

    private MyProgressDialog(Context context) {
        this.context = new WeakReference<>(context);
    }

    public static synchronized MyProgressDialog getIntance(Context context) {
        MyProgressDialog progressDialog = dialogs.get(context);
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(context);
            // A null context gets a new wrapper on every call and is never stored. Its display
            // calls return at once, because null is not an Activity.
            if (context != null) {
                dialogs.put(context, progressDialog);
            }
        }
        return progressDialog;
    }

    /**
     * 显示加载框; 已显示时只换文字
     *
     * @param message    显示的文字, "" 时不显示文字
     * @param cancelable 返回键能否关闭
     */
    public void displayProgressDialog(String message, boolean cancelable) {
        // 页面已关闭(或不是页面)时无法显示
        Context context = this.context.get();
        // A dialog needs a live Activity window. An application Context, a cleared reference or a
        // finishing screen turns the call into a no-op.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        CustomProgressDialog dialog = this.dialog != null ? this.dialog.get() : null;
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(context, message);
            this.dialog = new WeakReference<>(dialog);
        }
        // Applied on every call, so the latest caller's cancelable choice wins even when the
        // dialog is reused.
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setText(message);
    }

    public void dismissProgressDialog() {
        CustomProgressDialog dialog = this.dialog != null ? this.dialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Once both the dialog and the map entry are dropped, the next getIntance for this Context
        // builds a new wrapper.
        this.dialog = null;
        synchronized (MyProgressDialog.class) {
            dialogs.remove(context.get());
        }
    }
}
