// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served; callers use its
// obfuscated names): its LinePagerIndicator, a rounded bar under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.b;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c;

public class a extends View implements c {
    /** The bar's height in pixels. */
    public float a_3;
    /** The bar's corner radius in pixels. */
    public float b;
    private Integer[] colors = {0xff000000};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private View from, to;
    private float fraction = 1f;
    private int index;

    public a(Context context) {
        super(context);
        a_3 = net.lucode.hackware.magicindicator.buildins.a.a(context, 3.0d);
    }

    /** Sets the bar's colours, one a position in turn. */
    public void a(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onPageSelected(View title, int index, boolean smooth) {
        this.index = index;
        from = smooth && to != null ? to : title;
        to = title;
        fraction = from != to ? 0f : 1f;
        if (from != to) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(animation -> {
                fraction = animation.getAnimatedFraction();
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (to == null || colors.length == 0) {
            return;
        }
        float left = from.getLeft() + (to.getLeft() - from.getLeft()) * fraction;
        float right = from.getRight() + (to.getRight() - from.getRight()) * fraction;
        bar.set(left, getHeight() - a_3, right, getHeight());
        paint.setColor(colors[index % colors.length]);
        canvas.drawRoundRect(bar, b, b, paint);
    }
}
