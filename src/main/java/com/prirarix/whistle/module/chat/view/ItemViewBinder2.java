/*
 * Binds member rows in the mention picker. It puts the user on the head view and shows or hides a
 * teacher flag after the name.
 */
package com.prirarix.whistle.module.chat.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.SectionedListAdapter;

final class ItemViewBinder2 implements SectionedListAdapter.ItemBinder {
    final PickAtUserActivity activity;

    ItemViewBinder2(PickAtUserActivity pOwner) {
        this.activity = pOwner;
    }

    @Override
    public final boolean bind(View view, Object data) {
        if (view.getId() == R.id.item_user_head && (data instanceof UserBean)) {
            ((CustomHeadView) view).setUser((UserBean) data);
            return true;
        } else if (view.getId() == R.id.item_user_name && (data instanceof Boolean)) {
            TextView textView = (TextView) view;
            Boolean isTeacher = (Boolean) data;
            // Boolean data on the name view says whether the member is a teacher. True adds the
            // flag icon and its padding to the right of the text.
            if (isTeacher) {
                textView.setCompoundDrawablePadding((int) this.activity.getResources().getDimension(R.dimen.padding_flag_teacher));
                Drawable drawable = this.activity.getResources().getDrawable(R.drawable.icon_flag_teacher);
                // A drawable set through setCompoundDrawables needs explicit bounds, here its
                // minimum size, or it is not drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // List rows are recycled, so a non-teacher row must clear the flag and padding
                // left by an earlier binding.
                textView.setCompoundDrawablePadding(0);
                textView.setCompoundDrawables(null, null, null, null);
            }
            return true;
        }
        // Any other view id or data type is left for other binding.
        return false;
    }
}
