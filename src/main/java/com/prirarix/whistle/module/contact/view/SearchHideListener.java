/*
 * Runs when the search box closes. It hides the result list through setResultsVisible, which also
 * shrinks the fragment's root to wrap its content.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchHideListener implements SearchEditText.SearchCloseListener {
    final UserSearchFragment fragment;
    
    SearchHideListener(UserSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClose() {
        // 用于控制搜索结果是否显示
        fragment.setResultsVisible(false);
    }
}
