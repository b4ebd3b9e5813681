/*
 * Binds the two medal detail row fields that need custom handling: the teacher flag on the source
 * view and the app name line. It returns true when it has bound the view and false for any other
 * view or value type.
 */
package com.prirarix.whistle.module.growth.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.AppListAdapter;

final class MedalDetailViewBinder implements AppListAdapter.GroupedItemBinder {
    final MedalDetailActivity activity;

    MedalDetailViewBinder(MedalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object data, Object extraValue) {
        // tv_from is bound twice per row, once for each of its two keys, and only the Boolean flag
        // value is handled here.
        if (view.getId() == R.id.tv_from && data instanceof Boolean) {
            TextView text = (TextView) view;
            if ((Boolean) data) {
                Drawable flagDrawable = activity.application.getResources().getDrawable(
                        R.drawable.icon_flag_teacher);
                // Compound drawables need their bounds set before use, so the drawable's own
                // minimum size is used.
                flagDrawable.setBounds(0, 0, flagDrawable.getMinimumWidth(), flagDrawable.getMinimumHeight());
                text.setCompoundDrawables(null, null, flagDrawable, null);
            } else {
                text.setCompoundDrawables(null, null, null, null);
            }

            return true;
        } else if (view.getId() == R.id.tv_app_name && data instanceof String) {
            // An empty app name, as built for the fixed-source rows, hides the whole line.
            view.setVisibility(TextUtils.isEmpty((String) data) ? View.GONE : View.VISIBLE);

            TextView tv = (TextView) view;
            tv.setText("来源：" + (String) data);
            return true;
        }

        return false;
    }
}
