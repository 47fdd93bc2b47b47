/*
 * A RecyclerView subclass with only the XML inflation constructor; it adds no behaviour of its
 * own.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 直播消息列表 (PlayLiveActivity 的 message_list)
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
