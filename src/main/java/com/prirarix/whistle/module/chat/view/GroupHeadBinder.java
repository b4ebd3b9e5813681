/*
 * Binds the head-image cell of a grid row. An OrgUserBean row shows that user's avatar, and an
 * Integer row shows a drawable resource in the same CustomHeadView. Returning true marks the view
 * as bound here; any other view id or value type returns false.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class GroupHeadBinder implements AppListAdapter.GroupedItemBinder {
    final UserGroupDetailActivity activity;

    GroupHeadBinder(UserGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(final View view, final Object rowValue,
            final Object groupValue) {
        boolean result = false;

        if (view.getId() == R.id.iv_item_gv_head
                && rowValue instanceof OrgUserBean) {
            // The row value is cast to UserBean for setUser, so every OrgUserBean reaching this
            // branch must be a UserBean at runtime.
            CustomHeadView imgHead = (CustomHeadView) view;
            imgHead.setUser((UserBean) rowValue);
            result = true;
        } else if (view.getId() == R.id.iv_item_gv_head
                && rowValue instanceof Integer) {
            // 重用iv_item_gv_head这个view显示图标
            CustomHeadView imgHead = (CustomHeadView) view;
            // The Integer is taken as a drawable resource id, which lets action tiles share the
            // member-avatar cell.
            imgHead.setIconResource((Integer) rowValue); // 设置resourceId
            result = true;
        }

        return result;
    }

}
