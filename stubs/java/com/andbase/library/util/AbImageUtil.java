// Stand-in for the andbase library's image helper (library not served): decodes a picture file.
package com.andbase.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class AbImageUtil {

    /** 读取图片文件；不是图片或不存在时返回 null */
    public static Bitmap getBitmap(File file) {
        return file == null || !file.exists() ? null : BitmapFactory.decodeFile(file.getPath());
    }
}
