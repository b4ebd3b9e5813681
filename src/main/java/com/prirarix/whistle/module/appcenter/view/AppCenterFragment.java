/*
 * Builds the app center content: a collapsing app bar with a row of category icon tabs and a
 * matching row of text tabs, a sort indicator, two AppListFragment instances for popularity and
 * time order, and a search fragment that starts hidden. Listener objects built here receive this
 * fragment, so they can reach its package-visible fields and its static helpers. switchList gives
 * the chosen list its sort type and the selected category key, shows it and hides the other list.
 * createContentView must run before switchList, refreshCurrentList or setSearchMode, because it
 * creates the views, the fragments and the fragment manager reference they use.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.listener.AppBarStateChangeListener;
import com.prirarix.whistle.common.utils.CategoryNames;
import com.prirarix.whistle.common.utils.TabClickHolder;
import com.prirarix.whistle.common.utils.TitleNavigatorAdapter;
import com.prirarix.whistle.common.widget.CategoryTabView;
import com.prirarix.whistle.common.widget.TextTabButton;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class AppCenterFragment extends BaseFragment {
    /**
     * Two titles shown in the magic indicator through TitleNavigatorAdapter.
     */
    private static final String[] SORT_LABELS = {"按人气", "按时间"};
    AppListFragment popularityFragment;
    AppListFragment timeFragment;
    private AppListFragment currentFragment;
    private LinearLayout tabItemContainer;
    private MagicIndicator magicIndicator;
    private RadioGroup textTabGroup;
    private RadioGroup timePopPanel;
    TextTabButton[] textTabs;
    private FragmentManager fragmentManager;
    private CollapsingToolbarLayout toolbarLayout;
    int[] categoryIds;
    private int[] categoryIcons;
    private String[] categoryKeys;
    CategoryTabView[] categoryTabs;
    boolean toolbarCollapsed = false;
    private AppCenterActivity hostActivity;
    RadioButton orderPopButton;
    /**
     * Index into categoryKeys that switchList copies into the shown list; it starts at 0, the
     * "all" key, and must stay below the seven entries.
     */
    int selectedCategory = 0;
    int orderIndex = 0;
    View hideView;
    View toolbar;
    CollapsingToolbarLayout.LayoutParams hideViewParams;
    CollapsingToolbarLayout.LayoutParams toolbarParams;
    FrameLayout searchContainer;
    private AppSearchFragment2 searchFragment;
    private AppBarLayout appBar = null;
    /**
     * Holds popularityFragment and then timeFragment once createContentView has run.
     */
    List<AppListFragment> listFragments = new ArrayList();
    FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    private AppBarStateChangeListener appBarStateListener = new AppBarOffsetListener(this);
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * mutate() comes before setAlpha so the alpha applies to this background alone and not to
     * other views sharing the same drawable state; the text colors keep their hue and only get the
     * new alpha.
     */
    static void setToolbarAlpha(AppCenterFragment fragment, int alpha) {
        fragment.toolbar.getBackground().mutate().setAlpha(alpha);
        for (TextTabButton tab : fragment.textTabs) {
            tab.setTextColor(tab.getTextColors().withAlpha(alpha));
        }
    }

    /**
     * Static entry point into the private switchList; it passes false, so any load that switchList
     * starts uses loadApps(false).
     */
    static void showList(AppCenterFragment fragment, AppListFragment listFragment) {
        fragment.switchList(listFragment, false);
    }

    /**
     * Applies the same alpha to the icon and the label of every category tab.
     */
    static void setCategoryTabAlpha(AppCenterFragment fragment, int alpha) {
        for (CategoryTabView tab : fragment.categoryTabs) {
            tab.icon.getDrawable().setAlpha(alpha);
            tab.label.setTextColor(tab.label.getTextColors().withAlpha(alpha));
        }
    }

    static void doNothing() {
    }

    static void clearCategorySelection(AppCenterFragment fragment) {
        for (int i = 0; i < fragment.categoryTabs.length; i++) {
            fragment.categoryTabs[i].setSelected(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCenterActivity; any other activity fails this cast with a
        // ClassCastException.
        this.hostActivity = (AppCenterActivity) activity;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        int i = 0;
        View root = inflater.inflate(R.layout.fragment_tab_service, container, false);
        this.magicIndicator = (MagicIndicator) root.findViewById(R.id.magic_indicator);
        this.appBar = (AppBarLayout) root.findViewById(R.id.app_bar);
        this.textTabGroup = (RadioGroup) root.findViewById(R.id.text_tab_container);
        this.appBar.a(this.appBarStateListener);
        this.hideView = root.findViewById(R.id.hide_view);
        this.hideViewParams = (CollapsingToolbarLayout.LayoutParams) this.hideView.getLayoutParams();
        this.toolbar = root.findViewById(R.id.toolbar);
        this.toolbarParams = (CollapsingToolbarLayout.LayoutParams) this.toolbar.getLayoutParams();
        this.tabItemContainer = (LinearLayout) root.findViewById(R.id.tab_item_container);
        this.toolbarLayout = (CollapsingToolbarLayout) root.findViewById(R.id.toolbar_layout);
        this.orderPopButton = (RadioButton) root.findViewById(R.id.btn_order_pop);
        this.timePopPanel = (RadioGroup) root.findViewById(R.id.time_pop_panel);
        // The button is checked before OrderCheckedListener is attached further down, so this
        // initial check does not reach that listener.
        this.timePopPanel.check(R.id.btn_order_pop);
        // These three arrays are parallel, with seven entries each, and index i in each describes
        // one category; for example index 5 is category_service_game with key "fun". The key is
        // looked up in CategoryNames.nameMap for the label and also becomes the list's categoryId.
        this.categoryIds = new int[]{R.id.category_service_all, R.id.category_service_study, R.id.category_service_office, R.id.category_service_social, R.id.category_service_life, R.id.category_service_game, R.id.category_service_other};
        this.categoryIcons = new int[]{R.drawable.selector_icon_app_all, R.drawable.selector_icon_app_study, R.drawable.selector_icon_app_office, R.drawable.selector_icon_app_social, R.drawable.selector_icon_app_life, R.drawable.selector_icon_app_game, R.drawable.selector_icon_app_other};
        this.categoryKeys = new String[]{"all", "study", "office", "social", "life", "fun", "other"};
        this.categoryTabs = new CategoryTabView[this.categoryIds.length];
        for (int i2 = 0; i2 < this.categoryIds.length; i2++) {
            this.categoryTabs[i2] = new CategoryTabView(this.context, this.categoryIcons[i2], CategoryNames.nameMap.get(this.categoryKeys[i2]));
            // Each tab gets a distinct id from categoryIds; all tabs share one click listener, so
            // the id is what tells the tabs apart.
            this.categoryTabs[i2].setId(this.categoryIds[i2]);
            this.categoryTabs[i2].setOnClickListener(this.tabClickListener);
            this.tabItemContainer.addView(this.categoryTabs[i2]);
        }
        // Selects the "all" tab to match the starting selectedCategory of 0.
        this.categoryTabs[0].setSelected(true);
        this.textTabs = new TextTabButton[this.categoryIds.length];
        int length = this.textTabs.length;
        while (i < length) {
            TextTabButton textTab = new TextTabButton(this.hostActivity, CategoryNames.nameMap.get(this.categoryKeys[i]));
            // -2 is WRAP_CONTENT for the width and -1 is MATCH_PARENT for the height.
            this.textTabGroup.addView(textTab, new ViewGroup.LayoutParams(-2, -1));
            // Only the first text tab is checked, and this happens before TabCheckedListener is
            // set, so the initial selection raises no change callback.
            if (i == 0 && !textTab.isChecked()) {
                this.textTabGroup.check(textTab.getId());
            }
            this.textTabs[i] = textTab;
            i++;
        }
        this.textTabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        this.timePopPanel.setOnCheckedChangeListener(new OrderCheckedListener(this));
        TabClickHolder tabClickHolder = new TabClickHolder();
        AppCenterActivity appCenterActivity = this.hostActivity;
        MagicIndicator magicIndicator = this.magicIndicator;
        String[] strArr = SORT_LABELS;
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
        CommonNavigator navigator = new CommonNavigator(appCenterActivity);
        navigator.a = true;
        navigator.b = true;
        navigator.setAdapter(new TitleNavigatorAdapter(tabClickHolder, strArr));
        magicIndicator.setNavigator(navigator);
        tabClickHolder.listener = new PageSelectListener(this);
        this.containerHelper.a.add(this.magicIndicator);
        this.containerHelper.a(0);
        this.fragmentManager = getFragmentManager();
        // Two separate instances are used. switchList picks "popularity" or "time" by comparing
        // identity with popularityFragment, so any other instance passed there is treated as the
        // time list.
        this.popularityFragment = new AppListFragment();
        this.timeFragment = new AppListFragment();
        this.listFragments.add(this.popularityFragment);
        this.listFragments.add(this.timeFragment);
        // Shows the popularity list for category 0; fragmentManager has to be assigned before this
        // call.
        switchList(this.popularityFragment, false);
        this.searchContainer = (FrameLayout) root.findViewById(R.id.app_search_container);
        this.searchFragment = new AppSearchFragment2();
        this.searchFragment.backListener = new RefreshCallback(this);
        // The search fragment is added and hidden in one transaction, so it exists but is not
        // shown; setSearchMode later toggles it together with the container's visibility.
        this.fragmentManager.beginTransaction().add(R.id.app_search_container, this.searchFragment).hide(this.searchFragment).commit();
        return root;
    }

    /**
     * For example, with selectedCategory 2 and timeFragment holding "all", categoryId becomes
     * "office" and initialized is reset to false. loadApps(z2) runs only if refreshing is true. On
     * its first call for the time list, no "time" tag is found, so the list is added under that
     * tag and the popularity list is hidden.
     */
    private void switchList(AppListFragment appListFragment, boolean z2) {
        appListFragment.sortType = this.popularityFragment == appListFragment ? "popularity" : "time";
        // categoryId must be non-null here, because equals is called on it.
        if (!appListFragment.categoryId.equals(this.categoryKeys[this.selectedCategory]) || !appListFragment.initialized) {
            appListFragment.categoryId = this.categoryKeys[this.selectedCategory];
            appListFragment.initialized = false;
            // When refreshing is false, only the new category and the reset initialized flag are
            // stored, and nothing loads here.
            if (appListFragment.refreshing) {
                appListFragment.loadApps(z2);
            }
        }
        // The sort type doubles as the fragment tag, so the lookup decides between showing an
        // existing list and adding a new one; "popularity" and "time" must stay unique in this
        // fragment manager.
        if (this.fragmentManager.findFragmentByTag(appListFragment.sortType) != null) {
            FragmentTransaction ft = this.fragmentManager.beginTransaction();
            ft.show(appListFragment);
            AppListFragment other;
            if (this.popularityFragment == appListFragment) {
                other = this.timeFragment;
            } else {
                other = this.popularityFragment;
            }
            // The other list may not have been added yet, for example the time list before its
            // first switch, so it is hidden only when added.
            if (other.isAdded()) {
                ft.hide(other);
            }
            ft.commit();
        } else {
            FragmentTransaction ft = this.fragmentManager.beginTransaction();
            ft.add(R.id.service_list_container, appListFragment, appListFragment.sortType);
            AppListFragment other = this.popularityFragment == appListFragment ? this.timeFragment : this.popularityFragment;
            if (other.isAdded()) {
                ft.hide(other);
            }
            ft.commit();
        }
        // Remembers the last list shown, for refreshCurrentList.
        if (this.currentFragment != appListFragment) {
            this.currentFragment = appListFragment;
        }
    }

    /**
     * Reruns switchList with true, falling back to the popularity list when none has been shown
     * yet. A load starts only if that list's category changed or it is not initialized, and only
     * while its refreshing flag is true.
     */
    public final void refreshCurrentList() {
        if (this.currentFragment != null) {
            switchList(this.currentFragment, true);
        } else {
            switchList(this.popularityFragment, true);
        }
    }

    /**
     * Hides the host's title bar in search mode and sets the container to 0 (VISIBLE) or 8 (GONE);
     * AppCenterActivity.onBackPressed reads that visibility to decide whether a back press leaves
     * search or closes the screen.
     */
    public final void setSearchMode(boolean z2) {
        int i;
        this.hostActivity.hideIphoneTitleBar(z2);
        FrameLayout frameLayout = this.searchContainer;
        if (z2) {
            i = 0;
        } else {
            i = 8;
        }
        frameLayout.setVisibility(i);
        if (z2) {
            this.fragmentManager.beginTransaction().show(this.searchFragment).commit();
        } else {
            this.fragmentManager.beginTransaction().hide(this.searchFragment).commit();
        }
    }
}
