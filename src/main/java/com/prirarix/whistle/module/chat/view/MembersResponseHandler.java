/*
 * Handles the member list response for the mention picker. It fills the member list, drops the
 * current user, sorts by pinyin initial and builds the letter index used by the side bar.
 * memberNames holds letters in the order first seen, memberNameIndex maps each letter to its
 * members' pinyin, and letterPositions and sectionPositions give each letter's first row. A failed
 * or empty response shows a toast and puts the loading view into state 2.
 */
package com.prirarix.whistle.module.chat.view;

import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MembersResponseHandler extends LoadingResponseCallback {
    final PickAtUserActivity activity;

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject result = (DataObject) task.data;
        if (result.isOk() && result.getData() != null) {
            this.activity.dismissLoadingView();
            // members and adapterData are emptied before refilling, so the rows show only this
            // response's users.
            this.activity.members.clear();
            this.activity.adapterData.clear();
            this.activity.members.addAll(((OrgTreeBean) result.getData()).getUser());
            // the current user is removed from the list of pickable members
            UserBean selectedUser = null;
            for (UserBean user : this.activity.members) {
                if (TextUtils.isEmpty(user.getPinyin())) {
                    // A member without pinyin gets one derived from the name, using the target of
                    // the first converted token only.
                    user.setPinyin(((HanziToPinyin.Token) HanziToPinyin.getInstance().get(user.getName()).get(0)).target);
                } else {
                    // Dots are stripped from existing pinyin. For example, "zhang.san" becomes
                    // "zhangsan".
                    user.setPinyin(user.getPinyin().replaceAll("\\.", ""));
                }
                if (this.activity.application.getCurrentUser().getId().equals(user.getId())) {
                    selectedUser = user;
                }
            }
            // When the current user is not among the members, selectedUser stays null and
            // remove(null) leaves the list unchanged.
            this.activity.members.remove(selectedUser);
            // Sorting compares only first letters, so members end up grouped by initial, and the
            // loop below relies on that grouping.
            Collections.sort(this.activity.members, new PinyinComparator(this));
            // group members by the first letter of their pinyin
            for (OrgUserBean user2 : this.activity.members) {
                this.activity.adapterData.add(this.activity.buildUserItem(user2, null));
                // Letters are upper-cased for the index, so pinyin starting with "a" or "A" falls
                // under the same letter.
                String letter = user2.getPinyin().substring(0, 1).toUpperCase();
                if (this.activity.memberNames.contains(letter)) {
                    ((List) this.activity.memberNameIndex.get(letter)).add(user2.getPinyin());
                } else {
                    this.activity.memberNames.add(letter);
                    List<String> nameList = new ArrayList();
                    nameList.add(user2.getPinyin());
                    this.activity.memberNameIndex.put(letter, nameList);
                }
            }
            // Each letter's first row is the running total of the earlier group sizes. For
            // example, groups A(2), B(3) and D(1) give rows 0, 2 and 5.
            int section = 0;
            for (int i = 0; i < this.activity.memberNames.size(); i++) {
                this.activity.letterPositions.put((String) this.activity.memberNames.get(i), section);
                this.activity.sectionPositions.add(section);
                section += ((List) this.activity.memberNameIndex.get(this.activity.memberNames.get(i))).size();
            }
            this.activity.memberAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.showToast("获取群成员列表失败，请稍后重试");
        this.activity.setLoadingViewState(2);
    }

    MembersResponseHandler(PickAtUserActivity pOwner) {
        this.activity = pOwner;
    }
}
