/*
 * Loads the emoji table from a plist asset once and caches it in a static list of key/value pairs.
 * It then resolves an emoji key to an image asset named after that key's value. getEmojiList is
 * the loader the other methods share; getEmotion returns a PNG bitmap and getGifEmotion an
 * animated GIF. Lookups are linear searches by key, and a missing key or unreadable asset yields
 * null.
 */
package com.beldavex.app.PlanModule.View.GifView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import pl.droidsonroids.gif.GifDrawable;

public class EmotionManager {
    private static List<Emoji> EMOJI_LIST;
    public static GifDrawable getGifEmotion(Context context, String name) {
        // getEmojiList already assigns the static list, so this assignment repeats its result. The
        // null check after it covers a failed parse.
        if (EMOJI_LIST == null) {
            EMOJI_LIST = getEmojiList(context);
        }
        GifDrawable drawable = null;
        if (EMOJI_LIST == null) {
            return null;
        }
        try {
            for(Emoji e : EMOJI_LIST){
                if(e.getKey().equals(name)){
                    // The first entry with an equal key wins, so any later duplicate key is never
                    // used.
                    drawable = new GifDrawable(context.getAssets(), e.getValue() + ".gif");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static Drawable getEmotion(Context context, String name){
        if(EMOJI_LIST == null){
            EMOJI_LIST = getEmojiList(context);
        }
        Drawable drawable = null;
        if (EMOJI_LIST == null) {
            return null;
        }
        try {
            for(Emoji e : EMOJI_LIST){
                if(e.getKey().equals(name)){
                    // A missing PNG throws IOException, which is caught below and leaves the
                    // result null.
                    drawable = new BitmapDrawable(context.getResources(), context.getAssets().open(e.getValue()+".png"));
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static List<Emoji> getEmojiList(Context context){
        // A failed load leaves the list null, so the next call tries parsing again.
        if(EMOJI_LIST == null){
            try {
                EMOJI_LIST = parse(context.getAssets().open("LiuqsEmotions.plist"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return EMOJI_LIST;
    }

    private static List<Emoji> parse(InputStream is) throws Exception {
        List<Emoji> books = null;
        Emoji book = null;
        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(is, "UTF-8");               //设置输入流 并指明编码方式

        int eventType = parser.getEventType();
        // Only key and string start tags are acted on; every other event is skipped.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    books = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("key")) {
                        book = new Emoji();
                        String id = parser.nextText();
                        book.setKey(id);
                    } else if (parser.getName().equals("string")) {
                        String name = parser.nextText();
                        book.setValue(name);
                        books.add(book);
                        book = null;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        return books;
    }
}
