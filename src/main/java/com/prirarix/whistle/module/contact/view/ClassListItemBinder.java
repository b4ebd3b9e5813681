/*
 * Binds two views of a class list row to a UserBean. The avatar is given the whole user. The phone
 * button is shown, enabled and wired to a call listener only under conditions on the viewer and
 * the row. Returning true tells the grouped adapter the view was bound here; any other view or
 * data type is left unhandled for the adapter.
 */
package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.PhoneCallListener;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class ClassListItemBinder implements AppListAdapter.GroupedItemBinder {
    final ClassListActivity activity;
    
    ClassListItemBinder(ClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View v, Object dataSource, Object key) {
        boolean handled = false;
        if (v.getId() == R.id.iv_item_org_tree_head) {
            if (dataSource instanceof UserBean) {
                UserBean user = (UserBean) dataSource;
                CustomHeadView headView = (CustomHeadView)v;
                headView.setUser(user); //user映像单独处理
                handled = true;
            }
        } else if (v.getId() == R.id.iv_item_org_tree_phone) {
            if (dataSource instanceof UserBean) {
                // The phone button appears only when the signed-in user is a teacher, the row is
                // not that user, and the activity's startFor is not 2; in every other case it is
                // hidden.
                if (activity.application.getCurrentUser().isTeacher() && !((UserBean) dataSource).isSelf() && activity.startFor != 2) {
                    v.setVisibility(View.VISIBLE);
                    // With neither a mobile nor a landline number the button stays visible but
                    // disabled. Its listener is cleared so no listener from an earlier binding of
                    // this view remains.
                    if(!TextUtils.isEmpty(((UserBean) dataSource).getCelphone()) || !TextUtils.isEmpty(((UserBean) dataSource).getLandline())){
                        v.setEnabled(true);
                        v.setOnClickListener(new PhoneCallListener(((UserBean) dataSource), activity));
                    }else{
                        v.setEnabled(false);
                        v.setOnClickListener(null);
                    }
                } else {
                    v.setVisibility(View.GONE);
                }
                handled = true;
            }
        }
        return handled;
    }
}
