/*
 * Keeps the custom group list in memory, filled from a JSON entry in PreferenceCache. findGroup
 * loads lazily through ensureLoaded, which reparses whenever the current user id differs from the
 * last one loaded, and saveGroups writes the list back and marks the current user as loaded.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义群组列表，缓存在用户的Preference中
 */
public final class GroupManager {
    private static final String KEY_GROUPS = "custom_group_list";
    final WhistleApplication application;
    public final List<CustomOrgListBean.GroupInfo> groups = new ArrayList<CustomOrgListBean.GroupInfo>();
    private String loadedUser;

    public GroupManager(WhistleApplication application) {
        this.application = application;
    }

    private void ensureLoaded() {
        String uid = application.getCurrentUserId();
        // A null user id never matches, so while no user is set the list is cleared and reread on
        // each lookup.
        if (uid != null && uid.equals(loadedUser)) {
            return;
        }
        loadedUser = uid;
        groups.clear();
        String json = PreferenceCache.getString(KEY_GROUPS, null);
        if (json != null) {
            CustomOrgListBean bean = WhistleUtils.gson.fromJson(json, CustomOrgListBean.class);
            if (bean != null && bean.getGroup_info() != null) {
                groups.addAll(bean.getGroup_info());
            }
        }
    }

    public final void saveGroups() {
        loadedUser = application.getCurrentUserId();
        // Wrapped in a group_info object so ensureLoaded can read it back with the same
        // CustomOrgListBean parsing.
        PreferenceCache.putString(KEY_GROUPS, "{\"group_info\":" + WhistleUtils.gson.toJson(groups) + "}");
    }

    public final CustomOrgListBean.GroupInfo findGroup(String id) {
        ensureLoaded();
        for (CustomOrgListBean.GroupInfo info : groups) {
            // Groups with a null id are skipped, and a null or unknown id gives null.
            if (info.getId() != null && info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    /** 从服务器刷新群组列表（结果由CustomOrgListCallback保存） */
    public final void fetchGroups() {
        WhistleApi.getInstance().getCustomGroupList(new LoadingResponseCallback() {
        });
    }
}
