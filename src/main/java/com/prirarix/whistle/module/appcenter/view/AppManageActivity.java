/*
 * Edits the user's app list. The apps come from the launching intent's bundle and are shown in a
 * RecyclerView under a hint header, and dragging goes through ItemDragCallback to
 * AppManageMoveListener. removedAppIds holds the ids sent as deleted. refresh posts the remaining
 * order and those ids in one request, with the reply going to AppManageEditCallback. The done
 * button gets an AppManageRefreshClickListener.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.ObjectResponseType2;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.recycler.ItemDragCallback;
import com.prirarix.whistle.common.utils.recycler.wrapper.HeaderFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的应用管理：删除与拖动排序，完成时保存
 */
public class AppManageActivity extends SwipeBackActivity {
    List<AppBean> apps = new ArrayList<>();
    HeaderFooterWrapper wrapperAdapter;
    List<String> removedAppIds = new ArrayList<>();
    android.support.v7.widget.a.b dragHelper;

    static AppBean findAppById(List<AppBean> apps, String appId) {
        for (AppBean app : apps) {
            // Returns the first app with the given id, or null if none has it.
            if (app.getApp_id().equals(appId)) {
                return app;
            }
        }
        return null;
    }

    /** 应用id按列表顺序以逗号连接 */
    static String joinIds(List<AppBean> apps) {
        // Follows list order, so after dragging the string carries the new order; an empty list
        // gives "".
        List<String> ids = new ArrayList<>();
        for (AppBean app : apps) {
            ids.add(app.getApp_id());
        }
        return TextUtils.join(",", ids);
    }

    /** 排序列表：一行提示作表头，拖动时交给 listener 移动数据；返回拖动助手 */
    static android.support.v7.widget.a.b bindSortList(SwipeBackActivity activity, RecyclerView recyclerView,
            HeaderFooterWrapper wrapper, int hintRes, ItemDragCallback.OnItemMoveListener listener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Inflated with the recycler as parent but not attached, so it gets suitable layout params
        // without being added twice.
        TextView header = (TextView) activity.getLayoutInflater().inflate(R.layout.item_sort_hint, recyclerView, false);
        header.setText(hintRes);
        wrapper.addHeaderView(header);
        recyclerView.setAdapter(wrapper);
        // Built from an ItemDragCallback around the move listener and attached to the recycler;
        // the returned object is stored by the caller.
        android.support.v7.widget.a.b dragHelper = new android.support.v7.widget.a.b(new ItemDragCallback(listener));
        dragHelper.attachToRecyclerView(recyclerView);
        return dragHelper;
    }

    /** 保存：余下应用的顺序与删除的应用 */
    static void refresh(AppManageActivity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_ids", joinIds(activity.apps));
        // Both values are comma-joined; if nothing was removed, an empty string is sent.
        params.put("del_app_ids", TextUtils.join(",", activity.removedAppIds));
        activity.setLoadingViewState(1);
        // The reply is parsed with the type from ObjectResponseType2 and delivered to
        // AppManageEditCallback, which holds the activity.
        HttpExecutor.execute(new HttpRequestTask(400016, "m=collection&a=edit", params,
                new AppManageEditCallback(activity), new ObjectResponseType2(WhistleApi.getInstance()).getType(),
                HttpRequest.HttpMethod.POST));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle(R.string.app_manage);
        setContentView(R.layout.activity_app_manage);
        Bundle bundle = getIntent().getBundleExtra("list_service_bundle");
        // A missing bundle or list leaves apps empty. The unchecked cast assumes the serialized
        // value is a List of AppBean.
        if (bundle != null && bundle.getSerializable("service_list") != null) {
            apps.addAll((List<AppBean>) bundle.getSerializable("service_list"));
        }
        // The apps list given to the adapter is the same list whose order refresh sends.
        wrapperAdapter = new HeaderFooterWrapper(new AppManageAdapter(this, this, R.layout.item_service_manage, apps));
        dragHelper = bindSortList(this, (RecyclerView) findViewById(R.id.rv_app_manage), wrapperAdapter,
                R.string.app_manage_hint, new AppManageMoveListener(this));
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        View doneView = generateTextRightView(R.string.complete);
        doneView.setOnClickListener(new AppManageRefreshClickListener(this));
        return doneView;
    }
}
