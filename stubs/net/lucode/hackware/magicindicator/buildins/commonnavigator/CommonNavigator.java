// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served; callers use its
// obfuscated names): the navigator that lays out the adapter's titles over its indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d;

public class CommonNavigator extends FrameLayout {
    /** Adjust mode: the titles share the width equally. */
    public boolean a;
    /** Smooth: the indicator slides to a newly selected title. */
    public boolean b;
    private LinearLayout titles;
    private c indicator;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Titles are not put in a scrolling container and nothing follows page scrolling in this stub,
     * so the indicator moves only on onPageSelected; the library's navigator scrolls its titles
     * and tracks scroll offsets.
     */
    public void setAdapter(a adapter) {
        removeAllViews();
        titles = new LinearLayout(getContext());
        int count = adapter.a();
        for (int i = 0; i < count; i++) {
            d title = adapter.a(getContext(), i);
            titles.addView((View) title, a ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            title.onDeselected(i, count);
        }
        indicator = adapter.a(getContext());
        if (indicator != null) {
            addView((View) indicator, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addView(titles, a ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        selected = -1;
    }

    public void onPageSelected(int index) {
        int count = titles == null ? 0 : titles.getChildCount();
        if (index < 0 || index >= count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            d title = (d) titles.getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(titles.getChildAt(index), index, b && selected >= 0);
        }
        selected = index;
    }
}
