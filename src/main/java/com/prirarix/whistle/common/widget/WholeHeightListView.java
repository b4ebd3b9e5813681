/*
 * A ListView that measures its height against a huge AT_MOST limit regardless of the parent's
 * spec, so it reports the height needed to lay out every item.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WholeHeightListView extends ListView{

    public WholeHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WholeHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WholeHeightListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by 2 keeps the size inside the bits a MeasureSpec leaves for size, giving the
        // largest possible upper bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
