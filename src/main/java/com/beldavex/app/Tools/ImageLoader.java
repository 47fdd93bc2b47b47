/*
 * Static helpers around the universal image loader singleton, plus one Glide overload. The
 * setImageHeader overloads and setUserImage build DisplayImageOptions that show a placeholder
 * while loading and on failure. For a null or empty URL they decode the placeholder synchronously
 * through BaseApplication's context instead. setEqualToImage center-crops a picture to the view's
 * aspect ratio and sets it as the view's background. downloadImage and saveFile write bitmaps into
 * BaseApplication.IMAGES_FOLDER, and the two clearImageLoader methods remove entries from the
 * loader's caches.
 */
package com.beldavex.app.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiscCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.beldavex.app.BaseApplication;
import com.beldavex.app.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ImageLoader封装类
 */
public class ImageLoader {

    /**
     * Exposes the library singleton; this class has the same simple name, which is why the library
     * class is written fully qualified below.
     */
    public static com.nostra13.universalimageloader.core.ImageLoader getInstance(){
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }


    /**
     * Uses default_img as the placeholder and error image, caches in memory and on disk, honors
     * EXIF rotation and waits 100 ms before loading.
     */
    public static void setImageHeader(ImageView iv_icon, String imageUrl) {
        MyLog.d("YKIMG", imageUrl);
        if (imageUrl != null && !imageUrl.equals("")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.default_img) // 设置图片在下载期间显示的图片
                    .showImageOnFail(R.mipmap.default_img) // 设置图片在加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .delayBeforeLoading(100)
                    .build();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, iv_icon, options);
            // The URL is stored as the view's tag right after the display request is queued.
            iv_icon.setTag(imageUrl);
        } else {
            Log.e("YK", "" + BaseApplication.getContext());
            // The empty-URL path decodes default_img on the calling thread, so the view gets it
            // immediately without the loader.
            iv_icon.setImageBitmap(BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.mipmap.default_img));
        }
    }

    /**
     * Same as the two-argument form, but the caller's drawable id serves as the placeholder, the
     * error image and the empty-URL image.
     */
    public static void setImageHeader(ImageView iv_icon, String imageUrl, int defaultImg) {
        MyLog.d("YKIMG", imageUrl);
        if (imageUrl != null && !imageUrl.equals("")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultImg) // 设置图片在下载期间显示的图片
                    .showImageOnFail(defaultImg) // 设置图片在加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .delayBeforeLoading(100)
                    .build();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, iv_icon, options);
            iv_icon.setTag(imageUrl);
        } else {
            Log.e("YK", "" + BaseApplication.getContext());
            iv_icon.setImageBitmap(BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), defaultImg));
        }
    }

    /**
     * Skips both caches and decodes with RGB_565, two bytes per pixel instead of four for
     * ARGB_8888, using the caller's scale type; each call therefore fetches the image again.
     */
    public static void setImageHeader(ImageView iv_icon, String imageUrl, ImageScaleType imageScaleType, int defaultImg) {
        MyLog.d("YKIMG", imageUrl);
        if (imageUrl != null && !imageUrl.equals("")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultImg) // 设置图片在下载期间显示的图片
                    .showImageOnFail(defaultImg) // 设置图片在加载或解码过程中发生错误显示的图片
                    .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .delayBeforeLoading(100)
                    .imageScaleType(imageScaleType)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, iv_icon, options);
            iv_icon.setTag(imageUrl);
        } else {
            Log.e("YK", "" + BaseApplication.getContext());
            iv_icon.setImageBitmap(BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), defaultImg));
        }
    }

    /**
     * setBackground needs API 16, which the annotation records. The view must already be measured
     * with non-zero size, because the crop math divides by its measured height and width in int
     * arithmetic.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void setEqualToImage(final View icon, String imageUrl, int defaultImg) {
        MyLog.d("YKIMG", imageUrl);
        if (icon != null) {
            if (imageUrl != null && !imageUrl.equals("")) {

                // loadImage fetches without a target view, so the crop runs in this listener once
                // the bitmap is ready. The start, failure and cancel callbacks do nothing, leaving
                // the background as it was.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Matrix matrix = null;
                            Bitmap bitmap = null;
                            int startX = 0;
                            int startY = 0;
                            int imgW = 0;
                            int imgH = 0;

                            //view大小宽高比
                            int suanW = (int)(loadedImage.getHeight() * icon.getMeasuredWidth() / icon.getMeasuredHeight() * 1.0f);
                            int suanH = (int)(loadedImage.getWidth() * icon.getMeasuredHeight() / icon.getMeasuredWidth() * 1.0f);

                            // suanW is the width that a full-height crop needs to match the view's
                            // ratio. A 1000x500 image in a 300x200 view gives suanW 750, so the
                            // crop is 750x500 starting at x 125. Otherwise the crop keeps the full
                            // width and takes height suanH: a 400x800 image in that view gives
                            // 400x266 starting at y 267.
                            if (suanW < loadedImage.getWidth()){
                                imgW = suanW;
                                imgH = loadedImage.getHeight();
                                startX = (int)((float)(loadedImage.getWidth() - imgW) / 2);
                            } else {
                                imgW = loadedImage.getWidth();
                                imgH = suanH;
                                //居中裁剪的起始纵坐标，不足时从0开始
                                if ((float)(loadedImage.getHeight() - imgH) / 2 < 0){
                                    startY = 0;
                                }else {
                                    startY = (int)((float)(loadedImage.getHeight() - imgH) / 2);
                                }
                            }
                            MyLog.e("YK", "设置图片  图片大小：" + loadedImage.getWidth() + "*" + loadedImage.getHeight()
                            + "\nview大小：" + icon.getMeasuredWidth() + "*" + icon.getMeasuredHeight()
                                    + "\n计算后大小：" + imgW + "*" + imgH + "开始位置：" + startX + "*" + startY);
                            matrix = new Matrix();

                            // Only shrinks: a crop wider than the view scales both axes by
                            // viewWidth/cropWidth, so 750x500 in a 300 px view uses 0.4 and
                            // becomes 300x200. Otherwise a null matrix keeps the crop at its own
                            // pixel size.
                            if (imgW > icon.getMeasuredWidth()){
                                matrix.setScale((1.0f * (float)icon.getMeasuredWidth()) / (float)imgW, (1.0f * (float)icon.getMeasuredWidth()) / (float)imgW);
                            } else {
                                matrix = null;
                            }
                            // With filter set to false, any scaling is done without bilinear
                            // filtering.
                            bitmap = Bitmap.createBitmap(loadedImage, startX, startY, imgW, imgH, matrix, false);
                            MyLog.e("YK", "处理后的图片大小W:" + bitmap.getWidth() + " H:" + bitmap.getHeight());
                            Drawable drawable = new BitmapDrawable(bitmap);
                            icon.setBackground(drawable);


                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                // With no URL, main_plan_bg is cropped, not defaultImg. Its bounds are read first
                // with inJustDecodeBounds, which fills outWidth and outHeight without allocating
                // pixels.
                Log.e("YK", "" + BaseApplication.getContext());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.mipmap.main_plan_bg, options);

                int startX;
                int startY;
                int imgW = 0;
                int imgH = 0;

                // Provisional offsets for a view-sized window; they are recomputed below once the
                // crop size is known.
                if ((float)(options.outWidth - icon.getMeasuredWidth()) / 2.0f >= 0){
                    startX = (int)((float)(options.outWidth - icon.getMeasuredWidth()) / 2.0f);
                }else {
                    startX = 0;
                }
                //居中裁剪的起始纵坐标，不足时从0开始
                if ((float)(options.outHeight - icon.getMeasuredHeight()) / 2.0f >= 0){
                    startY = (int)((float)(options.outHeight - icon.getMeasuredHeight()) / 2.0f);
                }else {
                    startY = 0;
                }

                //view大小宽高比
                int suanW = (int)((float) options.outHeight * ((float) icon.getMeasuredWidth() / (float) icon.getMeasuredHeight()) * 1.0f);
                int suanH = (int)((float) options.outWidth * ((float) icon.getMeasuredHeight() / (float) icon.getMeasuredWidth()) * 1.0f);

                // Float version of the same ratio test. A 1080x600 resource in a 540x540 view
                // gives suanW 600, which is not above 1080, so the crop is 600x600, and the
                // offsets below center it at x 240, y 0.
                if (suanW > options.outWidth) {
                    imgW = options.outWidth;
                    imgH = suanH;
                }else {
                    imgW = suanW;
                    imgH = options.outHeight;
                }
                startX = (options.outWidth - imgW) / 2;
                startY = (options.outHeight - imgH) / 2;
                MyLog.e("YK", "设置图片  图片大小：" + options.outWidth + "*" + options.outHeight
                        + "\nview大小：" + icon.getMeasuredWidth() + "*" + icon.getMeasuredHeight()
                        + "\n计算后大小：" + imgW + "*" + imgH);

                // The resource is decoded again in full and cropped with no matrix, so the
                // background is exactly imgW by imgH pixels.
                Bitmap bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.mipmap.main_plan_bg), startX, startY, imgW, imgH);
                Drawable drawable = new BitmapDrawable(bitmap);
                icon.setBackground(drawable);
            }
        }
    }

    /**
     * Glide-backed overload: it takes a Context, sets only a placeholder and passes the URL on
     * without the empty check the other overloads make.
     */
    public static void setImageHeader(Context context, ImageView iv_icon, String imageUrl, int defaultImg) {
        Glide.with(context)
                .load(imageUrl) // Uri of the picture
                .apply(new RequestOptions().placeholder(defaultImg))
                .into(iv_icon);
    }

    public static void setUserImage(ImageView userImage, String imageUrl) {
        if (imageUrl != null && !imageUrl.equals("")) {
            // The URL's disk and memory entries are removed and caching is off, so each call
            // downloads the picture again; user_image is the placeholder, the error image and the
            // empty-URL image.
            clearImageLoader(imageUrl);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.user_image) // 设置图片在下载期间显示的图片
                    .showImageOnFail(R.mipmap.user_image) // 设置图片在加载或解码过程中发生错误显示的图片
                    .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .build();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, userImage, options);
            userImage.setTag(imageUrl);
        } else {
            Log.e("YK", "" + BaseApplication.getContext());
            userImage.setImageBitmap(BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.mipmap.user_image));
        }
    }


    /**
     * Blocks the calling thread while loadImageSync fetches the image, and names the file from the
     * current time in milliseconds. The path is returned in every case, also when loading gives
     * null or saving throws.
     */
    public static String downloadImage(String url) {
        String fileName = System.currentTimeMillis() + ".png";

        try {
            Bitmap bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(url);
            if (bitmap != null) {
                ImageLoader.saveFile(bitmap, fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BaseApplication.IMAGES_FOLDER + fileName;
    }

    public static void saveFile(Bitmap bm, String fileName) throws IOException {

        // mkdir creates only the last directory level, so the parent of IMAGES_FOLDER has to exist
        // already.
        File dirFile = new File(BaseApplication.IMAGES_FOLDER);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }


        // Folder and name are joined by plain concatenation, so IMAGES_FOLDER needs a trailing
        // separator for the file to land inside it.
        File myCaptureFile = new File(BaseApplication.IMAGES_FOLDER + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // Compressed as JPEG at quality 100, whatever extension the file name carries.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }


    public static void clearImageLoader(String uri) {
        // Drops one URI from both the disk cache and the memory cache, so the next display fetches
        // it anew.
        DiscCacheUtils.removeFromCache(uri, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache());
        MemoryCacheUtils.removeFromCache(uri, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
    }

    public static void clearImageLoader() {
        // Clears the whole disk cache; bitmaps held in the memory cache stay.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiscCache();
    }
}
