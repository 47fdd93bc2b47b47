/*
 * Restyles a NumberPicker's text. The size is converted from sp to pixels once, then applied to
 * the wheel's own paint on API 29 and above, and to every EditText child on all versions.
 */
package com.beldavex.app.Public;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * 选择器样式工具
 */
public class PickerTool {

    /**
     * 设置 NumberPicker 的文字大小和颜色
     *
     * @param sizeSp 文字大小(sp)
     * @param color  文字颜色(ARGB)
     */
    public static void SetNumberPickerTxt(NumberPicker numberPicker, int sizeSp, int color) {
        float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                numberPicker.getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= 29) {
            // 同时改滚轮上其它几行的画笔
            numberPicker.setTextColor(color);
            numberPicker.setTextSize(sizePx);
        }
        // The EditText child is the field that shows the current value, so it is styled separately
        // from the wheel paint.
        for (int i = 0; i < numberPicker.getChildCount(); i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
                ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
            }
        }
        // invalidate redraws the rows the picker paints itself.
        numberPicker.invalidate();
    }
}
