/*
 * Binder hook for the school list adapter that handles only the group header text.
 */
package com.fenvolix.school.activity;

import android.view.View;

import com.fenvolix.school.R;
import com.prirarix.whistle.common.widget.AppListAdapter;

/** 学校列表项：字母分组头只在分组的第一项显示 */
final class SearchAdapterListener implements AppListAdapter.GroupedItemBinder {
    final SelectSchoolActivity activity;

    SearchAdapterListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object data, Object extra) {
        if (view.getId() == R.id.friends_item_header_text) {
            view.setVisibility(Boolean.TRUE.equals(data) ? View.VISIBLE : View.GONE);
            return true;
        }
        return false;
    }
}
