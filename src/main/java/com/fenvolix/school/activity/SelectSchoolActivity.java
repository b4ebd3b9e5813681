/*
 * Lets the user pick a school from a server list and filter it by typing. onCreate sets a
 * cancelled result, reads whether the screen came from login, and calls loadSchoolList. That call
 * checks the network and requests the list through WhistleApi with a SchoolListCallback bound to
 * this activity. initSearchPanel turns a school list into rows and wires the search field, list,
 * adapter and empty view. buildSchoolItems makes each row map, highlighting a search word when one
 * is given. The exit animation depends on the login flag.
 */
package com.fenvolix.school.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.GetSchoolListResultBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.fenvolix.school.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectSchoolActivity extends IphoneTitleBarActivity {

    EditText searchEditText;
    View searchPanel;
    View clearButton;
    ListView searchResultList;
    AnanLoadingView loadingView;
    /**
     * These are the rows the adapter shows. initSearchPanel replaces this list with a new one
     * before creating the adapter over it.
     */
    List<Map<String, Object>> filteredData = new ArrayList<>();
    AppListAdapter schoolAdapter;
    /**
     * Rows for the whole list passed to initSearchPanel; the list is created in onCreate before
     * loading starts.
     */
    List<Map<String, Object>> schoolData;

    List<GetSchoolListResultBean.SchoolItemInfo> schoolList = new ArrayList<>();
    List<GetSchoolListResultBean.SchoolItemInfo> filteredSchoolList = new ArrayList<>();

    /**
     * These keys pair by position with toViewIds, and buildSchoolItems reads them by index 0 to 3,
     * so the two arrays must stay in the same order.
     */
    String[] fromKeys = {"name", "letter", "bodyclick", "eb_name"};

    int[] toViewIds = {R.id.tv_school_name,
            R.id.friends_item_header_text, R.id.friends_item, R.id.tv_eb_name};

    Locale locale = Locale.getDefault();

    /**
     * Set from the "from_login" extra; it selects the exit animation.
     */
    boolean fromLogin = false;

    // Fills the school data and sets up the search panel, its list and input field
    final void initSearchPanel(List<GetSchoolListResultBean.SchoolItemInfo> list) {
        // All rows are rebuilt without highlighting, because the word passed is null.
        schoolData.clear();
        schoolData.addAll(buildSchoolItems(list, null));
        searchPanel = findViewById(R.id.search_panel);
        searchResultList = (ListView) searchPanel.findViewById(R.id.search_result_list);
        searchEditText = (EditText) findViewById(R.id.item_search_et);
        searchEditText.requestFocus();
        WhistleUtils.showSoftInput2(this, searchEditText);
        clearButton = findViewById(R.id.item_search_clean_btn);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        filteredData = new ArrayList<>();
        // Each map links the single item layout id to its keys or view ids, the per-layout form
        // AppListAdapter takes.
        Map layoutKeys = new HashMap<>();
        layoutKeys.put(R.layout.cloud_config_listview_item, fromKeys);
        Map layoutViewIds = new HashMap<>();
        layoutViewIds.put(R.layout.cloud_config_listview_item, toViewIds);
        schoolAdapter = new AppListAdapter(this, filteredData, new int[]{R.layout.cloud_config_listview_item}, layoutKeys, layoutViewIds, 0, 0);
        schoolAdapter.viewBinder = new SearchAdapterListener(this);
        loadingView = new AnanLoadingView(this);
        // The loading view becomes the empty view only if none is set yet, showing state 0 with
        // the empty-results text and icon.
        if (searchResultList.getEmptyView() == null) {
            WhistleUtils.setEmptyView(searchResultList, loadingView);
            loadingView.setStateWithEmptyRes(0, R.string.search_results_empty, R.drawable.icon_connect_book_or_search_result_empty);
        }
        searchResultList.setAdapter(schoolAdapter);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    final void hideSearchPanel() {
        searchPanel.setVisibility(View.INVISIBLE);
    }

    final void showSearchPanel() {
        searchPanel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideIMEWithoutEt(true);
        // The result is set to cancelled first, so leaving without a pick reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        setContentView(R.layout.school_list_layout);
        setIphoneTitle(R.string.choose_school);
        hideTitleDivider();

        schoolData = new ArrayList<>();

        fromLogin = getIntent().getBooleanExtra("from_login", false);

        loadSchoolList();

        setLoadingViewListener(new SelectSchoolLoadingListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus and the keyboard are restored only after a list exists and initSearchPanel has
        // created the search field.
        if (!schoolList.isEmpty() && searchEditText != null) {
            searchEditText.requestFocus();
            WhistleUtils.showSoftInput2(this, searchEditText);
        }
    }

    @Override
    protected void beforeSetContentView() {
        smoothSwitchScreen();
    }

    /**
     * 重写不对花名册加载结果进行检测.
     */
    @Override
    protected boolean shouldRunAfterRosterFected() {
        return false;
    }

    final void loadSchoolList() {
        // Without network, no request is sent; a DismissLoadingTask is posted on the main handler
        // after 300 ms instead.
        if (!WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
            application.mainHandler.postDelayed(new DismissLoadingTask(this), 300);
            return;
        }

        setLoadingViewState(1);
        WhistleApi api = WhistleApi.getInstance();
        SchoolListCallback callback = new SchoolListCallback(this);
        // The common-package SchoolListCallback takes the API instance and this activity's
        // callback; the full class name tells the two same-named classes apart.
        api.getAppConfig(new com.prirarix.whistle.common.http.SchoolListCallback(api, callback));
    }

    final List<Map<String, Object>> buildSchoolItems(List<GetSchoolListResultBean.SchoolItemInfo> schoolList, String word) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < schoolList.size(); i++) {
            GetSchoolListResultBean.SchoolItemInfo school = schoolList.get(i);
            Map<String, Object> map = new HashMap<>();
            // A null word gives the plain name; otherwise UiUtils highlights the word in the name.
            // The parameter hides the schoolList field, so only the list passed in is used.
            if (word == null) {
                map.put(fromKeys[0], school.getName());
            } else {
                map.put(fromKeys[0], UiUtils.highlightText(this, school.getName(), word));
            }
            map.put(fromKeys[3], school.getEb_name());
            map.put(fromKeys[1], false);
            // Each row holds its own click listener bound to that school, which the item view key
            // maps to.
            map.put(fromKeys[2], new SchoolItemClickListener(this, school));
            items.add(map);
        }
        return items;
    }


    @Override
    protected void showEnterAnimation() {
    }

    @Override
    protected void showExitAnimation() {
        // From login, the screen only slides out at the bottom; otherwise it fades in and out.
        if (fromLogin) {
            overridePendingTransition(0, R.anim.act_bottom_out);
        } else {
            overridePendingTransition(R.anim.act_alpha_in, R.anim.act_alpha_out);
        }
    }

}
