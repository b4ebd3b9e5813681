/*
 * Filters the picker's members as the search text changes and refreshes the search list.
 * searchResults and searchData stay in step, with one user and one row per match. Both are rebuilt
 * from scratch on every change.
 */
package com.prirarix.whistle.module.chat.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.widget.AnanLoadingView;

import java.util.Iterator;

final class SearchTextWatcher implements TextWatcher {
    final PickAtUserActivity activity;
    final AnanLoadingView placeHolder;

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    SearchTextWatcher(PickAtUserActivity pOwner, AnanLoadingView pAnanLoadingView) {
        this.activity = pOwner;
        this.placeHolder = pAnanLoadingView;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() > 0) {
            // The placeholder becomes the empty view only once some text exists, so an empty query
            // shows a blank panel and not an empty-result message.
            if(this.activity.searchResultList.getEmptyView() == null) {
                this.activity.searchResultList.setEmptyView(this.placeHolder);
            }

            this.placeHolder.setStateWithEmptyRes(0, R.string.search_results_empty, R.drawable.icon_connect_book_or_search_result_empty);
            this.activity.searchResults.clear();
            this.activity.searchData.clear();
            Iterator iterator = this.activity.members.iterator();

            // match by name or, case-insensitively, by pinyin
            while(iterator.hasNext()) {
                OrgUserBean user = (OrgUserBean) iterator.next();
                // Name matching is case-sensitive while pinyin matching is not. For example,
                // typing "Zh" matches the pinyin "zhangsan".
                if(user.getName().contains(s) || user.getPinyin().toLowerCase().contains(s.toString().toLowerCase())) {
                    this.activity.searchResults.add(user);
                    this.activity.searchData.add(this.activity.buildUserItem(user, s.toString()));
                }
            }

            this.activity.searchAdapter.notifyDataSetChanged();
        } else {
            // Clearing the text detaches the empty view and empties both result lists, so the
            // search panel is blank.
            this.activity.searchResultList.setEmptyView(null);
            this.activity.searchResults.clear();
            this.activity.searchData.clear();
            this.activity.searchAdapter.notifyDataSetChanged();
        }

    }
}
