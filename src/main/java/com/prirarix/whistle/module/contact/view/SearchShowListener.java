/*
 * Runs when the search box opens. It shows the result list through setResultsVisible and stretches
 * the fragment's root to fill its parent.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchShowListener implements SearchEditText.SearchOpenListener {
    final UserSearchFragment fragment;

    SearchShowListener(UserSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onOpen() {
        // 用于控制搜索结果是否显示
        fragment.setResultsVisible(true);
    }

}
