/*
 * Builds the emoji pager's pages as 7-by-3 grids, filled in order from the shared emoji list that
 * EmotionManager loads. Each page shows 20 emojis and puts a backspace image in its last cell.
 * Emoji cells carry their list index as a tag and report it through the EmojiItemClickListener,
 * while the backspace cell calls removeEmoji. Built pages are kept in mListViews and re-added to
 * the container instead of being rebuilt.
 */
package com.beldavex.app.PlanModule.View.GifView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavex.app.PlanModule.View.TaskImageSpan;
import com.beldavex.app.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiViewPagerAdpater extends PagerAdapter implements View.OnClickListener {

    private Context context;

    private List<View> mListViews;
    private EmojiItemClickListener emojiItemClickListener;

    public EmojiViewPagerAdpater(Context context){
        this.context = context;
        mListViews = new ArrayList<View>();
    }

    /**
     * Grid columns and rows. Changing either one changes the emojis per page (xLines * yLines - 1)
     * and the index math in instantiateItem.
     */
    private int xLines = 7;
    private int yLines = 3;

    // each page holds xLines * yLines - 1 emojis; the last cell is the backspace key
    @Override
    public int getCount() {
        // Ceiling division of the list size by 20. Example: 45 emojis gives 45 % 20 = 5, so 45 /
        // 20 + 1 = 3 pages, while 40 emojis gives exactly 2.
        return EmotionManager.getEmojiList(context).size() % (xLines * yLines - 1) == 0 ?
                EmotionManager.getEmojiList(context).size() / (xLines * yLines -1) : EmotionManager.getEmojiList(context).size() / (xLines * yLines -1) + 1;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison matches them.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page stays cached in mListViews, so a later instantiateItem re-adds the same view.
        container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        // A page is reused only when the cache already holds an entry at this position. Otherwise
        // a new grid is built and appended.
        if (mListViews.size() > position) {
            container.addView(mListViews.get(position));
            view = mListViews.get(position);
        } else {
            LinearLayout linearRoot = new LinearLayout(context);
            view = linearRoot;
            ViewGroup.LayoutParams linearRootParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            linearRoot.setLayoutParams(linearRootParams);
            linearRoot.setOrientation(LinearLayout.VERTICAL);
            LinearLayout ylinearLayout;
            for(int y = 0; y < yLines; y ++){
                ylinearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams yLinearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0);
                // Zero height with weight 1 splits the page height evenly among the rows, and the
                // cells below do the same for width.
                yLinearParams.weight = 1;
                ylinearLayout.setLayoutParams(yLinearParams);
                ylinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for(int x = 0; x < xLines; x ++){
                    // Cell number within the page, from 0 to 20, counted row by row. Only the
                    // final cell (x = 6, y = 2) becomes backspace.
                    int index = x + y * xLines;
                    LinearLayout.LayoutParams xparams = new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    xparams.weight = 1;
                    View view1;
                    if (index == xLines * yLines - 1){
                        view1 = new ImageView(context);
                        ((ImageView) view1).setImageResource(R.mipmap.backspace);
                        ((ImageView) view1).setScaleType(ImageView.ScaleType.CENTER);
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(emojiItemClickListener != null){
                                    emojiItemClickListener.removeEmoji();
                                }
                            }
                        });
                    }
                    else {
                        view1 = new TextView(context);
                        ((TextView) view1).setTextSize(25);
                        ((TextView) view1).setGravity(Gravity.CENTER);
                        // xLines * position * yLines - position equals position * 20, so the list
                        // index is position * 20 + index. Example: page 2, cell 5 gives 45. On a
                        // short last page, cells past the list end stay blank and get no click
                        // listener.
                        if((xLines * position * yLines - position + index) < EmotionManager.getEmojiList(context).size()){
                                int textSize = (int)((TextView) view1).getTextSize();
                                SpannableString spannableString = new SpannableString(EmotionManager.getEmojiList(context).get(xLines * position * yLines - position + index).getKey());
                                Drawable drawable = EmotionManager.getEmotion(context, EmotionManager.getEmojiList(context).get(xLines * position * yLines - position + index).getKey());
                                // Sizing the image to the text size in pixels makes a square as
                                // tall as the 25-unit text.
                                drawable.setBounds(0, 0, textSize, textSize);
                                TaskImageSpan span = new TaskImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((TextView) view1).setText(spannableString);
                            view1.setOnClickListener(this);
                        }

                    }
                    view1.setLayoutParams(xparams);
                    // onClick reads this tag back as the emoji's list index.
                    view1.setTag(xLines * position * yLines - position + index);
                    ylinearLayout.addView(view1);
                }
                linearRoot.addView(ylinearLayout);
            }

            container.addView(linearRoot);
            mListViews.add(view);
        }
        return view;

    }

    public void setEmojiItemClickListener(EmojiItemClickListener emojiItemClickListener){
        this.emojiItemClickListener = emojiItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if(emojiItemClickListener != null){
            // Only emoji cells use this listener, because the backspace cell has its own anonymous
            // one.
            emojiItemClickListener.emojiItemClick(v, (Integer)v.getTag());
        }
    }

    public interface EmojiItemClickListener{
        void emojiItemClick(View v, int position);
        void removeEmoji();
    }
}
