// Stand-in for the picture selector library (v2 API). No picker screen here: forResult shows nothing and answers
// through the activity's onActivityResult(requestCode, RESULT_OK, data) with the pictures found in the device's
// pictures folder (newest first, up to maxSelectNum; the camera gives the newest one). obtainMultipleResult reads them.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PictureSelector {
    private static final String EXTRA_RESULT = "extra_result_media";
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mimeType is ignored, so only image files are looked for, capped at 9 unless maxSelectNum
     * changes it.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, 9);
    }

    /**
     * No camera opens: with a cap of 1, the newest picture already in the folder comes back as the
     * shot.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, 1);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT);
        if (paths != null) for (String p : paths) list.add(new LocalMedia(p));
        return list;
    }

    void deliver(final int requestCode, int max, boolean gif) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) files = new File[0];
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> paths = new ArrayList<>();
        String kinds = gif ? ".*\\.(jpe?g|png|webp|bmp|gif)" : ".*\\.(jpe?g|png|webp|bmp)";
        for (File f : files)
            if (paths.size() < max && f.isFile() && f.getName().toLowerCase().matches(kinds)) paths.add(f.getAbsolutePath());
        final Intent data = new Intent().putStringArrayListExtra(EXTRA_RESULT, paths);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no picker activity started, onActivityResult is called directly by
                    // reflection on the main thread, so the caller is not paused and resumed as
                    // with the library.
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
