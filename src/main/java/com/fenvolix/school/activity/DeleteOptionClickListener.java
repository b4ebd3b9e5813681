/*
 * Removes one extra option field when its delete button is clicked. It then shows the add button
 * again below the limit and renumbers the hints of the remaining extra fields.
 */
package com.fenvolix.school.activity;

import android.view.View;
import android.widget.EditText;

import com.prirarix.whistle.common.widget.CountEditText;

final class DeleteOptionClickListener implements View.OnClickListener {
    final NoticeReceiptPlusActivity activity;
    DeleteOptionClickListener(NoticeReceiptPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // addOptionField stores the owning CountEditText in the delete button's tag, so the field
        // to remove is found without searching.
        CountEditText countEditText = (CountEditText) v.getTag();
        activity.optionContainer.removeView(countEditText);
        if (countEditText != null) {
            activity.optionEditTexts.remove(countEditText.editText);
        }
        // addOptionField hides the add button when it adds the eighth extra field, so any delete
        // that leaves fewer than eight brings the button back.
        if (activity.optionContainer.getChildCount() < 8) {
            activity.addNewReceiptButton.setVisibility(View.VISIBLE);
        }
        // Extra hints start at 3 because fields 1 and 2 are fixed. If the first of three extras is
        // deleted, the other two become options 3 and 4. Dividers are turned back on because the
        // field added at the cap had its divider hidden.
        for (int i = 0; i < activity.optionEditTexts.size(); i++) {
            EditText editText = activity.optionEditTexts.get(i);
            editText.setHint("选项" + (i + 3));
            CountEditText cet = (CountEditText) editText.getTag();
            cet.setDividerVisible(true);
        }
    }
}
