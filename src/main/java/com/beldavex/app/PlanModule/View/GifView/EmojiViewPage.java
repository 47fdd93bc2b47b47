/*
 * Shows the emoji grid as swipeable pages and edits a bound EditText. The adapter built in init
 * reports cell taps back to this pager. For an emoji cell the pager inserts that emoji's key text
 * at the cursor, and for the backspace cell it sends a delete key press. Until setEditText is
 * called, taps do nothing.
 */
package com.beldavex.app.PlanModule.View.GifView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class EmojiViewPage extends ViewPager implements EmojiViewPagerAdpater.EmojiItemClickListener{

    private EditText editText;
    public EmojiViewPage(Context context) {
        super(context);
        init();
    }

    /**
     * Both constructors call this, so the pager is always its own adapter's click listener.
     */
    private void init(){
        EmojiViewPagerAdpater adpater = new EmojiViewPagerAdpater(getContext());
        adpater.setEmojiItemClickListener(this);
        setAdapter(adpater);
    }

    public EmojiViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void emojiItemClick(View v, int position) {
        if(editText != null) {
            int selection = editText.getSelectionStart();
            String oldTxt = editText.getText().toString();
            StringBuilder stringBuilder = new StringBuilder(oldTxt);
            // A cursor inside the text inserts there, and a cursor at the end or negative appends.
            // Example: text "ab", cursor 1 and a five-character key give "a", the key, then "b",
            // with the cursor moved to 1 + 5 = 6.
            if(selection >= 0 && selection < oldTxt.length()){
                stringBuilder.insert(selection, EmotionManager.getEmojiList(getContext()).get(position).getKey());
            }
            else{
                stringBuilder.append(EmotionManager.getEmojiList(getContext()).get(position).getKey());
            }
            editText.setText(stringBuilder.toString());
            editText.setSelection(selection  + EmotionManager.getEmojiList(getContext()).get(position).getKey().length());
        }
    }

    @Override
    public void removeEmoji() {
        if(editText != null){
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
        }
    }
}
