/*
 * Custom binder for sent-notice rows. It handles three views itself and returns false for all
 * others, so the adapter binds them by default.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.AppListAdapter;

/**
 * ListView Item视图绑定器
 */
final class NoticeItemViewBinder implements AppListAdapter.GroupedItemBinder {
    final MySentNoticeFragment fragment;

    NoticeItemViewBinder(MySentNoticeFragment mySentNoticeFragment) {
        this.fragment = mySentNoticeFragment;
    }

    @Override
    public final boolean setViewValue(View view, Object obj, Object obj1) {
        // Container click listeners are accepted without being applied; returning true only skips
        // the default binding.
        if (view.getId() == R.id.container && (obj instanceof View.OnClickListener)) {
            return true;
        } else if (view.getId() == R.id.unread_tip && (obj instanceof String)) {
            String s = String.valueOf(obj);
            TextView textview = (TextView)view;
            String text = null;
            // "-2" hides the unread tip entirely; visibility 8 is GONE.
            if (s.equals("-2"))
                view.setVisibility(8);
            else
            if (s.contains("-1"))
            {
                view.setVisibility(0);
                text = "\u6682\u65E0\u6570\u636E";
                textview.setTextColor(fragment.getResources().getColor(R.color.text_color_bb));
            } else
            {
                view.setVisibility(0);
                textview.setTextColor(fragment.getResources().getColor(R.color.text_color_66));
                text = s;
            }
            // Text is null when the tip is hidden.
            textview.setText(text);
            return true;
        } else if (view.getId() == R.id.notice_sended_delayed_flag && (obj instanceof Boolean))
        {
            // true shows the delayed-send marker; false hides it.
            if (((Boolean) obj).booleanValue()) {
                view.setVisibility(0);
            } else
                view.setVisibility(8);
            return true;
        } else
        {
            return false;
        }
    }
}
