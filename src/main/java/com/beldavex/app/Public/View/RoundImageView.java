/*
 * An ImageView drawn through a circular clip. Each onDraw rebuilds a circle centred in the view,
 * with radius half the shorter side, clips to it, and lets ImageView draw inside.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按视图较短边裁成圆形
 */
public class RoundImageView extends ImageView {
    /**
     * Reused across draws and reset each time, so onDraw does not allocate.
     */
    private Path path = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        path.reset();
        // Example: a 200×100 view gives a circle at (100, 50) with radius 50.
        path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
