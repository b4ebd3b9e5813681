/*
 * Lets the user reorder home-page cards by dragging and saves the new order. onCreate copies the
 * list passed in the intent into apps and gives apps to the sort adapter. The adapter is wrapped
 * for a header and footer, and bindSortList attaches drag sorting with CardSortMoveListener. The
 * Done button's listener leads to saveOrder, which posts the ids of apps in their current order.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.ObjectResponseType2;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.recycler.wrapper.HeaderFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页卡片排序：按住拖动图标调整顺序，完成时保存
 */
public class CardSortActivity extends SwipeBackActivity {
    /**
     * The cards in on-screen order; the same list is given to the adapter and joined by saveOrder.
     */
    List<AppBean> apps = new ArrayList<>();
    HeaderFooterWrapper wrapperAdapter;
    /**
     * Holds what bindSortList returns for the sort list.
     */
    android.support.v7.widget.a.b dragHelper;

    /** 保存卡片顺序 */
    static void saveOrder(CardSortActivity activity) {
        HashMap<String, String> params = new HashMap<>();
        // The server receives the ids joined in the current order of apps, so the order on screen
        // becomes the saved order.
        params.put("app_ids", AppManageActivity.joinIds(activity.apps));
        // The loading view stays until CardSortSaveCallback handles the response.
        activity.setLoadingViewState(1);
        HttpExecutor.execute(new HttpRequestTask(400046, "m=app&a=sortCard", params,
                new CardSortSaveCallback(activity), new ObjectResponseType2(WhistleApi.getInstance()).getType(),
                HttpRequest.HttpMethod.POST));
    }

    /**
     * Copies the passed list into apps and hands apps to the sort adapter.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle(R.string.card_sort);
        setContentView(R.layout.activity_card_sort);
        // If the bundle or its list is missing, apps stays empty and an empty list is shown.
        Bundle bundle = getIntent().getBundleExtra("list_bundle");
        if (bundle != null && bundle.getSerializable("list") != null) {
            apps.addAll((List<AppBean>) bundle.getSerializable("list"));
        }
        wrapperAdapter = new HeaderFooterWrapper(new CardSortAdapter(this, this, R.layout.item_card_sort, apps));
        // Returns the drag helper and attaches the hint text and the move listener to the list.
        dragHelper = AppManageActivity.bindSortList(this, (RecyclerView) findViewById(R.id.rv_card_sort), wrapperAdapter,
                R.string.card_sort_hint, new CardSortMoveListener(this));
    }

    /**
     * Left button is the default back view.
     */
    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        // The Done button's click goes to CardSortClickListener2.
        View doneView = generateTextRightView(R.string.complete);
        doneView.setOnClickListener(new CardSortClickListener2(this));
        return doneView;
    }
}
