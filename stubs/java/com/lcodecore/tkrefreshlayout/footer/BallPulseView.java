// Stand-in for the pull-to-refresh library's footer view (library not served): three dots.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class BallPulseView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallPulseView(Context context) {
        super(context);
        paint.setColor(0xffeeeeee);
    }

    public void setAnimatingColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Draws three still dots of radius 4 dp, 12 dp apart centre to centre, where the library's
     * footer animates them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float r = getResources().getDisplayMetrics().density * 4;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(getWidth() / 2f + i * r * 3, getHeight() / 2f, r, paint);
        }
    }
}
