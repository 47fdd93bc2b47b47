/*
 * Prepares images before upload. amendRotatePhoto decodes a file and undoes its EXIF rotation,
 * optionally mirroring it. compressionBitmap lowers JPEG quality until the encoding fits a byte
 * limit. savePhotoToSD scales the image and writes a JPEG file, returning its path. All three
 * return null for null input, and each JPEG encoding goes through toJpeg.
 */
package com.beldavex.app.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.beldavex.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片处理工具(选图上传前: 转正 -> 压缩 -> 存文件)
 */
public class BitmapTool {

    /**
     * 读取图片并按照 EXIF 方向转正
     *
     * @param mirror true 时再左右翻转(前置摄像头)
     * @return 读不到时返回 null
     */
    public static Bitmap amendRotatePhoto(String path, boolean mirror, Context context) {
        // A null path or an undecodable file gives null before any EXIF read is attempted.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            // Only the 90, 180 and 270 rotations are handled. Other orientation values, including
            // the flipped ones, and a failed EXIF read all leave degree at 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no rotation and no mirroring, the decoded bitmap itself is returned.
        if (degree == 0 && !mirror) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        if (mirror) {
            // postScale comes after postRotate, so the flip is horizontal in the final, upright
            // orientation.
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 降低 JPEG 质量直到不超过 maxSize 字节(质量最低 10)
     */
    public static Bitmap compressionBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int quality = 100;
        byte[] data = toJpeg(bitmap, quality);
        // Qualities 100, 90 … 10 are tried, at most ten encodings. If even quality 10 exceeds
        // maxSize, that result is kept anyway.
        while (data.length > maxSize && quality > 10) {
            quality -= 10;
            data = toJpeg(bitmap, quality);
        }
        // If the first encoding already fits, the original bitmap comes back untouched. Otherwise
        // the smaller JPEG is decoded into a new bitmap, whose memory size still depends only on
        // its dimensions.
        return quality == 100 ? bitmap : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 图片占用的内存(字节)
     */
    public static long getBitmapSize(Bitmap bitmap) {
        // Counts pixel memory, not encoded size; for example, 1000×1000 at 4 bytes per pixel is
        // 4,000,000.
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    /**
     * 按 scale 缩放后存成 JPEG, 返回文件路径(失败返回 null)
     */
    public static String savePhotoToSD(Bitmap bitmap, float scale, Context context) {
        if (bitmap == null) {
            return null;
        }
        if (scale != 1f) {
            // Math.max(1, …) stops a tiny scale from producing a zero dimension; for example,
            // width 2000 at scale 0.3 becomes 600.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        // Falls back to the app's cache directory when the app-wide image folder is unset.
        String folder = BaseApplication.IMAGES_FOLDER != null ? BaseApplication.IMAGES_FOLDER : context.getCacheDir().getPath();
        // Quality 90 is fixed here regardless of any earlier compression, and nanoTime gives each
        // save a distinct file name.
        String path = FileTool.writeFile(toJpeg(bitmap, 90), folder, System.nanoTime() + ".jpg");
        // Success is judged by the file existing afterwards, not by writeFile's return value.
        return new File(path).isFile() ? path : null;
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
