/*
 * Handles the OK button of LocationPickerPopup. It closes the popup, then, only if a listener is
 * set, copies the text at each wheel's current position into the owner's province, city and
 * district fields and passes all three to the listener.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

final class PickerConfirmListener implements View.OnClickListener {
    final LocationPickerPopup owner;

    PickerConfirmListener(LocationPickerPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.popupWindow.dismiss();

        if (this.owner.listener != null) {
            this.owner.province = this.owner.provinceAdapter.getItemText(this.owner.provinceWheel.getCurrentItem()).toString();
            this.owner.city = this.owner.cityAdapter.getItemText(this.owner.cityWheel.getCurrentItem()).toString();
            this.owner.district = this.owner.districtAdapter.getItemText(this.owner.districtWheel.getCurrentItem()).toString();

            this.owner.listener.onLocationSelected(this.owner.province, this.owner.city,
                    this.owner.district);
        }
    }
}
