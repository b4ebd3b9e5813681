/*
 * Fills a SelectFilterLayout row with one check box per option of a SelectFilterBean group. Each
 * box is wired to a FilterItemCheckListener holding the layout and the option. Each bound layout
 * is also handed to the activity's filterLayouts, so the activity can reach the drawn groups
 * later.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.FilterItemCheckListener;
import com.prirarix.whistle.common.widget.SelectFilterLayout;

final class FilterItemBinder implements AppListAdapter.GroupedItemBinder {
    final SelectFilterActivity activity;
    
    FilterItemBinder(SelectFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View v, Object dataSource, Object key) {
        boolean handled = false;
        if (v.getId() == R.id.fl_filter_item_list) {
            if (dataSource instanceof SelectFilterBean) {
                SelectFilterLayout sfl = (SelectFilterLayout)v;
                SelectFilterBean group = (SelectFilterBean)dataSource;
                // Clearing first matters because the same layout can be bound again; without it
                // the check boxes of each bind would pile up.
                sfl.removeAllViews();
                for (SelectFilterBean.FilterItemBean item : group.getValue()) {
                    // setGroup runs on every bind, so each option's back reference points at the
                    // group object currently being drawn.
                    item.setGroup(group);
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins go only on the right and bottom, both sfl.itemSpacing, so
                    // neighbouring boxes are spaced without padding the layout's top and left
                    // edges.
                    lp.setMargins(0, 0, sfl.itemSpacing, sfl.itemSpacing);
                    CheckBox cb = (CheckBox) View.inflate(sfl.context, R.layout.item_cb_filter, null);
                    cb.setLayoutParams(lp);
                    cb.setText(item.getName());
                    cb.setChecked(item.isSelected());// 设置是否默认选中
                    cb.setOnCheckedChangeListener(new FilterItemCheckListener(sfl, item)); // 添加状态改变监听器
                    sfl.addView(cb);
                }
                // The layout is registered with the activity on each bind that reaches this line.
                activity.filterLayouts.add(sfl);
                handled = true;
            }
        }
        return handled;
    }
}
