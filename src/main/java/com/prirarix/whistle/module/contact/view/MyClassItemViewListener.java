/*
 * Binds class list rows. When the head view receives an OrgInfoBean, it draws that organisation's
 * avatar and reports the value handled. Every other view and value returns false.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class MyClassItemViewListener implements AppListAdapter.GroupedItemBinder {
    final MyClassListActivity activity;

    MyClassItemViewListener(MyClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object value, Object item) {
        boolean result = false;
        // A null value fails the instanceof test and falls through to false.
        if (view.getId() == R.id.iv_item_head && value instanceof OrgInfoBean) {
            ((CustomHeadView) view).setOrgInfo((OrgInfoBean) value);
            result = true;
        }
        return result;
    }
}
