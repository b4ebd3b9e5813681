/*
 * After a delay, shows the soft keyboard for the fragment's first input through
 * WhistleUtils.showSoftInput2, with the host activity as context.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ShowKeyboardRunnable implements Runnable {
    final GetBackPasswordFragment fragment;

    ShowKeyboardRunnable(GetBackPasswordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WhistleUtils.showSoftInput2(fragment.activity, fragment.accountEdit);
    }
}
