// Stand-in for the zcw ToggleButton library (not served; callers use its obfuscated member names): a switch
// drawn as a rounded track with a knob; a tap toggles it and tells its listener.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    /** Whether the switch is on. */
    public boolean a;
    /** The listener told of each toggle. */
    public a b;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    /** Listener of the toggles. */
    public interface a {
        void a(boolean on);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Turns the switch on. */
    public void a() {
        a = true;
        a(true);
    }

    /** Shows the current state (animated or not). */
    public void a(boolean animate) {
        invalidate();
    }

    @Override
    public boolean performClick() {
        a = !a;
        a(true);
        if (b != null) {
            b.a(a);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(a ? 0xff4ebb7f : 0xffdadbda);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xffffffff);
        canvas.drawCircle(a ? getWidth() - radius : radius, radius, radius - 2, paint);
    }
}
