/*
 * PagerAdapter over a fixed list of prebuilt views for the guide screen, where each page's key
 * object is the View itself.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class GuidePagerAdapter extends PagerAdapter {
    final NoticeMarkReceiptGuideActivity activity;
    final ArrayList views;

    GuidePagerAdapter(NoticeMarkReceiptGuideActivity activity, ArrayList views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page keys are the views, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the view for this position to the container and returns that same view as the page
        // key.
        container.addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position, which gives the same view as object.
        container.removeView((View) views.get(position));
    }
}
