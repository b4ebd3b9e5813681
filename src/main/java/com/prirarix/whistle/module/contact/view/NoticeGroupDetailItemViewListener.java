/*
 * Binds the member grid on the group detail screen. The grid head view shows an organisation
 * avatar for an OrgInfoBean, a user avatar for an OrgUserBean, or a fixed icon for an Integer
 * resource id, and each is reported as handled. Other views and values return false.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class NoticeGroupDetailItemViewListener implements AppListAdapter.GroupedItemBinder {
    final NoticeGroupDetailActivity activity;

    NoticeGroupDetailItemViewListener(NoticeGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object value, Object item) {
        boolean result = false;
        // All three branches share one view id and differ only by the value's runtime type; a null
        // value matches none of them.
        if (view.getId() == R.id.iv_item_gv_head && value instanceof OrgInfoBean) {
            ((CustomHeadView) view).setOrgInfo((OrgInfoBean) value);
            result = true;
        } else if (view.getId() == R.id.iv_item_gv_head && value instanceof OrgUserBean) {
            ((CustomHeadView) view).setUser((UserBean) value);
            result = true;
        } else if (view.getId() == R.id.iv_item_gv_head && value instanceof Integer) {
            ((CustomHeadView) view).setIconResource((Integer) value);
            result = true;
        }
        return result;
    }
}
