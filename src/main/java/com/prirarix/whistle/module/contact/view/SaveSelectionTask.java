/*
 * Reloads the four selection caches from saved JSON, then rebuilds the selection maps and the
 * views.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.AsyncTask;

/** 页面重建时从保存的JSON恢复选择缓存，再建立页面 */
final class SaveSelectionTask extends AsyncTask {
    final SelectUserActivity activity;
    final String orgTree;
    final String orgInfo;
    final String customGroup;
    final String orgUser;

    SaveSelectionTask(SelectUserActivity activity, String orgTree, String orgInfo, String customGroup, String orgUser) {
        this.activity = activity;
        this.orgTree = orgTree;
        this.orgInfo = orgInfo;
        this.customGroup = customGroup;
        this.orgUser = orgUser;
    }

    @Override
    protected final Object doInBackground() {
        // Each null string is skipped, so only the caches that were saved are reloaded.
        if (orgTree != null) {
            activity.manager.loadOrgTreeFromJson(orgTree);
        }
        if (orgInfo != null) {
            activity.manager.loadOrgInfoFromJson(orgInfo);
        }
        if (customGroup != null) {
            activity.manager.loadGroupInfoFromJson(customGroup);
        }
        if (orgUser != null) {
            activity.manager.loadOrgUserFromJson(orgUser);
        }
        return null;
    }

    /**
     * The maps are built from the reloaded caches before the views that show them.
     */
    @Override
    protected final void onPostExecute() {
        activity.loadSelectionMaps();
        activity.initViews();
    }
}
