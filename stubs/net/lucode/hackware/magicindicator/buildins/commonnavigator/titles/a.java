// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served; callers use its
// obfuscated names): its ColorTransitionPagerTitleView, a title in the normal colour that turns white when selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d;

public class a extends TextView implements d {
    private int normalColor = Color.GRAY;

    public a(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = net.lucode.hackware.magicindicator.buildins.a.a(context, 10.0d);
        setPadding(padding, 0, padding, 0);
    }

    public void a(String text) {
        setText(text);
    }

    /** Sets the text size in pixels. */
    public void a(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** Sets the normal (deselected) colour. */
    public void a(int color) {
        normalColor = color;
    }

    /** Shows the title in its normal colour. */
    public void e() {
        setTextColor(normalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(Color.WHITE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
