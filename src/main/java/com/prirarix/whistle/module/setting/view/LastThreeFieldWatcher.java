/*
 * Keeps the password-recovery commit button enabled only while the second, third and fourth input
 * fields all hold text.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class LastThreeFieldWatcher implements TextWatcher {
    final GetBackPasswordFragment page;

    LastThreeFieldWatcher(GetBackPasswordFragment page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

    /**
     * The edited Editable is ignored and all three fields are reread, so one instance can watch
     * any of them. For example, texts "a", "" and "b" keep the button disabled until the middle
     * field is filled.
     */
    @Override
    public void afterTextChanged(Editable paramEditable) {
        String s2 = page.secondEdit.getText().toString();
        String s3 = page.thirdEdit.getText().toString();
        String s4 = page.fourthEdit.getText().toString();

        if (!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3) && !TextUtils.isEmpty(s4)) {
            page.commitButton.setEnabled(true);
        } else {
            page.commitButton.setEnabled(false);
        }
    }
}
