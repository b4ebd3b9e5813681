/*
 * Applies the template chosen in the receipt-template popup. It acts only while the popup is
 * showing. It refills the option inputs from the activity's selectedOptions, then closes the popup
 * and hides the dimming mask.
 */
package com.fenvolix.school.activity;

import android.view.View;
import android.widget.PopupWindow;

final class ConfirmOptionListener implements View.OnClickListener {
    final NoticeReceiptPlusActivity activity;
    final PopupWindow popupWindow;
    ConfirmOptionListener(NoticeReceiptPlusActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            // The tracked extra fields are cleared here and their views are removed just below, so
            // later saves and deletes see only the fields rebuilt from the template.
            activity.optionEditTexts.clear();
            if (activity.selectedOptions != null) {
                activity.optionContainer.removeAllViews();
                // Fixed fields 1 and 2 take the first two entries, and each further entry becomes
                // a new extra field. For example, a template split into "A", "B" and "C" puts A
                // and B in the fixed fields and adds one extra field holding C.
                for (int i = 0; i < activity.selectedOptions.length; i++) {
                    String option = activity.selectedOptions[i];
                    if (i == 0) {
                        activity.editText1.requestFocus();
                        activity.editText1.setText(option);
                    } else if (i == 1) {
                        activity.editText2.requestFocus();
                        activity.editText2.setText(option);
                    } else {
                        activity.addOptionField(option);
                    }
                }
            }
            popupWindow.dismiss();
            activity.maskView.setVisibility(View.GONE);
        }
    }
}
