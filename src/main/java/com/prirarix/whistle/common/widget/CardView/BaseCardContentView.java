/*
 * Base view for a card's content. setItems stores the list and then calls the onDataSet hook,
 * which subclasses override to build their views from items and sizeScale.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public class BaseCardContentView<T> extends LinearLayout {
    protected int columnCount = 1;
    protected float sizeScale = 1;
    protected List<T> items;

    public BaseCardContentView(Context context) {
        super(context);
    }

    public BaseCardContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDataSet() {

    }

    public final void setItems(List<T> items) {
        this.items = items;
        onDataSet();
    }

    /**
     * sizeScale is read while the content is built, so set it before setItems, as CardView does.
     */
    public final void setScale(float scale) {
        sizeScale = scale;
    }
}
