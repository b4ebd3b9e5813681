/*
 * Lists the classes of the current user's identity. Tapping one opens ClassListActivity with the
 * class as JSON and the same start_for. onCreate registers MyClassFinishReceiver for the
 * select-user broadcast only when start_for is 2, then sets up the adapter and calls loadClasses.
 * loadClasses checks the network before requesting class info through MyClassOrgTreeCallback.
 * showClasses rebuilds rows from classes, and onDestroy unregisters the receiver when one exists.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的班级
 * 
 */
public class MyClassListActivity extends SwipeBackActivity {

    /**
     * Read from start_for, or -1 when absent, and passed on unchanged to each class screen at
     * click time.
     */
    private int startFor;

    private ListView listView;

    // data
    List<OrgInfoBean> classes;
    /**
     * Non-null only when start_for is 2; onDestroy relies on this to decide whether to unregister.
     */
    private BroadcastReceiver receiver;

    // views
    private int[] layoutIds = new int[] {R.layout.item_list_fm};
    /**
     * Parallel to viewIds by index: head, name and the row click map to the image, text and row
     * layout.
     */
    String[] keys = new String[] { "head", "name", "onItemClick"};
    private int[] viewIds = new int[] { R.id.iv_item_head, R.id.tv_item_name, R.id.ll_item};
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    AppListAdapter adapter;

    /**
     * Clears and rebuilds every row from classes, which must be non-null, then notifies once.
     */
    static void showClasses(MyClassListActivity activity) {
        activity.items.clear();
        for (OrgInfoBean classInfo : activity.classes) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(activity.keys[0], classInfo);
            item.put(activity.keys[1], classInfo.getName());
            // ClassItemClickListener is an inner class, so this static method creates it through
            // the activity instance.
            item.put(activity.keys[2], activity.new ClassItemClickListener(activity, classInfo));
            activity.items.add(item);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setIphoneTitle(R.string.whistle_my_class);
        setContentView(R.layout.fragment_list);

        Intent intent = getIntent();
        startFor = intent.getIntExtra("start_for", -1);
        if (startFor == 2) {
            // Registered through BroadcastUtils.registerReceiver2 and paired with
            // unregisterReceiver2 in onDestroy.
            receiver = new MyClassFinishReceiver(this);
            BroadcastUtils.registerReceiver2(
                    receiver, "com.prirarix.whistle.select_user_from_class");
        }

        // list view settings.
        listView = (ListView) findViewById(R.id.lv_list);
        Map<Integer, String[]> layoutIdAndItemKeys = new HashMap<Integer, String[]>();
        layoutIdAndItemKeys.put(layoutIds[0], keys);
        Map<Integer, int[]> layoutIdAndViewIds = new HashMap<Integer, int[]>();
        layoutIdAndViewIds.put(layoutIds[0], viewIds);

        adapter = new AppListAdapter(this, items, layoutIds, layoutIdAndItemKeys,
                layoutIdAndViewIds, ImageLoaderUtils.appDefHeadOptions);
        adapter.viewBinder = new MyClassItemViewListener(this);
        listView.setAdapter(adapter);

        loadClasses();

        setLoadingViewListener(new MyClassLoadingListener(this));
    }

    final void loadClasses() {
        // Each call rechecks the network with checkNetworkWithLoading before setting state 1, so
        // no request is sent while offline.
        if (WhistleUtils.checkNetworkWithLoading(this,
                 this.getAnanLoadingView())) {
            setLoadingViewState(1);

            MyClassOrgTreeCallback delegate = new MyClassOrgTreeCallback(this);
            WhistleApi.getInstance().getClassInfo(
                    application.getCurrentUser().getIdentity(), delegate);
        }
    }

    /**
     * Opens the class screen for one captured class. It builds the intent with the outer activity
     * and starts it from the stored context.
     */
    private final class ClassItemClickListener implements View.OnClickListener {

        private Context context;
        private OrgInfoBean classInfo;

        public ClassItemClickListener(Context context, OrgInfoBean classInfo) {
            this.context = context;
            this.classInfo = classInfo;
        }

        @Override
        public final void onClick(View v) {
            Intent intent = new Intent(MyClassListActivity.this,
                    ClassListActivity.class);
            // startFor is read from the outer activity when clicked, so the class screen gets the
            // same mode as this list.
            intent.putExtra("start_for", startFor);
            intent.putExtra("classInfo", WhistleUtils.gson.toJson(classInfo));
            context.startActivity(intent);
        }

    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver2(receiver);
        }
        super.onDestroy();
    }
}
