/*
 * Shows a list of image URLs as swipeable, zoomable pages with a position counter such as 2/5 in
 * the title, and optionally a save button. comeOnPicturePreviewActivity packs the list, the save
 * flag and the start index into the intent. init reads them back, builds the pager adapter and
 * jumps to the start page. PicturePreviewAdapter creates each page, asks FileDownload to fetch its
 * URL, and loads the result into a SubsamplingScaleImageView when it arrives.
 */
package com.beldavex.app.Public.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.Download.FileDownload;
import com.beldavex.app.Tools.Download.OnDownloadListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */

public class PicturePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Extra keys shared by comeOnPicturePreviewActivity and init; changing the key on only one
     * side breaks the handoff.
     */
    public final static String IMAGE_LIST = "imageList";
    public final static String IS_SHOW_SAVE = "isShowSave";
    public final static String THIS_SHOW = "thisShow";
    @BindView(R.id.tab_center)
    TextView tabCenter;
    @BindView(R.id.tab_right)
    ImageView tab_right;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<String> imageList;
    /**
     * init overwrites this default, so a starter that omits IS_SHOW_SAVE gets false, not true.
     */
    private boolean isShowSave = true;
    private int thisShow = 0;

    /**
     * imageList is cast to Serializable, so the caller must pass a list type that is serializable,
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static void comeOnPicturePreviewActivity(Activity activity, List<String> imageList, boolean isShowSave, int thisShow) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra(IS_SHOW_SAVE, isShowSave);
        intent.putExtra(THIS_SHOW, thisShow);
        intent.putExtra(IMAGE_LIST, (Serializable) imageList);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_picture_preview;
    }

    @Override
    public void init() {
        // A missing list becomes an empty one, so getCount returns 0 and later calls to size()
        // need no null check.
        if (getIntent().getSerializableExtra(IMAGE_LIST) != null)
            imageList = (List<String>) getIntent().getSerializableExtra(IMAGE_LIST);
        else
            imageList = new ArrayList<>();
        isShowSave = getIntent().getBooleanExtra(IS_SHOW_SAVE, false);
        thisShow = getIntent().getIntExtra(THIS_SHOW, 0);
        // An index past the end falls back to the first page: with 3 images, a thisShow of 5
        // becomes 0.
        if (thisShow >= imageList.size())
            thisShow = 0;
        if (isShowSave)
            tab_right.setVisibility(View.VISIBLE);
        else
            tab_right.setVisibility(View.GONE);
        PicturePreviewAdapter adapter = new PicturePreviewAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // false jumps straight to the page without the swipe animation.
        viewPager.setCurrentItem(thisShow, false);
    }

    @OnClick(R.id.tab_left)
    void backClick(View v) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is 0-based, so the second of five pages reads 2/5. The counter is rewritten on
        // every scroll callback, not only when a page settles.
        tabCenter.setText((position + 1) + "/" + imageList.size());
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds each page on demand. Each page view is also the key object it returns, which
     * isViewFromObject compares by identity.
     */
    class PicturePreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new zoomable view for each page; it stays blank until the download callback
            // supplies the image.
            final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(PicturePreviewActivity.this);

            // The listener is registered on the shared FileDownload instance just before start. On
            // success it loads targetUrl into the page's view through ImageSource.uri.
            FileDownload.getInstance().setDownloadListener(new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String targetUrl, String sourceUrl) {
                    if (imageView != null) {
                        imageView.setImage(ImageSource.uri(targetUrl));
                    }
                }

                @Override
                public void onDownloading(String targetUrl, String sourceUrl, long currentSize, int percent) {

                }


                @Override
                public void onDownloadFailed(String targetUrl, String sourceUrl) {

                }
            }).start(imageList.get(position));
            // The view joins the container before the download ends. destroyItem removes this same
            // object when the pager drops the page.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
