/*
 * Switches voice playback to the opposite of the headphone mode captured when the menu opened, not
 * the value at tap time, then dismisses the popup.
 */
package com.prirarix.whistle.common.widget.message;

import android.view.View;

final class VoiceModelClickListener implements View.OnClickListener {

    final ChatRow row;
    final boolean isHeadPhoneModel;

    VoiceModelClickListener(ChatRow paramChatRow, boolean paramBoolean) {
        row = paramChatRow;
        isHeadPhoneModel = paramBoolean;
    }

    public final void onClick(View view) {
        row.settingManager.isHeadPhoneModel();
        row.settingManager.setHeadPhoneModel(!isHeadPhoneModel, true);
        row.popupWindow.dismiss();
    }

}
