/*
 * A FlowLayout that, at construction, stores its context, an 8 dp item spacing converted to
 * pixels, and an empty list of filter items. All three are public fields for callers to read and
 * fill.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistleui.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectFilterLayout extends FlowLayout {

    public SelectFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The spacing is held in pixels, so it scales with screen density.
        this.itemSpacing = DensityUtils.dip2px(context, 8.0F);
        this.filterItems = new ArrayList<SelectFilterBean.FilterItemBean>();
    }

    public Context context;
    public int itemSpacing;
    public List<SelectFilterBean.FilterItemBean> filterItems;
}
