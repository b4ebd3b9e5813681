/*
 * Shows teacher and student medal charts as two swipeable pages switched by a tab bar. onCreate
 * builds the two MedalChartFragment instances, placing the current user's own role first, and
 * labels the tabs to match. It hands the fragments to a FragmentPagerAdapter and binds the
 * SingleSelectLayout to the pager with a page listener. The network check here only updates the
 * loading view; this activity itself requests no data.
 */
package com.prirarix.whistle.module.growth.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ScrollableViewPager;
import com.prirarix.whistle.common.widget.SingleSelectLayout;
import com.prirarix.whistle.module.growth.points.MedalChartFragment;

import java.util.ArrayList;
import java.util.List;

public class MedalChartActivity extends SwipeBackActivity {
    private SingleSelectLayout tabLayout;
    ScrollableViewPager viewPager;

    List<MedalChartFragment> fragments = new ArrayList<MedalChartFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_chart);
        setIphoneTitle(R.string.title_medal_chart);

        tabLayout = (SingleSelectLayout) findViewById(R.id.ssl_tab_container);
        viewPager = (ScrollableViewPager) findViewById(R.id.viewpager);
        // Enables swiping between the two pages.
        viewPager.scrollEnabled = true;

        TextView left = (TextView) findViewById(R.id.tv_medal_chart_left);
        TextView right = (TextView) findViewById(R.id.tv_medal_chart_right);

        // The fragment built with true sits under the 教师 (teacher) label and the one built with
        // false under 学生 (student), so the user's own group is always the left page.
        if (application.getCurrentUser().isTeacher()) {
            fragments.add(new MedalChartFragment(true));
            fragments.add(new MedalChartFragment(false));
            left.setText("教师");
            right.setText("学生");
        } else {
            fragments.add(new MedalChartFragment(false));
            fragments.add(new MedalChartFragment(true));
            left.setText("学生");
            right.setText("教师");
        }

        viewPager.setAdapter(new MedalChartPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.selectListener = new MedalChartPageListener(this);
        tabLayout.bindViewPager(viewPager);

        setLoadingViewListener(new MedalChartLoadingListener(this));
        // The result is ignored; the call only updates the loading view.
        WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView());
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    public final class MedalChartPagerAdapter extends FragmentPagerAdapter {
        /**
         * The adapter copies the fragment references into its own list, so later changes to the
         * activity's list do not reach it.
         */
        private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

        public MedalChartPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
            super(fm);
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }

        @Override
        public final Fragment getItem(int position) {
            // Position 0 is the left tab's fragment and position 1 the right one, in the order
            // onCreate added them.
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }
    }
}
