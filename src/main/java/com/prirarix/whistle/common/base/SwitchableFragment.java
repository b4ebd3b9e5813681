/*
 * Hosts a row of title tabs above a pager of BaseFragment pages built from createTabs.
 * onCreateView builds everything once. It inflates one tab view per TabInfo, links each page back
 * to this parent, sizes a sliding bar to an equal share of the screen width, and attaches the
 * adapter and page listener. Tab clicks and swipes both move the pager, and the listener moves the
 * bar and records the selected page.
 */
package com.prirarix.whistle.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.widget.DragViewPager;
import com.prirarix.whistle.common.widget.HorizontalScrollBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class SwitchableFragment extends Fragment {

    /**
     * One tab: the page fragment and the title shown in its tab.
     */
    public static final class TabInfo {
        public BaseFragment fragment;

        public CharSequence title;
    }

    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageScrollStateChanged(int arg0) {}

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2) {
            // Offset in pixels is whole pages times tabWidth plus the in-page pixel offset divided
            // by the tab count. Example: a screen 1080 px wide with 3 tabs gives tabWidth 360, and
            // page 1 scrolled 540 px gives 360 + 180 = 540.
            int i = (arg0 * tabWidth) + (arg2 / tabs.size());
            HorizontalScrollBar horizontalscrollbar = scrollBar;
            horizontalscrollbar.offset = i;
            horizontalscrollbar.postInvalidate();
        }

        @Override
        public final void onPageSelected(int selectPosition) {
            currentPosition = selectPosition;
            // The Handler is bound to the calling thread, so the runnable runs there after this
            // callback returns.
            new Handler().post(new PageSelectedRunnable(this, selectPosition));
            SwitchableFragment.init();
        }

        /**
         * Keeps the outer fragment so PageSelectedRunnable can reach its tab list.
         */
        final SwitchableFragment switchableFragment = SwitchableFragment.this;
    }

    final class TabPagerAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            // The pager gets the fragment instance stored in the TabInfo rather than a new one.
            return (((TabInfo) tabs.get(position)).fragment);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        public TabPagerAdapter(FragmentManager fragmentmanager) {
            super(fragmentmanager);
        }
    }

    private final class TabClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // Animates to the tapped tab, and the page change then moves the bar through
            // PageChangeListener.
            pager.setCurrentItem(position, true);
        }

        private int position = 0;

        public TabClickListener(int index) {
            position = index;
        }
    }

    protected Activity activity;
    public WhistleApplication app;
    protected FragmentManager fragmentManager;
    private int currentPosition;
    private DragViewPager pager;
    private LinearLayout tabsContainer;
    private View rootView;


    public abstract List<TabInfo> createTabs();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        app = (WhistleApplication) activity.getApplication();
        LogUtils.log("SwitchableFragment", "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("SwitchableFragment", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        // Tabs and pager are built only on the first call, and later calls return the same root.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.switchable_activity, null);
            tabsContainer = (LinearLayout) rootView.findViewById(R.id.tabs_container);
            scrollBar = (HorizontalScrollBar) rootView.findViewById(R.id.smooth_bar_bg);

            pager = (DragViewPager) rootView.findViewById(R.id.app_pager);

            tabs = createTabs();
            for (int i = 0; i < tabs.size(); i++) {
                View view = inflater.inflate(R.layout.switchable_tab, null);
                ((TextView) view.findViewById(R.id.title)).setText(((TabInfo) (tabs.get(i))).title);
                ((TabInfo) (tabs.get(i))).fragment.switchableParent = this;
                view.setOnClickListener(new TabClickListener(i));
                // Width 0 with weight 1 and MATCH_PARENT height splits the row equally among tabs;
                // gravity 17 is Gravity.CENTER.
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0, -1);
                l.weight = 1.0F;
                l.gravity = 17;
                tabsContainer.addView(view, l);
            }

            int width = getResources().getDisplayMetrics().widthPixels;
            // createTabs must return at least one tab, or this integer division throws. With 1080
            // px and 4 tabs, each tab is 270 px.
            tabWidth = width / tabs.size();
            scrollBar.barWidth = tabWidth;
            int barColor = getResources().getColor(R.color.bar_color);
            scrollBar.paint.setColor(barColor);

            // The adapter uses the activity's fragment manager, not this fragment's child manager.
            fragmentManager = getActivity().getSupportFragmentManager();
            pager.setAdapter(new TabPagerAdapter(fragmentManager));
            // The limit equals the tab count, so every page stays alive while switching.
            pager.setOffscreenPageLimit(tabs.size());
            pager.setOnPageChangeListener(new PageChangeListener());
        }

        LogUtils.log("SwitchableFragment", "onCreateView");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list from createTabs, which is the same list the adapter reads.
        tabs.clear();
    }

    @Override
    public View getView() {
        LogUtils.log("SwitchableFragment", "getView");
        return super.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.log("SwitchableFragment", "onActivityCreated");
    }

    private int tabWidth;
    private HorizontalScrollBar scrollBar;
    List<TabInfo> tabs;
    /**
     * Empty hook called on each page selection.
     */
    public static void init() {
    }
}
