/*
 * A GifDrawable variant whose frame updates redraw a shared set of TextViews. All instances share
 * one static callback and one static map of registered views, both created by the first
 * constructor. Any instance's invalidation redraws every registered view, not just the views
 * showing that drawable. addTextView and removeTextView depend on an instance having been
 * constructed first, since construction creates the map.
 */
package com.beldavex.app.PlanModule.View.GifView;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.widget.TextView;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.GifDrawable;

public class EmotionGifDrawable extends GifDrawable{

    // redraws every registered TextView whenever a gif frame changes
    private static class GifDrawableCallBack implements Drawable.Callback{

        @Override
        public void invalidateDrawable(Drawable who) {
            // The map is concurrent, so views can be added or removed while this loop walks it.
            Iterator<Map.Entry<Integer, TextView>> iterator = EmotionGifDrawable.textViewMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<Integer, TextView> entry = iterator.next();
                if(entry != null){
                    if(entry.getValue() != null){
                        entry.getValue().invalidate();
                    }
                }
            }
        }

        /**
         * Scheduling requests are ignored; only invalidation is acted on.
         */
        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {

        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {

        }
    }

    private static ConcurrentHashMap<Integer, TextView> textViewMap;

    private static GifDrawableCallBack callBack;

    private static final AtomicInteger nextKey = new AtomicInteger();


    public EmotionGifDrawable(@NonNull AssetManager assets, @DrawableRes @RawRes String assetName) throws Resources.NotFoundException, IOException {
        super(assets, assetName);
        if (textViewMap == null) {
            textViewMap = new ConcurrentHashMap<>();
        }
        // The callback is created once and attached to every instance constructed.
        if (callBack == null) {
            EmotionGifDrawable.callBack = new GifDrawableCallBack();
        }
        setCallback(EmotionGifDrawable.callBack);
    }
    public void addTextView(TextView textview){
        // contains on a ConcurrentHashMap checks values, so a view that is already registered is
        // not added under a second key.
        if(!textViewMap.contains(textview)){
            // The key comes from a counter, so every new view gets a key not used before.
            textViewMap.put(nextKey.getAndIncrement(), textview);
        }
    }

    public void removeTextView(TextView textView){
        // Removing through the values view deletes the first entry holding this view. With the
        // check in addTextView, that is its only entry.
        textViewMap.values().remove(textView);
    }
}
