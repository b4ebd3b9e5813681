/*
 * Binds the row values that need custom handling, choosing by view id and value type. Head images
 * get a user or organization, the check image shows the row's selection under the fragment's
 * authority, and the name gains or loses a teacher flag drawable. Returns true when it set the
 * view itself and false for any other pair, such as the highlighted name text or the click
 * listener that is also mapped to cb_item.
 */
package com.prirarix.whistle.module.contact.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class SearchItemViewBinder implements AppListAdapter.GroupedItemBinder {
    final ContactSearchFragment fragment;

    SearchItemViewBinder(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public final boolean setViewValue(View view, Object data, Object parent) {
        // Both head cases come from the head key, which holds the bean taken from the response.
        if (view.getId() == R.id.iv_item_head && (data instanceof OrgUserBean)) {
            ((CustomHeadView) view).setUser((UserBean) data);
            return true;
        } else if (view.getId() == R.id.iv_item_head && (data instanceof OrgInfoBean)) {
            ((CustomHeadView) view).setOrgInfo((OrgInfoBean) data);
            return true;
        } else if (view.getId() == R.id.cb_item && (data instanceof OrgInfoBean)) {
            view.setVisibility(View.VISIBLE);
            // The isSelected value is the cached bean when one exists, so the image reflects
            // toggles made on that same object under the same authority.
            if (((OrgInfoBean) data).isSelectedFrom(this.fragment.authority)) {
                ((ImageView) view).setImageResource(CheckBtnResID.CHECKED.getResId());
            } else {
                ((ImageView) view).setImageResource(CheckBtnResID.UNCHECKED.getResId());
            }
            return true;
        } else if (view.getId() == R.id.cb_item && (data instanceof OrgUserBean)) {
            view.setVisibility(View.VISIBLE);
            if (((OrgUserBean) data).isSelectedFrom(this.fragment.authority)) {
                ((ImageView) view).setImageResource(CheckBtnResID.CHECKED.getResId());
            } else {
                ((ImageView) view).setImageResource(CheckBtnResID.UNCHECKED.getResId());
            }
            return true;
        } else if (view.getId() != R.id.tv_item_name || !(data instanceof Boolean)) {
            return false;
        } else {
            TextView textView = (TextView) view;
            if (((Boolean) data).booleanValue()) {
                textView.setCompoundDrawablePadding((int) this.fragment.activity.getResources().getDimension(R.dimen
                        .padding_flag_teacher));
                Drawable drawable = this.fragment.activity.getResources().getDrawable(R.drawable.icon_flag_teacher);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the flag would have empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Organization rows always pass false, so padding and flag are cleared rather than
                // left as they were on the view.
                textView.setCompoundDrawablePadding(0);
                textView.setCompoundDrawables(null, null, null, null);
            }
            return true;
        }
    }
}
