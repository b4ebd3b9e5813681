/*
 * Builds the main page: a title bar whose centre comes from cloud config, a banner header, a
 * pull-to-refresh list and a slide-down "more" popup. Network callbacks fill the banner,
 * headerItems (category titles, rows of up to four apps, the recommend strip and the app store
 * entry) and cardItems (one per card). refreshDisplayList joins headerItems and cardItems into
 * displayList, which the AppListAdapter renders. Each row is a map whose keys are bound to view
 * ids per layout, plus an "itemType" value. Listeners registered in onCreate are removed in
 * onDestroy, and banner auto-scroll is started in onResume and stopped in onPause.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.TitleBarFragment;
import com.prirarix.whistle.common.cache.GlobalPrefs;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.CustomTitleBarBean;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.entity.GetCarouselGalleryResultBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.AppCollectListener;
import com.prirarix.whistle.common.manager.CardDataManager;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CategoryNames;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.utils.recycler.base.CommonRecyclerAdapter;
import com.prirarix.whistle.common.widget.ADBanner.ADBannerView;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.module.appcenter.view.CardManageActivity;
import com.prirarix.whistle.module.mainpage.MainPageRefreshListener;
import com.prirarix.whistleui.UserGuidePopup;
import com.prirarix.whistle.module.appcenter.view.CardManageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * onClick starts CardManageActivity whatever view was clicked; in this class only the card footer
 * view is given the fragment as its click listener.
 */
public final class MainPageFragment extends TitleBarFragment
        implements View.OnClickListener {
    /**
     * Order of the category groups on the page. It is copied into a LinkedHashMap, which keeps
     * this order, and "other" must be present because groupByCategory falls back to it.
     */
    private static final String[] CATEGORY_KEYS = new String[] {
            "study", "office", "social", "life", "fun", "other"
    };
    //APP信息
    GetAllFavoriteResultBean favoriteResult;

    /**
     * The list handed to the adapter. It is only changed in place (clear and addAll), never
     * replaced, so the adapter keeps seeing it.
     */
    List<Map<String, Object>> displayList = new ArrayList<Map<String, Object>>();
    /**
     * Rows above the cards, cleared and rebuilt on each favorite list result; the recommend row is
     * also added and removed here by the static helpers.
     */
    List<Map<String, Object>> headerItems = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> cardItems = new ArrayList<Map<String, Object>>();
    /**
     * Held by reference so indexOf can find it and it can be removed from both headerItems and
     * displayList.
     */
    Map<String, Object> recommendItem;
    private Map<String, Object> emptyItem;
    Map<String, Object> appStoreItem;
    ADBannerView banner;
    AppListAdapter adapter;
    /**
     * Created on the first favorite result; later results only clear each category list, so the
     * same lists are reused.
     */
    Map<String, List<AppBean>> categoryAppMap;
    //常用应用
    private String[] rowKeys = new String[] {
            "rowData", "showBottomPadding"
    };
    String[] appStoreKeys = new String[] {
            "click", "appStoreDivider", "redDot"
    };
    String[] recommendKeys = new String[] {
            "recommendList", "menuClick", "showRecDivider"
    };
    //卡片集中营
    String[] cardKeys = new String[] {
            "appInfo", "cardDivider"
    };
    /**
     * The style flags for a category title row; onFavoriteListLoaded fills them in this order.
     */
    private String[] titleKeys = new String[] {
            "title", "bgColor", "showVerLine", "showTopLine", "hideBottomLine"
    };
    private String[] emptyKeys = new String[] {
            "emptyClick", "emptyDivider"
    };
    private AppListAdapter.GroupedItemBinder adapterListener = new MainItemViewBinder(MainPageFragment.this);
    private View.OnClickListener rightPanelClick = new PopupToggleClickListener(this);
    private View.OnClickListener appStoreClick = new AppCenterClickListener(this);
    /**
     * The index of each layout here equals the "itemType" stored in its row maps: 0 app row, 1
     * recommend, 2 card, 3 category title, 4 empty view, 5 app store. Each layout's key array and
     * id array are written in matching order, e.g. titleKeys[0] "title" with titleIds[0], the
     * title text view.
     */
    private int[] itemLayouts = new int[] {
            R.layout.item_list_main_app, R.layout.item_recommend_app, R.layout.item_list_main_card,
            R.layout.divider_list_title, R.layout.empty_view_collection_app, R.layout.item_main_app_store
    };
    private int[] rowIds = new int[] {
            R.id.app_item_main, R.id.v_main_app_bottom_padding
    };
    private int[] cardIds = new int[] {
            R.id.cv_item_main, R.id.v_divider_card
    };
    private int[] titleIds = new int[] {
            R.id.list_divider_tv_title, R.id.list_divider_ll_title,
            R.id.v_divider_vertical_line, R.id.list_divider_title_top_line,
            R.id.list_divider_title_bottom_line
    };
    private int[] emptyIds = new int[] {
            R.id.ll_empty_app_store, R.id.v_divider_empty_my_app
    };
    private int[] recommendIds = new int[] {
            R.id.rv_recommend_list, R.id.iv_recommend_app_menu, R.id.v_divider_recommend_card
    };
    private int[] appStoreIds = new int[] {
            R.id.ll_item_main_app_store, R.id.v_divider_main_app_store, R.id.v_app_store_red_dot
    };
    //卡片设置
    private NativeAppManager appManager;
    /**
     * Added to the native app manager in onCreate and removed in onDestroy.
     */
    private NativeAppManager.AppStatusListener appManagerListener = new AppChangeListener(this);
    /**
     * Registered for seven actions in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver statusReceiver = new MainActionReceiver(this);
    //控件
    private View rootView2;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View headerView;
    private View footerView;
    /**
     * Built on first use by showMorePopup and then reused; canGoBack dismisses it when shown.
     */
    PopupWindow morePopup;
    View titleRoot;
    private View rightPanel;
    private LayoutInflater inflater;

    View sendNoticeView;
    View morePanel;

    /**
     * Wraps the given list in a CommonRecyclerAdapter for the recommend strip, attaching the
     * fragment's item binder and item click listener.
     */
    static RecyclerView.Adapter createRecommendAdapter(MainPageFragment fragment, List list) {
        CommonRecyclerAdapter recommendAdapter = new CommonRecyclerAdapter<>(fragment.activity, list);
        recommendAdapter.itemBinder = new RecommendAppBinder(fragment);
        recommendAdapter.setOnItemClickListener(new RecommendItemClickListener(fragment));
        return recommendAdapter;
    }

    /**
     * Replaces the current user with freshly fetched info while carrying over the verify and skey
     * values of the current user onto the new object, so the session credentials are not lost; a
     * broadcast then tells other screens the user info changed.
     */
    static void updateUserInfo(MainPageFragment fragment, UserLoginResult result) {
        UserBean userInfo = result.getMy_info();
        // 保留当前登录凭据
        userInfo.setVerify(fragment.appContext.getCurrentUser().getVerify());
        userInfo.setSkey(fragment.appContext.getCurrentUser().getSkey());
        fragment.appContext.onUserLogin(userInfo);
        BroadcastUtils.sendBroadcast2("com.prirarix.my_info_changed");
    }

    /**
     * Does nothing when offline; otherwise the result goes to AppInfoCallback together with the
     * requested app id.
     */
    static void requestAppInfo(MainPageFragment fragment, String appId) {
        if (WhistleUtils.isNetworkConnected(fragment.activity)) {
            WhistleApi.getInstance().getAppInfo(appId, new AppInfoCallback(fragment, appId));
        }
    }

    /**
     * Edits headerItems and displayList directly instead of rebuilding through refreshDisplayList.
     * updateDividers must run because whether the recommend row is present decides the app store
     * divider.
     */
    static void removeRecommendItem(MainPageFragment fragment) {
        if (fragment.recommendItem != null && fragment.displayList.indexOf(fragment.recommendItem) != -1) {
            fragment.headerItems.remove(fragment.recommendItem);
            fragment.displayList.remove(fragment.recommendItem);
            fragment.updateDividers();
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Lazily builds the popup, keeps the send-notice entry in step with canSendNotice, shows the
     * popup and animates the panel in from above over 200 ms.
     */
    static void showMorePopup(MainPageFragment fragment) {
        if (fragment.morePopup == null) {
            View popupView = LayoutInflater.from(fragment.activity).inflate(R.layout.popup_first_page_more, null, false);
            // -1 is MATCH_PARENT for width and height, so the popup covers the screen; false makes
            // it non-focusable.
            fragment.morePopup = new PopupWindow(popupView, -1, -1, false);
            fragment.morePanel = popupView.findViewById(R.id.popup_more_btn_panel);
            fragment.sendNoticeView = popupView.findViewById(R.id.ll_send_notice);
            View startChatView = popupView.findViewById(R.id.ll_start_chat);
            View qrDecodeView = popupView.findViewById(R.id.ll_start_qrdecode);
            fragment.sendNoticeView.setOnClickListener(new PublishNoticeClickListener(fragment));
            startChatView.setOnClickListener(new ContactsClickListener(fragment));
            qrDecodeView.setOnClickListener(new QrScanClickListener(fragment));
            popupView.setOnClickListener(new PopupDismissClickListener(fragment));
            // 面板初始位置在可见区域之上，由动画滑入
            fragment.morePanel.measure(0, 0);
            int panelHeight = fragment.morePanel.getMeasuredHeight();
            ((LinearLayout.LayoutParams) fragment.morePanel.getLayoutParams()).topMargin = -panelHeight;
            // Zero turns off the window animation, leaving the ValueAnimator below as the only
            // motion.
            fragment.morePopup.setAnimationStyle(0);
        }
        // Hiding or showing the send-notice entry changes the panel height, so the panel is
        // measured again and the hiding margin reset to match; otherwise part of the panel would
        // show, or a gap, before the slide starts.
        int oldVisibility = fragment.sendNoticeView.getVisibility();
        fragment.sendNoticeView.setVisibility(fragment.appContext.canSendNotice ? View.VISIBLE : View.GONE);
        if (oldVisibility != fragment.sendNoticeView.getVisibility()) {
            fragment.morePanel.measure(0, 0);
            int panelHeight = fragment.morePanel.getMeasuredHeight();
            ((LinearLayout.LayoutParams) fragment.morePanel.getLayoutParams()).topMargin = -panelHeight;
        }
        fragment.morePopup.setOutsideTouchable(true);
        // Above API 23 the popup is placed at an absolute y of title bar height plus status bar
        // height minus 1; older versions drop it under titleRoot with a -1 offset. Both overlap
        // the title bar by one pixel.
        if (Build.VERSION.SDK_INT > 23) {
            fragment.morePopup.showAtLocation(((MainActivity) fragment.activity).rootLayout, 0, 0,
                    (int) (fragment.activity.getResources().getDimension(R.dimen.title_bar_height)
                            + UiUtils.getStatusBarHeight((Context) fragment.activity) - 1.0F));
        } else {
            fragment.morePopup.showAsDropDown(fragment.titleRoot, 0, -1);
        }
        // Read after any re-measure so the listener gets the panel's current height.
        int panelHeight = fragment.morePanel.getMeasuredHeight();
        // Runs a value from 0 to 1 over 200 ms with deceleration; TranslateAnimatorListener
        // receives each update along with the panel height.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(200L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new TranslateAnimatorListener(fragment, panelHeight));
        animator.start();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager = appContext.nativeAppManager;
        // Must stay paired with removeListener in onDestroy.
        appManager.addListener(appManagerListener);

        // 注册广播
        BroadcastUtils.registerReceiver2(statusReceiver,
                "com.prirarix.whistle.action_receive_service_manager_edit",
                "com.prirarix.whistle.action_card_add_state_changed_4_main",
                "com.prirarix.whistle.app_is_new_info_changed",
                "com.prirarix.whistle.action_receive_hide_card",
                "com.prirarix.whistle.action_receive_hide_recommend_app",
                "com.prirarix.whistle.action_receive_MY_APP_MORE_CLICK",
                "com.prirarix.whistle.action_receive_recommend_app_setting_change");
    }

    /**
     * Inflates the page, builds the title centre from cloud config, sets up the banner header,
     * refresh layout and list adapter, then starts the initial network loads.
     */
    @Override
    public final View createContentView(LayoutInflater inflater,
            ViewGroup container) {
        this.inflater =inflater;
        rootView2 = inflater.inflate(R.layout.fragment_main, null);
        // The base title bar is hidden; this layout carries its own title root.
        hideTitleBar();
        titleRoot = rootView2.findViewById(R.id.rl_main_title_root);

        // 右侧更多按钮
        rightPanel = rootView2.findViewById(R.id.main_title_right_panel);
        rightPanel.setOnClickListener(rightPanelClick);

        // 标题中间部分
        RelativeLayout titleContainer = (RelativeLayout) rootView2.findViewById(R.id.main_title_center_view);
        View contentView = null;

        // 先取 ex_field 的标题类型，未设置时再取 ex_field_j
        WhistleApplication application = this.appContext;
        String topFlag;
        if (application.cloudConfig != null) {
            if (application.cloudConfig.getEx_field() == null) {
                topFlag = "";
            } else {
                topFlag = application.cloudConfig.getEx_field().getSchool_top_flag();
            }
            if (TextUtils.isEmpty(topFlag) || "default".equals(topFlag)) {
                if (application.cloudConfig.getEx_field_j() == null) {
                    topFlag = "";
                } else {
                    topFlag = application.cloudConfig.getEx_field_j().getSchool_top_flag();
                }
                if (TextUtils.isEmpty(topFlag) || "default".equals(topFlag)) {
                    topFlag = "default";
                }
            }
        } else {
            topFlag = "default";
        }

        // Any value other than "schoollogo" or "customer" falls through to the default logo, e.g.
        // an ex_field flag of "foo" is not empty or "default", so it is kept and shows the default
        // logo.
        switch (topFlag) {
            case "schoollogo": {
                CloudConfig cloudConfig = this.appContext.cloudConfig;
                // The config part is picked again: ex_field if its flag equals topFlag, else
                // ex_field_j. Example: ex_field flag "default" and ex_field_j flag "schoollogo"
                // resolve to "schoollogo", ex_field does not match, so the logo and name come from
                // ex_field_j's "schoollogo" entry.
                CustomTitleBarBean.TitleInfoBean titleInfo = (CustomTitleBarBean.TitleInfoBean) (cloudConfig.getEx_field() != null
                        && topFlag.equals(cloudConfig.getEx_field().getSchool_top_flag()) ? cloudConfig.getEx_field() : cloudConfig.getEx_field_j())
                        .getSchool_top_url().get("schoollogo");
                String imgUrl = titleInfo.getImg();
                String name = titleInfo.getWords();
                contentView = LayoutInflater.from(activity).inflate(R.layout.title_content_logo_name, null);
                ImageView logoView = (ImageView) contentView.findViewById(R.id.iv_title_school_logo);
                TextView nameView = (TextView) contentView.findViewById(R.id.tv_title_school_name);
                ImageLoaderUtils.displayImage(logoView, imgUrl, ImageLoaderUtils.titleLogoOptions);
                nameView.setText(name);
                break;
            }
            case "customer": {
                CloudConfig cloudConfig = this.appContext.cloudConfig;
                // Same source rule as the logo case; the image is stretched with FIT_XY to fill
                // the whole title centre.
                String imgUrl = ((CustomTitleBarBean.TitleInfoBean) (cloudConfig.getEx_field() != null
                        && topFlag.equals(cloudConfig.getEx_field().getSchool_top_flag()) ? cloudConfig.getEx_field() : cloudConfig.getEx_field_j())
                        .getSchool_top_url().get("customer")).getImg();
                ImageView imageView = new ImageView(activity);
                contentView = imageView;
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderUtils.displayImage(imageView, imgUrl, ImageLoaderUtils.titleCustomOptions);
                break;
            }
            case "default":
            default:
                contentView = IphoneTitleBar.createLogoView(activity, R.drawable.icon_first_page_logo);
                break;
        }

        titleContainer.addView(contentView);

        // 2. 添加header（广告栏）
        headerView = this.inflater.inflate(R.layout.header_main, null);
        banner = (ADBannerView) headerView.findViewById(R.id.ab_banner);
        banner.placeholderBackground = R.drawable.bg_img_default;
        // The banner height is half of the first value from DensityUtils.getScreenSize().
        banner.getLayoutParams().height = DensityUtils.getScreenSize()[0] / 2;
        banner.requestLayout();

        // 添加下拉刷新共通控件
        refreshLayout = (SwipeRefreshLayout) rootView2.findViewById(R.id.vsf_refresh);
        refreshLayout.setColorSchemeResources(R.color.pull_refresh_color_1, R.color.pull_refresh_color_2, R.color.pull_refresh_color_3);
        refreshLayout.setOnRefreshListener(new MainPageRefreshListener(activity, this, refreshLayout));

        // 列表
        listView = (ListView) rootView2.findViewById(R.id.lv_main);
        // On older platform versions ListView headers can only be added before setAdapter, so this
        // comes first.
        listView.addHeaderView(headerView);
        // 各布局对应的数据键
        Map<Integer, String[]> layoutToKey = new HashMap<Integer, String[]>();
        layoutToKey.put(itemLayouts[0], rowKeys); // app栏
        layoutToKey.put(itemLayouts[1], recommendKeys); // recommend栏
        layoutToKey.put(itemLayouts[2], cardKeys); // card集中营栏
        layoutToKey.put(itemLayouts[3], titleKeys); // category title栏
        layoutToKey.put(itemLayouts[4], emptyKeys); // empty栏
        layoutToKey.put(itemLayouts[5], appStoreKeys); // 应用中心栏

        // Per layout, the view ids, in the same order as that layout's keys.
        Map<Integer, int[]> layoutToId = new HashMap<Integer, int[]>();
        // 各布局对应的控件ID
        layoutToId.put(itemLayouts[0], rowIds);
        layoutToId.put(itemLayouts[1], recommendIds);
        layoutToId.put(itemLayouts[2], cardIds);
        layoutToId.put(itemLayouts[3], titleIds);
        layoutToId.put(itemLayouts[4], emptyIds);
        layoutToId.put(itemLayouts[5], appStoreIds);

        adapter = new AppListAdapter(activity, displayList,
                itemLayouts, layoutToKey, layoutToId, ImageLoaderUtils.appDefaultHeadOptions);
        adapter.viewBinder = adapterListener;
        listView.setAdapter(adapter);

        //轮播栏数据
        WhistleApi.getInstance().getGallery(new CarouselGalleryCallback(this));

        // 常用应用数据
        loadCarousel();

        // 卡片数据
        loadCardList();

        // 非默认用户时刷新用户信息
        if (this.appContext.getCurrentUser() != UserBean.getDefaultUser()) {
            WhistleApi.getInstance(activity).getUserInfo(this.appContext.getCurrentUser().getUser_id(), new LoginResultCallback(this));
        }

        // 有网络时拉取权限
        if (WhistleUtils.isNetworkConnected(app)) {
            WhistleApi.getInstance().getUsrAuthority(new AuthorityCallback(this));
        }

        return rootView2;

    }


    /**
     * Caches the gallery JSON, then fills and starts the banner, or shows an error toast when the
     * response has no data.
     */
    public final void onCarouselLoaded(DataObject<GetCarouselGalleryResultBean> response) {
        GetCarouselGalleryResultBean bean = response.getData();
        // 缓存轮播数据
        PreferenceCache.putString("key_main_gallery_list",
                WhistleUtils.gson.toJson(bean));
        if (bean == null) {
            CustomToast.createWithText("数据加载错误 ……", 0).show();
        } else {
            banner.setBanners(bean.getCarousel_gallery());
            banner.startAutoScroll();
        }
    }

    /**
     * Requests the collection list with arguments 0 and 1000; the result reaches
     * onFavoriteListLoaded through FavoriteListCallback.
     */
    public final void loadCarousel() {
        WhistleApi.getInstance().getCollectionList(0, 1000, new FavoriteListCallback(MainPageFragment.this));
    }

    public final void loadCardList() {
        WhistleApi.getInstance().collectCard(new CardListCallback(MainPageFragment.this));
    }

    /**
     * Rebuilds cardItems from the result, toggles the card footer and refreshes the list. With
     * update true the result replaces the cached card data first; with false it is only displayed.
     */
    public final void onCardListLoaded(CardListResultBean cardListResult, boolean update) {
        if (update) {
            // 清除旧的卡片缓存
            appContext.databaseManager.cardListResult = null;
            PreferenceCache.remove("key_card_app_list");
            // Both the in-memory and the preference copies of the card list and card data are
            // dropped before the new list is saved, so no stale entries remain.
            appContext.databaseManager.cardMap.clear();
            PreferenceCache.remove("key_card_data_list");
            // 保存新数据
            CardDataManager cardManager = appContext.databaseManager;
            cardManager.cardListResult = cardListResult;
            cardManager.saveCardList();
        }

        cardItems.clear();
        List<AppBean> appList = cardListResult.getList_data();
        for (int i = 0; i < appList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            AppBean appBean = appList.get(i);
            map.put(cardKeys[0], appBean);
            // Every card but the last shows a divider: three cards give true, true, false.
            map.put(cardKeys[1], i != appList.size() - 1);
            map.put("itemType", 2);
            cardItems.add(map);
        }
        // A total of zero removes the footer; otherwise one footer is added only if none exists
        // yet, so repeated loads never stack footers.
        if (cardListResult.getTotal() == 0) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
        } else {
            if (listView.getFooterViewsCount() == 0) {
                footerView = inflater.inflate(R.layout.footer_main_card_manager, null);
                footerView.setOnClickListener(MainPageFragment.this);
                listView.addFooterView(footerView);
            }
        }
        refreshDisplayList();
    }

    // 未知分类的应用归入 "other"
    private void groupByCategory(List<AppBean> appList) {
        for (AppBean appBean : appList) {
            if (categoryAppMap.containsKey(appBean.getCategory())) {
                categoryAppMap.get(appBean.getCategory()).add(appBean);
                continue;
            }
            categoryAppMap.get("other").add(appBean);
        }
    }

    /**
     * Resets the category lists and headerItems, merges recommended and collected apps, groups
     * them into titled rows of up to four apps, appends the app store entry and refreshes the
     * list. A null result leaves only the app store entry.
     */
    public final void onFavoriteListLoaded(GetAllFavoriteResultBean result) {
        if (categoryAppMap == null) {
            categoryAppMap = new LinkedHashMap<String, List<AppBean>>();
            for (String key : CATEGORY_KEYS) {
                categoryAppMap.put(key, new ArrayList<AppBean>());
            }
        } else {
            for (Map.Entry<String, List<AppBean>> entry : categoryAppMap.entrySet()) {
                entry.getValue().clear();
            }
        }
        headerItems.clear();
        if (result == null) {
            addAppStoreItem();
            refreshDisplayList();
        } else {
            favoriteResult = result;
            PreferenceCache.putString("key_main_app_list", WhistleUtils.gson.toJson(result));
            // A null list_data counts as an empty list; getRecommend and getCollection themselves
            // must not return null.
            List<AppBean> recommendData = result.getRecommend().getList_data();
            List<AppBean> recommendApps = recommendData == null ? new ArrayList<AppBean>() : recommendData;
            List<AppBean> collectionData = result.getCollection().getList_data();
            List<AppBean> collectionApps = collectionData == null ? new ArrayList<AppBean>() : collectionData;
            // 合并推荐和收藏应用，去除重复
            List<AppBean> allApps = new ArrayList<AppBean>();
            allApps.addAll(recommendApps);
            for (AppBean collected : collectionApps) {
                int i;
                for (i = 0; i < allApps.size() && !collected.getApp_id().equals(allApps.get(i).getApp_id()); i++) {
                }
                if (i == allApps.size()) {
                    allApps.add(collected);
                }
            }
            groupByCategory(allApps);
            if (!allApps.isEmpty()) {
                // Groups follow CATEGORY_KEYS order and empty groups get no title; the title text
                // is looked up in CategoryNames.nameMap by category key.
                for (Map.Entry<String, List<AppBean>> entry : categoryAppMap.entrySet()) {
                    if (!entry.getValue().isEmpty()) {
                        String title = CategoryNames.nameMap.get(entry.getKey());
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put(titleKeys[0], title);
                        map.put(titleKeys[1], "#FFFFFF");
                        map.put(titleKeys[2], true);
                        map.put(titleKeys[3], true);
                        map.put(titleKeys[4], false);
                        map.put("itemType", 3);
                        headerItems.add(map);
                        addAppRows(entry.getValue());
                    }
                }
            }
            addAppStoreItem();
            refreshDisplayList();
        }
    }

    /**
     * Builds a new app store row each call and appends it to headerItems, so it follows all app
     * rows; the red dot shows only when the last result reports more than zero new apps.
     */
    private void addAppStoreItem() {
        appStoreItem = new HashMap<String, Object>();
        appStoreItem.put(appStoreKeys[0], appStoreClick);
        appStoreItem.put(appStoreKeys[2], favoriteResult != null && favoriteResult.getNew_app_count() > 0);
        appStoreItem.put("itemType", 5);
        headerItems.add(appStoreItem);
    }

    // 每行最多 4 个应用
    private void addAppRows(List<AppBean> appList) {
        for (int i = 0; i < appList.size(); i += 4) {
            List<AppBean> rowApps = new ArrayList<AppBean>(4);
            for (int j = 0; j < 4; j++) {
                int index = i + j;
                if (index >= appList.size()) {
                    break;
                }
                rowApps.add(appList.get(index));
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(rowKeys[0], rowApps);
            map.put(rowKeys[1], i + 4 >= appList.size());
            map.put("itemType", 0);
            headerItems.add(map);
        }
    }

    /**
     * The app store divider shows when the recommend row is in headerItems or there is at least
     * one card; the recommend row's own divider shows only when there are cards.
     */
    final void updateDividers() {
        boolean showDivider;
        if (!(recommendItem != null && headerItems.indexOf(recommendItem) != -1) && cardItems.size() <= 0) {
            showDivider = false;
        } else {
            showDivider = true;
        }
        if (emptyItem != null) {
            emptyItem.put(emptyKeys[1], showDivider);
        }
        if (appStoreItem != null) {
            appStoreItem.put(appStoreKeys[1], showDivider);
        }
        if (recommendItem != null) {
            recommendItem.put(recommendKeys[2], cardItems.size() > 0);
        }
    }

    /**
     * Dividers are updated first because they are written into the row maps the adapter reads;
     * header rows always precede cards.
     */
    final void refreshDisplayList() {
        updateDividers();
        displayList.clear();
        displayList.addAll(headerItems);
        displayList.addAll(cardItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View view) {
        startActivity(new Intent(activity, CardManageActivity.class));
        // Also records statistics event "075" with the common parameters.
        StatisticsUtils.onCountEventWithMap(activity, "075", StatisticsUtils.buildCommonParams());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts the auto-scroll that onPause stopped.
        banner.startAutoScroll();
        // The guide popup is shown once, anchored to the right panel; the flag is saved right
        // after so later resumes skip it. Adding 0.5 rounds the margin to the nearest pixel.
        if (!GlobalPrefs.getBoolean2("is_show_guide_main", false)) {
            UserGuidePopup.showPopup(activity, rightPanel, UserGuidePopup.mainGuideDrawable,
                    (int) (activity.getResources().getDimension(R.dimen.popup_guide_main_margin_top) + 0.5));
            GlobalPrefs.putBoolean("is_show_guide_main", true);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears every pending callback and message on the banner's handler, which stops
        // auto-scrolling while the page is not visible.
        banner.autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onDestroy() {
        appManager.removeListener(appManagerListener);
        BroadcastUtils.unregisterReceiver2(statusReceiver);
        super.onDestroy();
    }

    /**
     * A back press first closes the more popup and reports it as handled; only without an open
     * popup does the base class decide.
     */
    @Override
    public final boolean canGoBack() {
        boolean handled;
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            handled = true;
        } else {
            handled = super.canGoBack();
        }
        return handled;
    }

    /**
     * Adds the recommend row to headerItems when the saved state allows it. State 112 never shows
     * it; 111 shows it only if the recommend data has new apps, and then resets the state to 110
     * and clears the saved close time; 110, the default, always shows it. It does not touch
     * displayList or the adapter, so the row appears only on the next refreshDisplayList.
     */
    static void addRecommendItem(MainPageFragment fragment, GetAllFavoriteResultBean result) {
        if (result != null) {
            int state = PreferenceCache.getInt("SP_KEY_MAIN_RECOMMEND_STATE", 110);
            if (state != 112) {
                GetAllSchoolAppResultBean recommend = result.getRecommend();
                // 状态 111：有新应用时重新显示
                if (state == 111) {
                    if (recommend.getNew_count() == 0) {
                        return;
                    }
                    PreferenceCache.putInt("SP_KEY_MAIN_RECOMMEND_STATE", 110);
                    PreferenceCache.remove("sp_key_main_recommend_state_close_time");
                }
                List<AppBean> recommendApps = recommend.getList_data();
                if (recommendApps != null && recommendApps.size() != 0) {
                    // 已收藏的推荐应用排在后面
                    List<AppBean> collectedApps = new ArrayList<AppBean>();
                    List<AppBean> otherApps = new ArrayList<AppBean>();
                    for (AppBean appBean : recommendApps) {
                        if (appBean.isCollection()) {
                            collectedApps.add(appBean);
                            continue;
                        }
                        otherApps.add(appBean);
                    }
                    recommendApps.clear();
                    recommendApps.addAll(otherApps);
                    recommendApps.addAll(collectedApps);
                    RecommendMenuClickListener menuClick = new RecommendMenuClickListener(fragment);
                    // A new map each call, so a previous recommendItem already in headerItems is
                    // not replaced by this one.
                    fragment.recommendItem = new HashMap<String, Object>();
                    fragment.recommendItem.put(fragment.recommendKeys[0], recommendApps);
                    fragment.recommendItem.put(fragment.recommendKeys[1], menuClick);
                    fragment.recommendItem.put("itemType", 1);
                    fragment.headerItems.add(fragment.recommendItem);
                }
            }
        }
    }

    /**
     * Collect toggle for one app that keeps its view's selected state in step with the app and
     * reloads the main lists on a sync error.
     */
    final class CollectListener extends AppCollectListener {
        public CollectListener(AppBean appBean, Context context, NativeAppManager manager) {
            super(appBean, context, manager);
        }

        @Override
        public final void toggleCollection() {
            super.toggleCollection();
            // Runs after the base toggle so the selected state reflects the updated collection
            // flag.
            view.setSelected(app.isCollection());
        }

        @Override
        public final void onFailure(DataObject<Object> result) {
            // Status 60082 shows the not-synchronised message and reloads the collection list to
            // bring the page back in step; any other status shows the server message inside the
            // generic failure text.
            if (result.getStatus() == 60082) {
                CustomToast.createWithResource(MainPageFragment.this.context, R.string.app_data_not_synchronous, 0).show();
                MainPageFragment.this.loadCarousel();
            } else {
                String message = MainPageFragment.this.context.getString(R.string.operation_failed_with_reason, result.getMsg());
                Context context = MainPageFragment.this.context;
                CustomToast.createWithText(message, 0).show();
            }
        }
    }

}
