/*
 * Banner view that cycles through queued ClassEntity items, showing each for a fixed time and
 * hiding between them. A background TimingThread polls the list and posts numbered messages to a
 * Handler. The Handler fills the banner, makes it visible, later hides it and advances the index
 * thisData. Callers append with addClass and call start. They may register ShowListeners to hear
 * when each position is shown or hidden, and dimiss stops the cycle.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavex.app.Entity.ClassEntity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.MyLog;

import java.util.ArrayList;
import java.util.List;

public class PushClassList extends LinearLayout {
    /**
     * Milliseconds each entry stays visible.
     */
    private int showTime = 10000;
    private TextView class_name;
    private TextView class_price;
    private ImageView class_image;
    private List<ClassEntity> list;
    private View contentView;
    private boolean isStartTiming = false;
    private TimingThread timingThread;

    public PushClassList(Context context) {
        super(context);
        init();
    }

    public PushClassList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PushClassList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PushClassList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The inflated item layout is the only child, and the banner starts hidden until the first
        // entry is shown.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.push_class_item, null);
        class_image = (ImageView) contentView.findViewById(R.id.class_image);
        class_name = (TextView) contentView.findViewById(R.id.class_name);
        class_price = (TextView) contentView.findViewById(R.id.class_price);
        timingThread = new TimingThread();
        list = new ArrayList<>();
        this.setVisibility(GONE);
        addView(contentView);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void start() {
        // A second start while running does nothing. A fresh thread is created each time because a
        // finished Thread cannot be restarted, and replacing the field makes any older thread's
        // loop condition false.
        if (!isStartTiming) {
            isStartTiming = true;
            timingThread = new TimingThread();
            timingThread.start();
        }
    }

    public List<ClassEntity> getList() {
        return list;
    }

    public void addClass(ClassEntity classEntity) {
        list.add(classEntity);
    }

    /**
     * Index of the next entry to show; only the handler changes it, while the thread just compares
     * it with the list size.
     */
    private int thisData = 0;

    public void dimiss() {
        isStartTiming = false;
        // Hides the banner and advances at once; the thread leaves its loop when it next checks
        // the flag.
        handler.sendEmptyMessage(3);
    }

    private class TimingThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The identity check ends this thread once start has installed a newer one.
            while (isStartTiming && timingThread == this) {
                try {
                    sleep(500);
                    // Polls every 500 ms for an unshown entry. With two entries and thisData 0,
                    // entry 0 is filled and shown, then hidden after 10 s as thisData becomes 1,
                    // and entry 1 follows. Afterwards the thread keeps polling until addClass
                    // appends a third entry.
                    if (list.size() > thisData) {
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessage(2);
                        sleep(showTime);
                        handler.sendEmptyMessage(3);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 1: 填充当前课程, 2: 显示, 3: 隐藏并切换到下一条
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The Handler is bound to the looper of the thread that built this view, so widget
            // updates run there and not on TimingThread.
            switch (msg.what) {
                case 1:
                    if (class_name != null && class_name != null && class_image != null && list != null) {
                        class_price.setText(list.get(thisData).getPrice());
                        class_name.setText(list.get(thisData).getName());
                        MyLog.d("YKPUSHClass",list.get(thisData).getImageUrl());
                        ImageLoader.setImageHeader(class_image, list.get(thisData).getImageUrl());
                        // The view's tag holds the index of the entry now displayed.
                        setTag(thisData);
                    }
                    break;
                case 2:
                    if (showListeners != null) {
                        showListeners.show(thisData);
                    }
                    PushClassList.this.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    if (showListeners != null) {
                        showListeners.dimiss(thisData);
                    }
                    // Advancing after the hide callback means listeners receive the index of the
                    // entry just hidden.
                    thisData++;
                    PushClassList.this.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });
    private ShowListeners showListeners;

    public void setShowListeners(ShowListeners showListeners) {
        this.showListeners = showListeners;
    }

    public interface ShowListeners {
        void show(int position);

        void dimiss(int position);
    }
}
