/*
 * Shows coin detail records on three swipeable pages (all, gained, used), each paged by a view
 * pager tied to a tab selector. The activity builds one fragment per page and hands the list to an
 * inner pager adapter, which keeps its own copy. When the fragment manager supplies a fragment for
 * a page, the adapter writes that instance back into both lists, so index i in the activity's list
 * always names the fragment actually shown at page i.
 */
package com.prirarix.whistle.module.growth.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ScrollableViewPager;
import com.prirarix.whistle.common.widget.SingleSelectLayout;
import com.prirarix.whistle.module.growth.points.AllCoinDetailFragment;
import com.prirarix.whistle.module.growth.points.CoinDetailFragment;
import com.prirarix.whistle.module.growth.points.GetCoinDetailFragment;
import com.prirarix.whistle.module.growth.points.UseCoinDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailActivity extends SwipeBackActivity {
    private SingleSelectLayout tabLayout;
    ScrollableViewPager viewPager;

    List<CoinDetailFragment> fragments = new ArrayList<CoinDetailFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_detail);
        setIphoneTitle(R.string.title_coin_detail);

        tabLayout = (SingleSelectLayout) findViewById(R.id.ssl_tab_container);
        viewPager = (ScrollableViewPager) findViewById(R.id.viewpager);
        viewPager.scrollEnabled = true;
        // A limit of 3 covers the other two pages, so all three fragments stay alive while the
        // user swipes.
        viewPager.setOffscreenPageLimit(3);

        // The order of these adds fixes each page's position: 0 is all, 1 is gained and 2 is used.
        fragments.add(new AllCoinDetailFragment());
        fragments.add(new GetCoinDetailFragment());
        fragments.add(new UseCoinDetailFragment());

        viewPager.setAdapter(new CoinDetailPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.selectListener = new CoinDetailTabListener(this);
        tabLayout.bindViewPager(viewPager);

        setLoadingViewListener(new CoinDetailLoadingListener(this));
        WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView());
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    public final class CoinDetailPagerAdapter extends FragmentPagerAdapter {
        /**
         * The adapter keeps a separate list typed to BaseFragment; the constructor copies the
         * caller's entries into it.
         */
        private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

        public CoinDetailPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
            super(fm);
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment the manager already holds for this position,
            // for example after the activity is recreated, instead of calling getItem. That reused
            // instance can differ from the one added in onCreate.
            Object item = super.instantiateItem(container, position);
            // Only CoinDetailFragment results are written back, at the same index in both lists,
            // so later lookups reach the live fragment rather than an unused new one.
            if (item instanceof CoinDetailFragment) {
                this.fragments.set(position, (BaseFragment) item);
                CoinDetailActivity.this.fragments.set(position, (CoinDetailFragment) item);
            }
            return item;
        }
    }
}
