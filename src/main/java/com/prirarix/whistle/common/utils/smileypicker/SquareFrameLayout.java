/*
 * Frame layout measured as a square whose side equals the width its parent allows.
 */
package com.prirarix.whistle.common.utils.smileypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width spec getDefaultSize yields 0, so the square collapses to zero.
        setMeasuredDimension(FrameLayout.getDefaultSize(0, widthMeasureSpec), FrameLayout.getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // 1073741824 is MeasureSpec.EXACTLY; one exact spec for both sides lays children out in a
        // width-by-width box, ignoring the measured height.
        int squareSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
        super.onMeasure(squareSpec, squareSpec);
    }
}
