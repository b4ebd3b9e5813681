/*
 * Runnable that calls WhistleUtils.showSoftInput2 with the fragment's activity and accountEdit
 * field, so the keyboard request can be scheduled instead of made inline.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ShowFieldKeyboardRunnable implements Runnable {

    final GetBackPasswordFragment page;

    ShowFieldKeyboardRunnable(GetBackPasswordFragment page) {
        this.page = page;
    }

    @Override
    public final void run() {
        WhistleUtils.showSoftInput2(page.activity, page.accountEdit);
    }
}
