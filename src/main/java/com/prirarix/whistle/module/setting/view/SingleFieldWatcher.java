/*
 * Enables the password-recovery commit button only while accountEdit holds text.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SingleFieldWatcher implements TextWatcher {

    final GetBackPasswordFragment page;

    SingleFieldWatcher(GetBackPasswordFragment page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

    /**
     * The state is recomputed from accountEdit after every change, whichever field fired. Deleting
     * the last character disables the button again.
     */
    @Override
    public void afterTextChanged(Editable paramEditable) {
        String s1 = page.accountEdit.getText().toString();
        page.commitButton.setEnabled(!TextUtils.isEmpty(s1));
    }
}
