/*
 * Closes LocationPickerPopup when its background view is clicked, but only while the window is
 * outside-touchable, which the popup's constructor turns on.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

final class PickerOutsideClickListener implements View.OnClickListener {
    final LocationPickerPopup owner;

    PickerOutsideClickListener(LocationPickerPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.popupWindow.isOutsideTouchable()) {
            this.owner.popupWindow.dismiss();
        }
    }
}
