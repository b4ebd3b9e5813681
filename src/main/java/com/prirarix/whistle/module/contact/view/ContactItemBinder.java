/*
 * Fills contact list rows by matching each view's id with the runtime type of the value given for
 * it. Head images take an org, a chat group, a group info or a drawable id; the right-hand text
 * view takes an icon id; the list divider takes a full-width flag. A match applies the value and
 * returns true, and any other pairing returns false with the view left untouched.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class ContactItemBinder implements AppListAdapter.GroupedItemBinder {
    /**
     * Used only to reach the activity's resources when sizing divider margins.
     */
    final ContactListFragment host;

    ContactItemBinder(ContactListFragment contactListFragment) {
        this.host = contactListFragment;
    }

    @Override
    public final boolean setViewValue(View view, Object obj, Object obj2) {
        if (view.getId() == R.id.iv_item_head && (obj instanceof OrgInfoBean)) {
            ((CustomHeadView) view).setOrgInfo((OrgInfoBean) obj);
            return true;
        } else if (view.getId() == R.id.iv_item_head && (obj instanceof EMGroup)) {
            ((CustomHeadView) view).setGroup((EMGroup) obj);
            return true;
        } else if (view.getId() == R.id.iv_item_head && (obj instanceof CustomOrgListBean.GroupInfo)) {
            ((CustomHeadView) view).setGroupInfo((CustomOrgListBean.GroupInfo) obj);
            return true;
        } else if (view.getId() == R.id.iv_item_head && (obj instanceof Integer)) {
            ((CustomHeadView) view).setIconResource(((Integer) obj).intValue());
            return true;
        } else if (view.getId() == R.id.iv_item_right && (obj instanceof Integer)) {
            // 群组行的发消息按钮带字，其他行只有箭头
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(((Integer) obj).intValue(), 0, 0, 0);
            ((TextView) view).setText(obj.equals(R.drawable.selector_icon_msg) ? view.getContext().getText(R.string.qr_user_chat) : null);
            return true;
        } else if (view.getId() == R.id.ll_item && (obj instanceof String)) {
            // A String on the row container is consumed with no change, so true only marks it as
            // handled.
            return true;
        } else {
            if (view.getId() == R.id.footer_view_civ_header && (obj instanceof Integer)) {
                ((CustomHeadView) view).setIconResource(((Integer) obj).intValue());
                return true;
            } else if (view.getId() == R.id.footer_view_civ_header && (obj instanceof EMGroup)) {
                ((CustomHeadView) view).setGroup((EMGroup) obj);
                return true;
            } else if (view.getId() != R.id.view_item_list_fm_divider || !(obj instanceof Boolean)) {
                return false;
            } else {
                // A full-width divider has no side margins; otherwise use the rounded list margin
                int dimension;
                if (((Boolean) obj).booleanValue()) {
                    dimension = 0;
                } else {
                    // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 15.6 px
                    // becomes 16 rather than 15.
                    dimension = (int) (this.host.activity.getResources().getDimension(R.dimen.list_divider_margin) + 0.5d);
                }
                // The cast needs the divider to sit in a LinearLayout; requestLayout makes the
                // changed margins take effect.
                android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = dimension;
                layoutParams.rightMargin = dimension;
                view.requestLayout();
                return true;
            }
        }
    }
}
