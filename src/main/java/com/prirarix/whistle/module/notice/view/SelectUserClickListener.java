/*
 * Opens the user picker from the notice publish screen. The send button's enabled state is saved
 * in sendEnabled, the button is disabled, and SelectUserActivity is started for result with
 * request code 124.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.contact.view.SelectUserActivity;

final class SelectUserClickListener extends ThrottledClickListener {
    @Override
    public final void onThrottledClick(View v) {
        // The enabled state is saved before the button is disabled, so the earlier value is kept
        // for when the picker returns.
        this.publishActivity.sendEnabled = this.publishActivity.sendButton.isEnabled();
        this.publishActivity.sendButton.setEnabled(false);
        Intent intent = new Intent(this.publishActivity.context, SelectUserActivity.class);
        intent.putExtra("JUMP_TO_SELECT_USER", 4);
        this.publishActivity.startActivityForResult(intent, 124);
    }

    SelectUserClickListener(NoticePublishActivity noticePublishActivity) {
        // Passes 1000 to ThrottledClickListener as its throttle setting, so repeated taps do not
        // open the picker more than once.
        super(1000);
        this.publishActivity = noticePublishActivity;
    }

    final NoticePublishActivity publishActivity;
}
