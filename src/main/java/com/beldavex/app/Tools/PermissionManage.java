/*
 * Runs one Activity's runtime-permission flow, one permission per request. addPermission either
 * reports success at once, when the permission is already granted, or asks the system. The screen
 * must forward its onRequestPermissionsResult here so the outcome reaches Result under the same
 * request code. setResult should come before addPermission, since with no Result both paths report
 * nothing.
 */
package com.beldavex.app.Tools;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限: addPermission 时已有权限就直接回调 success, 否则向系统申请;
 * 页面把 onRequestPermissionsResult 转给这里, 再按结果回调 success / failed。没设 Result 时不回调。
 */
public class PermissionManage {

    private final Activity activity;
    private Result result;

    public PermissionManage(Activity activity) {
        this.activity = activity;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void addPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (result != null) {
                result.success(requestCode);
            }
        } else {
            // The answer does not come back here. It arrives later through the Activity's
            // onRequestPermissionsResult, which must call the method below.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (result == null) {
            return;
        }
        // A null or empty result array counts as denied. Otherwise every entry must be granted, so
        // {GRANTED, DENIED} ends in failed(requestCode).
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            result.success(requestCode);
        } else {
            result.failed(requestCode);
        }
    }

    public interface Result {
        void success(int requestCode);

        void failed(int requestCode);
    }
}
