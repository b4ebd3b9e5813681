/*
 * Throttled handler for the recovery page's main button that dispatches on page.step. Step 1
 * checks the student number, 2 checks user info and 3 resets the password; any other value does
 * nothing.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class StepClickListener extends ThrottledClickListener {
    final GetBackPasswordFragment page;

    StepClickListener(GetBackPasswordFragment page) {
        super(500);
        this.page = page;
    }

    @Override
    public final void onThrottledClick(View v) {
        if (page.step == 1) {
            GetBackPasswordFragment.checkStudentNumber(page);
        } else if (page.step == 2) {
            GetBackPasswordFragment.checkUserInfo(page);
        }else if(page.step == 3){
            GetBackPasswordFragment.resetPassword(page);
        }
    }
}
