/*
 * Binds member rows in NoticeGroupListActivity, choosing a branch by view id and the value's
 * runtime type. The checkbox shows only in the activity's delete mode and gets a check listener
 * for the row's map. The head shows a user or organisation avatar. The phone button is enabled
 * only when the user has a mobile or landline number. The name gets a teacher flag on its right
 * for teachers.
 */
package com.prirarix.whistle.module.contact.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

import java.util.Map;

final class NoticeGroupListItemViewListener implements AppListAdapter.GroupedItemBinder {
    final NoticeGroupListActivity activity;

    NoticeGroupListItemViewListener(NoticeGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object value, Object item) {
        boolean result = false;
        if (view.getId() == R.id.cb_item_org_tree && value instanceof String) {
            // isDelMode is read at bind time, so a row shows the mode in force when it was last
            // bound.
            view.setVisibility(activity.isDelMode ? View.VISIBLE : View.GONE);
            ((CheckBox) view).setOnCheckedChangeListener(activity.new MemberCheckListener((Map) item));
            result = true;
        } else if (view.getId() == R.id.iv_item_org_tree_head && value instanceof OrgUserBean) {
            ((CustomHeadView) view).setUser((UserBean) value);
            result = true;
        } else if (view.getId() == R.id.iv_item_org_tree_head && value instanceof OrgInfoBean) {
            ((CustomHeadView) view).setOrgInfo((OrgInfoBean) value);
            result = true;
        } else if (view.getId() == R.id.iv_item_org_tree_phone && value instanceof OrgUserBean) {
            OrgUserBean user = (OrgUserBean) value;
            // TextUtils.isEmpty treats null and "" alike. An empty mobile and a null landline
            // disable the button; either one non-empty enables it.
            if (TextUtils.isEmpty(user.getCelphone()) && TextUtils.isEmpty(user.getLandline())) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
            }
            result = true;
        } else if (view.getId() == R.id.tv_item_org_tree_name && value instanceof Boolean) {
            TextView textView = (TextView) view;
            boolean isTeacher = (Boolean) value;
            if (isTeacher) {
                textView.setCompoundDrawablePadding((int)  // 名称与教师标识之间的间距
                        activity.getResources().getDimension(R.dimen.padding_flag_teacher));
                Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_flag_teacher);
                // setCompoundDrawables draws using the drawable's bounds, so bounds are set first
                // from its minimum size; without them it would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Padding and drawable are reset explicitly, because a recycled row may still
                // carry the flag from a teacher bound earlier.
                textView.setCompoundDrawablePadding(0);
                textView.setCompoundDrawables(null, null, null, null);
            }
            result = true;
        }
        return result;
    }
}
