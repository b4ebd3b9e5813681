/*
 * Binds data to the views of a selected user list row, one view and value at a time. Each branch
 * matches a view id together with the value's type: a Boolean on the check icon, a user, a named
 * org, adhoc or label entry, or a group on the head view, and a Boolean on the name. It returns
 * true when it set the view itself and false for any other pairing.
 */
package com.prirarix.whistle.module.notice.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.BaseBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class UserItemViewBinder implements AppListAdapter.GroupedItemBinder {
    final SelectedUserActivity activity;

    UserItemViewBinder(SelectedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object pojo, Object data) {
        boolean bound = false;
        if (view.getId() == R.id.cb_item && pojo instanceof Boolean) {
            int res = (Boolean) pojo
                ? CheckBtnResID.CHECKED.getResId()
                : CheckBtnResID.UNCHECKED.getResId();
            ((ImageView) view).setImageResource(res);
            bound = true;
        } else if (view.getId() == R.id.iv_item_head && pojo instanceof OrgUserBean) {
            ((CustomHeadView) view).setUser((UserBean) pojo);
            bound = true;
        } else if (view.getId() == R.id.iv_item_head && (
                pojo instanceof OrgInfoBean || pojo instanceof AuthAdhocBean || pojo instanceof AuthLabelBean
            ) ) {
            ((CustomHeadView) view).setName(((BaseBean) pojo).getName());
            bound = true;
        } else if (view.getId() == R.id.iv_item_head && pojo instanceof CustomOrgListBean.GroupInfo) {
            ((CustomHeadView) view).setGroupInfo(((CustomOrgListBean.GroupInfo) pojo));
            bound = true;
        } else if (view.getId() == R.id.tv_item_name && pojo instanceof Boolean) {
            TextView name = (TextView) view;
            if ((Boolean) pojo) {
                int leftView = (int) activity.application.getResources().getDimension(R.dimen.padding_flag_teacher);
                name.setCompoundDrawablePadding(leftView);
                Drawable drawable = activity.application.getResources().getDrawable(R.drawable.icon_flag_teacher);
                // setCompoundDrawables needs bounds set first, so the drawable is sized to its own
                // minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                name.setCompoundDrawables(null, null, drawable, null);
            } else {
                // The false branch clears the padding and the icon, so a reused row does not keep
                // the flag from an earlier binding.
                name.setCompoundDrawablePadding(0);
                name.setCompoundDrawables(null, null, null, null);
            }
            bound = true;
        }
        return bound;
    }
}
