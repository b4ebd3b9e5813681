/*
 * Binds values into the custom group list rows, choosing a branch by view id and the value's
 * runtime type. The head view shows either a group avatar from a GroupInfo or a fixed icon from an
 * Integer resource id.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class CustomOrgItemViewListener implements AppListAdapter.GroupedItemBinder {
    final CustomOrgListActivity activity;

    CustomOrgItemViewListener(CustomOrgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object value, Object item) {
        boolean result = false;
        // Both branches for the head view share one id and differ only by type; a null value fails
        // every instanceof test.
        if (view.getId() == R.id.iv_item_head && value instanceof CustomOrgListBean.GroupInfo) {
            ((CustomHeadView) view).setGroupInfo((CustomOrgListBean.GroupInfo) value);
            result = true;
        } else if (view.getId() == R.id.iv_item_head && value instanceof Integer) {
            ((CustomHeadView) view).setIconResource((Integer) value);
            result = true;
        } else if (view.getId() == R.id.ll_item && value instanceof String) {
            // A String bound to the row container is reported as handled without changing the
            // view.
            result = true;
        }
        // False for any id and type pair not matched above.
        return result;
    }
}
