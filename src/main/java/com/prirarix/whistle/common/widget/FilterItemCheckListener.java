/*
 * Checkbox listener that copies a filter item's checked state into the item and keeps the owning
 * SelectFilterLayout's filterItems collection in step with the item's select-changed flag.
 */
package com.prirarix.whistle.common.widget;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.entity.SelectFilterBean;

public final class FilterItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelectFilterBean.FilterItemBean filterItem;
    final SelectFilterLayout selectFilterLayout;

    public FilterItemCheckListener(SelectFilterLayout selectFilterLayout, SelectFilterBean.FilterItemBean filterItemBean) {
        this.selectFilterLayout = selectFilterLayout;
        this.filterItem = filterItemBean;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.filterItem.setSelected(isChecked);
        // Every check event flips the changed flag, so checking and then unchecking returns it to
        // its first value and takes the item back out of the collection.
        boolean z = !this.filterItem.isSelectChanged();
        this.filterItem.setSelectChanged(z);
        if (this.filterItem.isSelectChanged()) {
            this.selectFilterLayout.filterItems.add(this.filterItem);
        } else {
            this.selectFilterLayout.filterItems.remove(this.filterItem);
        }
    }
}
