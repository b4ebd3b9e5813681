/*
 * Enables the recovery commit button only while accountEdit, secondEdit and thirdEdit all hold
 * text.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ThreeFieldWatcher implements TextWatcher {

    final GetBackPasswordFragment page;

    ThreeFieldWatcher(GetBackPasswordFragment contex) {
        page = contex;
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

    @Override
    public void afterTextChanged(Editable paramEditable) {
        String s1 = page.accountEdit.getText().toString();
        String s2 = page.secondEdit.getText().toString();
        String s3 = page.thirdEdit.getText().toString();

        // All three fields are reread on each change instead of the edited Editable, so they can
        // be filled in any order. The button turns on only when the last empty one gets text.
        page.commitButton.setEnabled(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3));
    }
}
