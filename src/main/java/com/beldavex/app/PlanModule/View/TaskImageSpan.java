/*
 * An inline icon span that centres its drawable on the text line. getSize widens the line's font
 * metrics so the icon fits around the text's vertical centre, and draw places the icon midway
 * between the line's top and bottom. A null drawable takes no width and draws nothing.
 */
package com.beldavex.app.PlanModule.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字中的图标，与文字行垂直居中；资源为 0 或找不到时不占位也不绘制
 */
public class TaskImageSpan extends ImageSpan {

    public TaskImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public TaskImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) return 0;
        int h = d.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Ascent is negative and descent positive. For example, ascent -40 and descent 10 give
            // a center of -15; a 60px icon then needs -45..15, so ascent becomes -45 and descent
            // becomes 15.
            int center = (pfm.descent + pfm.ascent) / 2;
            fm.ascent = fm.top = Math.min(pfm.ascent, center - h / 2);
            fm.descent = fm.bottom = Math.max(pfm.descent, center + h / 2);
        }
        // The advance is the bounds' right edge, so a nonzero left bound adds leading space before
        // the icon.
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        if (d == null) return;
        canvas.save();
        // Centres the icon in the line box: top 0, bottom 60 and a 40px icon give a y shift of 10.
        canvas.translate(x, top + (bottom - top - d.getBounds().height()) / 2);
        d.draw(canvas);
        canvas.restore();
    }
}
