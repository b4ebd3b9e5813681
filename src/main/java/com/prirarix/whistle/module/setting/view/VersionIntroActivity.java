/*
 * Shows version release notes in a list. onCreate reads the version_intro.json asset through
 * loadVersionIntro and reverses the parsed entries. Each entry becomes a row map of version label,
 * dash-prefixed feature lines and divider padding, bound through a single-layout AppListAdapter.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.base.swipeback.SwipeBackFragment;
import com.prirarix.whistle.common.base.swipeback.SwipeBackView;
import com.prirarix.whistle.common.entity.VersionBean;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VersionIntroActivity
        extends SwipeBackActivity<SwipeBackView, SwipeBackFragment<SwipeBackView>> {

    private static final String logTag = VersionIntroActivity.class.getSimpleName();

    private ListView versionListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_intro);
        setIphoneTitle(R.string.version_intro);

        versionListView = (ListView) $(R.id.lv);
        final VersionBean versionBean = loadVersionIntro();

        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();

        // Row keys and the view ids they fill, paired by position; rows are written with from[0]
        // and from[1], so their keys always match this mapping.
        String[] from = new String[]{"version", "fucntion"};
        int[] to = new int[]{R.id.version, R.id.func};

        Map<Integer, String[]> fromKey = new HashMap<Integer, String[]>();
        int layoutRes = R.layout.item_verision_intro;
        fromKey.put(layoutRes, from);

        Map<Integer, int[]> toKey = new HashMap<Integer, int[]>();
        toKey.put(layoutRes, to);

        // One layout type is registered, with its key array and view-id array stored under the
        // same layout id.
        AppListAdapter adapter = new AppListAdapter(this, datas,
                new int[]{layoutRes}, fromKey, toKey, 0, 0);
        adapter.showDivider = true;

        List<VersionBean.SchoolBean> list = versionBean.getSchool();
        // Collections.reverse changes the parsed list in place, so entries appear in the opposite
        // order from the file.
        Collections.reverse(list);
        for (final VersionBean.SchoolBean schoolBean : list) {
            HashMap<String, Object> itemData = new HashMap<String, Object>();
            itemData.put(from[0], "V" + schoolBean.getVersion());
            String functionMsg = "";
            List<String> funcList = schoolBean.getFunc();
            if (funcList != null && funcList.size() > 0) {
                for (int i = 0; i < funcList.size(); i++) {
                    // Each feature becomes a line starting with "- ", joined by newlines with none
                    // after the last. Features a and b give "- a\n- b", and a null or empty list
                    // gives an empty string.
                    String msg = "- " + schoolBean.getFunc().get(i);
                    functionMsg += msg;
                    if (i != schoolBean.getFunc().size() - 1) {
                        functionMsg += "\n";
                    }
                }
            }
            itemData.put(from[1], functionMsg);
            // The last row, compared by reference, gets 0 padding, and every other row gets 16dp
            // converted to pixels; with three entries, the first two get 16dp.
            itemData.put("divider_padding", list.get(list.size() - 1) == schoolBean ? 0 : DensityUtils.dip2px(this, 16.0F));
            datas.add(itemData);
        }

        versionListView.setAdapter(adapter);
    }

    /**
     * Reads the asset line by line, adding a newline after each, logs the text and parses it with
     * the shared Gson into VersionBean. Any exception is printed and null is returned, and the
     * reader is closed in finally if it was opened.
     */
    private VersionBean loadVersionIntro() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getResources().getAssets().open(
                    "version_intro.json")));
            String result = "";
            String line;
            while ((line = reader.readLine()) != null) {
                result += line + "\n";
            }
            LogUtils.d(logTag, "version intro : " + result);
            return WhistleUtils.gson.fromJson(result, VersionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
}
