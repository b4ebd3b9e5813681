/*
 * A GridView that always measures its height with a very large AT_MOST limit, so it asks for the
 * full height of all its rows instead of the height its parent offers.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WholeHeightGridView extends GridView {

    public WholeHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WholeHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WholeHeightGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE shifted right by 2 is the largest size a MeasureSpec can carry, as its top two
        // bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
