/*
 * Supplies the indicator library with one clickable title per entry of titles and an indicator,
 * tying each title to a ViewPager page. A click on title i goes through PagerTabClickListener,
 * which reads pager from this adapter and switches to page i.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.prirarix.whistle.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a;

/**
 * 设置指示器和PageContainer的关系
 */
public final class PagerNavigatorAdapter extends a {
    final TabClickHolder holder;
    final String[] titles;
    final ViewPager pager;

    public PagerNavigatorAdapter(TabClickHolder clickHolder, String[] strArr, ViewPager viewPager) {
        this.holder = clickHolder;
        this.titles = strArr;
        this.pager = viewPager;
    }

    @Override
    public final int a() {
        // Returns the number of titles.
        return this.titles.length;
    }

    @Override
    public final net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d a(Context context, int i) {
        // Builds the view for position i from titles[i], a size converted from 14 by the library
        // helper, and the same colour the indicator uses. Its throttled click listener selects
        // page i.
        net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.a titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.a(context);
        titleView.a(this.titles[i]);
        titleView.a((float) net.lucode.hackware.magicindicator.buildins.a.a(context, 14.0d));
        titleView.a(Color.parseColor("#ff0dac67"));
        titleView.e();
        titleView.setOnClickListener(new PagerTabClickListener(this, i));
        return titleView;
    }

    @Override
    public final net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c a(Context context) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.b.a indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.b.a(context);
        // Sets a_3 to the navigator height dimension and b to half of that height.
        indicator.b = (indicator.a_3 = context.getResources().getDimension(R.dimen.common_navigator_height)) / 2.0F;
        indicator.a(Integer.valueOf(Color.parseColor("#ff0dac67")));
        return indicator;
    }
}
