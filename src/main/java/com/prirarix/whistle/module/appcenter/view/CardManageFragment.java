/*
 * Lets the user manage home-page cards in two lists, added cards and recommended cards, each
 * backed by its own list of row maps and adapter. The view is built first; onViewReady then starts
 * one card request chain, and its mapper and subscriber fill recommendApps and addedApps and call
 * the refresh methods. Each refresh rebuilds the row maps from the bean lists and redraws its
 * list. The receiver is registered in onCreate and unregistered in onDestroy, and cardList keeps
 * the last shown added cards so a later change in them can be broadcast to the home page.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.CardListApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页卡片管理：已添加的卡片与推荐卡片，添加、移除、预览
 */
public final class CardManageFragment extends BaseFragment {
    /**
     * Bean lists filled by the load chain; the refresh methods turn them into row maps.
     */
    List<AppBean> recommendApps = new ArrayList<>();
    List<AppBean> addedApps = new ArrayList<>();
    /** 已添加的卡片，按首页顺序，交给排序页 */
    ArrayList<AppBean> cardList = new ArrayList<>();
    /** 下一张卡片的排序值 */
    int currentState;
    /** 已取到过卡片：此后已添加的卡片或其顺序有变时通知首页 */
    private boolean cardsLoaded;
    /**
     * The one row layout; both adapters key their key and view-id arrays by it.
     */
    private final int[] itemLayoutIds = {R.layout.item_card_manage};
    /**
     * Parallel to itemViewIds: key i is bound to view i, so both arrays must keep six entries in
     * the same order. The click listener and the added state both go to the add button, and the
     * last-row flag goes to the divider.
     */
    private final String[] itemKeys = {"IMAGE_HEAD_PATH", "card_name", "btn_card_add", "card_add_status",
            "item_click", "is_last"};
    private final int[] itemViewIds = {R.id.card_icon, R.id.card_name, R.id.btn_card_add, R.id.btn_card_add,
            R.id.container, R.id.v_item_divider};
    /**
     * Row maps that the adapters read; fill rebuilds them in place, so the adapters keep the same
     * list objects.
     */
    private final List<Map<String, Object>> addedData = new ArrayList<>();
    private final List<Map<String, Object>> recommendData = new ArrayList<>();
    private AppListAdapter addedAdapter;
    private AppListAdapter recommendAdapter;
    private View addedTitle;
    private View recommendTitle;
    /**
     * Created with this fragment and held for its lifetime, so onDestroy unregisters the same
     * instance that onCreate registered.
     */
    private final CardManageReceiver receiver = new CardManageReceiver(this);

    /** 列表中与给定应用同id的一项 */
    static AppBean findApp(List<AppBean> apps, AppBean app) {
        for (AppBean item : apps) {
            // Returns the first item whose id equals the given app's id, so with duplicates only
            // the first is found. Each item in apps must have a non-null id, because equals is
            // called on it.
            if (item.getApp_id().equals(app.getApp_id())) {
                return item;
            }
        }
        // No item with that id.
        return null;
    }

    /**
     * Registers for the two card actions before any view exists; the matching unregister is in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.action_card_add_state_changed",
                "com.prirarix.whistle.action_receive_card_sort_edit");
    }

    /**
     * Must run before refreshAddedApps and refreshRecommendApps, because they use the titles and
     * adapters set here.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_card_manage, container, false);
        addedTitle = root.findViewById(R.id.tv_card_added);
        recommendTitle = root.findViewById(R.id.tv_card_recommend);
        addedAdapter = createAdapter((ListView) root.findViewById(R.id.lv_card_added), addedData);
        recommendAdapter = createAdapter((ListView) root.findViewById(R.id.lv_card_recommend), recommendData);
        return root;
    }

    /**
     * Wraps the single layout id into the maps the adapter takes, with one key array and one
     * view-id array. It also sets the item binder and attaches the adapter to the list, so both
     * lists bind their rows in the same way.
     */
    private AppListAdapter createAdapter(ListView listView, List<Map<String, Object>> data) {
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(itemLayoutIds[0], itemKeys);
        Map<Integer, int[]> ids = new HashMap<>();
        ids.put(itemLayoutIds[0], itemViewIds);
        AppListAdapter adapter = new AppListAdapter(activity, data, itemLayoutIds, keys, ids,
                ImageLoaderUtils.cardImageOptions);
        adapter.viewBinder = new CardManageItemBinder(this);
        listView.setAdapter(adapter);
        return adapter;
    }

    /**
     * The first load shows the loading view; callers can pass false to refresh quietly.
     */
    @Override
    public void onViewReady() {
        loadCards(true);
    }

    /** 先取已添加的卡片，再取推荐的卡片 */
    final void loadCards(boolean showLoading) {
        if (showLoading) {
            setLoadingState(1);
        }
        // The mapper turns the first response into the next request, and the subscriber receives
        // the result.
        CardListApi.getCardList().flatMap(new CardListMapper(this)).subscribe(new CardListSubscriber(this));
    }

    /**
     * Needs the host to be a CardManageActivity; any other host fails the cast.
     */
    final void setLoadingState(int state) {
        ((CardManageActivity) activity).setLoadingViewState(state);
    }

    final void refreshRecommendApps() {
        fill(recommendData, recommendApps);
        // The section title is hidden when its list is empty.
        recommendTitle.setVisibility(recommendApps.isEmpty() ? View.GONE : View.VISIBLE);
        recommendAdapter.notifyDataSetChanged();
        ((CardManageActivity) activity).dismissLoadingView();
    }

    /**
     * Compares the ids shown last time with the new ones before cardList is overwritten. Example:
     * cardList A,B and addedApps A,B,C join to different strings, so the home page is told. The
     * first load only sets cardsLoaded, so it sends nothing.
     */
    final void refreshAddedApps() {
        if (cardsLoaded && !AppManageActivity.joinIds(cardList).equals(AppManageActivity.joinIds(addedApps))) {
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_card_add_state_changed_4_main");
        }
        cardsLoaded = true;
        // cardList keeps its own copy of the new order for the sort page and for the next
        // comparison.
        cardList.clear();
        cardList.addAll(addedApps);
        fill(addedData, addedApps);
        addedTitle.setVisibility(addedApps.isEmpty() ? View.GONE : View.VISIBLE);
        addedAdapter.notifyDataSetChanged();
        ((CardManageActivity) activity).dismissLoadingView();
    }

    /**
     * Added cards are refreshed before recommended cards; each call dismisses the loading view.
     */
    final void updateCardViews() {
        refreshAddedApps();
        refreshRecommendApps();
    }

    /**
     * Clears the target list and adds one map per app in list order. Each map also holds the app
     * id under a key that has no bound view.
     */
    private void fill(List<Map<String, Object>> data, List<AppBean> apps) {
        data.clear();
        for (int i = 0; i < apps.size(); i++) {
            AppBean app = apps.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("app_id", app.getApp_id());
            item.put(itemKeys[0], app.getIcon());
            item.put(itemKeys[1], app.getApp_name());
            // Each row gets its own listeners, created for that row's bean.
            item.put(itemKeys[2], new CardAddClickListener(this, app));
            item.put(itemKeys[3], app.isAddCard());
            item.put(itemKeys[4], new CardManageDetailClickListener(this, app));
            // Only the final row is marked; with three apps only index 2 gets true.
            item.put(itemKeys[5], i == apps.size() - 1);
            data.add(item);
        }
    }

    /**
     * Unregisters the receiver that onCreate registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver2(receiver);
    }
}
