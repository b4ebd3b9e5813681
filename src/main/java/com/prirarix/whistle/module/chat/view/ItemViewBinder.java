/*
 * Custom binder for group member rows that draws the avatar and the teacher flag itself and leaves
 * other fields to the adapter. Returning true marks the view as handled, and false leaves it to
 * the adapter's default binding.
 */
package com.prirarix.whistle.module.chat.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class ItemViewBinder implements AppListAdapter.GroupedItemBinder {

    ItemViewBinder(UserGroupMemberListActivity activity) {
        this.activity = activity;
    }


    /**
     * Called with the target view and a value from the row map. The name view receives two keys,
     * the name string and the teacher flag Boolean; only the Boolean is handled here, and the
     * string returns false.
     */
    public final boolean setViewValue(View view, Object obj, Object obj1) {
        if (view.getId() == R.id.item_list_double_line_civ_head && (obj instanceof OrgUserBean)) {
            ((CustomHeadView) view).setUser((UserBean) obj);
            return true;
        } else if (view.getId() == R.id.item_list_double_line_tv_name && (obj instanceof Boolean)) {
            TextView textView = (TextView) view;
            if (((Boolean) obj).booleanValue()) {
                // A teacher gets the flag icon to the right of the name, with the configured
                // padding.
                textView.setCompoundDrawablePadding((int) activity.getResources().getDimension(R.dimen.padding_flag_teacher));
                Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_flag_teacher);
                // setCompoundDrawables uses the drawable's bounds as they are, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Both the padding and the drawable are cleared because list rows are reused and
                // may have shown a teacher before.
                textView.setCompoundDrawablePadding(0);
                textView.setCompoundDrawables(null, null, null, null);
            }
            return true;
        }
        return false;
    }

    final UserGroupMemberListActivity activity;
}
