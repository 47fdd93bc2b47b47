/*
 * Shows a looping, auto-advancing image banner, with a ViewPager filling the layout and a row of
 * dots near the bottom marking the current image. setDataList installs a CarouselAdapter over the
 * URL list, starts at page size*10, builds one dot per URL and queues the first tick. The Handler
 * advances one page on each tick, and dragging drops the pending tick while returning to idle
 * queues a new one 3000 ms later. The adapter reports a large virtual page count and maps each
 * page to an image by position modulo the list size, and the dot highlight and click index use
 * that same real index.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class CarouselImageView extends RelativeLayout {
    private LinearLayout dianLayou;
    private List<TextView> listDian;
    private ViewPager viewPager;
    private List<String> dataList;// 图地址集合
    private CarouselAdapter adapter;
    private Context context;
    private OnItemClick onItemClick;

    public CarouselImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CarouselImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CarouselImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CarouselImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        viewPager = new ViewPager(context);
        // Keeps one page on each side of the current one attached, so neighbouring images are
        // ready when swiping or advancing.
        viewPager.setOffscreenPageLimit(1);
        listDian = new ArrayList<>();
        dataList = new ArrayList<String>();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager);
        viewPager.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is dragging, so the queued tick is dropped while the user holds the
                // pager. State 0 is idle: any older tick is removed first so that only one is
                // pending, then a new one is queued 3000 ms out.
                if (1 == state) {
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0);
                    }
                } else if (0 == state) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The size check avoids a modulo by zero before data is set. Past halfway the next
                // page's dot lights up: with 4 images and position 41, an offset of 0.7 gives
                // (41+1)%4 = 2, while 0.3 gives 41%4 = 1.
                if (dataList.size() > 0) {
                    setThisDian(positionOffset > 0.5 ? (position + 1) % dataList.size() : position % dataList.size());
                }

                // Every scroll frame cancels the queued tick, including frames of the pager's own
                // animated advance, and the idle callback queues the next one, so the 3 s count
                // starts when scrolling settles.
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    private int jiao = 3;


    private float mRadus = 0;
    private float[] rids = null;

    /**
     * 计数器
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Message 0 is the auto-advance tick. The handler is a field initializer, so it already
        // exists when the constructor body calls init.
        @Override
        public boolean handleMessage(Message msg) {
            // Once the current item reaches SIZE the pager jumps back without animation to
            // size*10, the same start page setDataList uses; otherwise it slides forward one page.
            // With 4 images, item 40 shows image 0 and item 41 shows image 1.
            if (CarouselAdapter.SIZE <= viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(dataList.size() * 10, false);
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            // Removing first keeps at most one tick queued, even after several setDataList calls,
            // and then the next tick is scheduled.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
            return false;
        }
    });

    /**
     * 循环类
     */
    class HanderThread extends Thread {

        private long time = 3000;
        private Handler handler;
        private boolean isThread = false;
        private boolean isStart = true;

        public HanderThread(long tiem, Handler handler) {
            this.time = tiem;
            this.handler = handler;
        }

        public HanderThread(Handler handler) {
            this.handler = handler;
        }

        public void run() {
            super.run();
            while (isThread) {
                recordTime(time);
                if (isThread && listDian.size() != 1) {
                    if (handler != null) {
                        handler.sendEmptyMessage(STATIC);
                    } else {
                        break;
                    }
                }
            }
        }

        public void stopThread() {
            this.isThread = false;
        }

        public void timeOut() {
            this.isStart = false;
        }

        public void startTime() {
            this.isStart = true;
        }

        public static final int STATIC = 0X0006A;

        public synchronized void start() {
            this.isThread = true;
            super.start();
        }

        private void recordTime(long stime) {
            long startTime = System.currentTimeMillis();// 获取开始时间
            while (isThread) {
                if (!isStart) {
                    startTime = System.currentTimeMillis();
                }
                if (isStart && (System.currentTimeMillis() - startTime) >= stime) {
                    break;
                }
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void timeOut() {
    }

    public void startTime() {
    }

    public void stop() {
    }

    /**
     * 必需 设置图片地址集合
     *
     * @param dataList
     */
    public void setDataList(List<String> dataList) {
        // Must run before notifyDataSetChanged, which uses the adapter created here. The caller's
        // list is kept, so changes made to it in place are shown by notifyDataSetChanged.
        this.dataList = dataList;
        adapter = new CarouselAdapter(dataList);
        viewPager.setAdapter(adapter);
        // Starting at size*10 instead of 0 leaves room to swipe backward from the first image, and
        // size*10 % size is 0, so image 0 and dot 0 show first. With a single image the adapter
        // count is 1, so the pager clamps to page 0.
        viewPager.setCurrentItem(dataList.size() * 10, false);
        addDian(dataList.size());
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    public void notifyDataSetChanged() {
        // Rebuilds the pages through the adapter's override, resets to the start page and
        // recreates the dots. For example, 3 images leave the pager at item 30, and 30 % 3 = 0
        // lights the first dot.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(dataList.size() * 10, false);
        addDian(dataList.size());
        if (dataList.size() > 0) {
            setThisDian(viewPager.getCurrentItem() % dataList.size());
        }
    }

    /**
     * 设置底部点
     *
     * @param size
     */
    private void addDian(int size) {
        // The dot row is added once and reused; later calls clear both the views and listDian, so
        // the two keep the same length and order.
        if (dianLayou == null) {
            dianLayou = new LinearLayout(context);
            addView(dianLayou);
        } else {
            dianLayou.removeAllViews();
            listDian.clear();
        }
        // Full-width row placed 10dp above the parent's bottom with its dots centred, each dot a
        // 5dp square with 3dp margins on both sides.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = Tool.dipToPx(context,10);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dianLayou.setLayoutParams(layoutParams);
        dianLayou.setOrientation(LinearLayout.HORIZONTAL);
        dianLayou.setGravity(Gravity.CENTER);
        android.widget.LinearLayout.LayoutParams layoutParamsDian = new LinearLayout.LayoutParams(Tool.dipToPx(context, 5), Tool.dipToPx(context, 5));
        layoutParamsDian.leftMargin = Tool.dipToPx(context, 3);
        layoutParamsDian.rightMargin = Tool.dipToPx(context, 3);
        for (int i = 0; i < size; i++) {
            TextView textViewDian = new TextView(context);
            textViewDian.setLayoutParams(layoutParamsDian);
            textViewDian.setBackgroundResource(R.drawable.point_b);
            dianLayou.addView(textViewDian);
            listDian.add(textViewDian);
        }
    }

    /**
     * 设置焦点点
     *
     * @param item
     */
    private void setThisDian(int item) {
        // Lights only the dot at item and dims all the others, so an index outside 0..size-1
        // leaves every dot dim.
        for (int i = 0; i < listDian.size(); i++) {
            if (i == item) {
                listDian.get(i).setBackgroundResource(R.drawable.point);
            } else {
                listDian.get(i).setBackgroundResource(R.drawable.point_b);
            }
        }
    }

    /**
     * 设置图片
     *
     * @param dataList
     * @return
     */
    private List<ImageView> addImageView(List<String> dataList) {
        List<ImageView> list = new ArrayList<ImageView>();
        for (int i = 0; i < dataList.size(); i++) {
            ImageView imageView = new ImageView(context);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.setImageHeader(imageView, dataList.get(i), R.mipmap.main_plan_bg);
            imageView.setTag(i);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onClick(v, (int) v.getTag());
                    }
                }
            });
            list.add(imageView);
        }
        return list;
    }

    /**
     * 轮播适配器
     */
    class CarouselAdapter extends PagerAdapter {
        /**
         * Virtual page count for two or more images; the handler resets to the start page once the
         * current item reaches it.
         */
        public static final int SIZE = 10000;
        private List<String> list;

        public CarouselAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Zero or one image gives the real count, so a single image can't be swiped, while two
            // or more give SIZE pages that repeat the images.
            return list.size() <= 1 ? list.size() : SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Maps the virtual position to a real index; for example, position 10002 with 4 images
            // gives 2. That index picks the URL from the outer dataList, which setDataList makes
            // the same list, and it goes into the tag that onItemClick receives.
            int p = list.size() > 0 ? position % list.size() : position;
            ImageView imageView = new ImageView(context);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.setImageHeader(imageView, dataList.get(p), R.mipmap.banner_defult_bg);
            imageView.setTag(p);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onClick(v, (int) v.getTag());
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // Set before the super call, because super makes the pager ask getItemPosition about
            // each live page.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-create the page, so new URLs show,
            // whereas the default answer would keep the old ImageViews.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * May be set at any time; pages read the field when tapped and skip the call while it is null.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(View view, int index);
    }
}
