/*
 * Restores the receiver selection of a NoticePublishActivity from the JSON strings it holds.
 * onPreExecute shows the loading view. doInBackground fills the OrgCacheManager caches off the
 * main thread. onPostExecute hides the loading view, then loads receivers, restores the draft and
 * refreshes the recent contacts panel, in that order, on the main thread.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.prirarix.whistle.common.manager.AuthAdhocMapType;
import com.prirarix.whistle.common.manager.AuthLabelMapType;
import com.prirarix.whistle.common.manager.FilterItemMapType;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.lang.reflect.Type;
import java.util.Map;

final class LoadSelectionDataTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected final Void doInBackground(Void[] voidArr) {
        String json;
        Map authLabelMap;
        // Nothing is loaded when the activity was started with FROM_CUSTOM_ORG set to true; the
        // post-execute steps still run.
        if (!this.publishActivity.launchIntent.getBooleanExtra("FROM_CUSTOM_ORG", false)) {
            // Each cache is filled only when its JSON string is non-empty, so an empty or null
            // string leaves that cache as it was.
            if (!TextUtils.isEmpty(this.publishActivity.orgTreeJson)) {
                this.publishActivity.selectionManager.loadOrgTreeFromJson(this.publishActivity.orgTreeJson);
            }
            if (!TextUtils.isEmpty(this.publishActivity.selectOrgJson)) {
                this.publishActivity.selectionManager.loadOrgInfoFromJson(this.publishActivity.selectOrgJson);
            }
            if (!TextUtils.isEmpty(this.publishActivity.selectAdhocJson)) {
                // The adhoc, label and filter maps are replaced as a whole: each is cleared, then
                // filled with the map that Gson parses using the matching type token.
                OrgCacheManager orgCacheManager = this.publishActivity.selectionManager;
                json = this.publishActivity.selectAdhocJson;
                // The map comes from the OrgCacheManager singleton, while the local
                // orgCacheManager is used only to build the type token.
                authLabelMap = OrgCacheManager.getInstance().getAuthAdhocMap();
                Type type = new AuthAdhocMapType(orgCacheManager).getType();
                authLabelMap.clear();
                authLabelMap.putAll((Map) WhistleUtils.gson.fromJson(json, type));
            }
            if (!TextUtils.isEmpty(this.publishActivity.selectLabelJson)) {
                OrgCacheManager orgCacheManager = this.publishActivity.selectionManager;
                json = this.publishActivity.selectLabelJson;
                authLabelMap = OrgCacheManager.getInstance().getAuthLabelMap();
                Type type = new AuthLabelMapType(orgCacheManager).getType();
                authLabelMap.clear();
                authLabelMap.putAll((Map) WhistleUtils.gson.fromJson(json, type));
            }
            if (!TextUtils.isEmpty(this.publishActivity.selectCustomOrgJson)) {
                this.publishActivity.selectionManager.loadGroupInfoFromJson(this.publishActivity.selectCustomOrgJson);
            }
            if (!TextUtils.isEmpty(this.publishActivity.selectUserJson)) {
                this.publishActivity.selectionManager.loadOrgUserFromJson(this.publishActivity.selectUserJson);
            }
            if (!TextUtils.isEmpty(this.publishActivity.selectFilterJson)) {
                OrgCacheManager orgCacheManager = this.publishActivity.selectionManager;
                json = this.publishActivity.selectFilterJson;
                authLabelMap = OrgCacheManager.getInstance().getFilterItemMap();
                Type type = new FilterItemMapType(orgCacheManager).getType();
                authLabelMap.clear();
                authLabelMap.putAll((Map) WhistleUtils.gson.fromJson(json, type));
            }
            // The parent trees are rebuilt when any of the org, user, adhoc or label JSON is
            // non-empty; custom org and filter data alone do not trigger a rebuild.
            if (!(TextUtils.isEmpty(this.publishActivity.selectOrgJson) && TextUtils.isEmpty(this.publishActivity.selectUserJson) && TextUtils.isEmpty(this.publishActivity.selectAdhocJson) && TextUtils.isEmpty(this.publishActivity.selectLabelJson))) {
                OrgCacheManager orgCacheManager = this.publishActivity.selectionManager;
                OrgCacheManager.rebuildParentTrees();
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void voidR) {
        // Receivers are loaded only after all caches are filled, because this step runs after
        // doInBackground has returned.
        this.publishActivity.dismissLoadingView();
        this.publishActivity.loadSelectedReceivers();
        this.publishActivity.restoreDraft();
        this.publishActivity.updateRecentContactsPanel();
    }

    @Override
    protected final void onPreExecute() {
        // Loading view state 1 is set before the background work starts and is cleared by
        // dismissLoadingView in onPostExecute.
        this.publishActivity.setLoadingViewState(1);
    }

    LoadSelectionDataTask(NoticePublishActivity noticePublishActivity) {
        this.publishActivity = noticePublishActivity;
    }

    final NoticePublishActivity publishActivity;
}
