/*
 * Scrolls the member list to the first row of the letter picked on the side index bar.
 */
package com.prirarix.whistle.module.chat.view;

import com.prirarix.whistle.common.widget.BladeView;

final class AtSideIndexListener implements BladeView.OnLetterSelectedListener {
    final PickAtUserActivity activity;

    AtSideIndexListener(PickAtUserActivity pOwner) {
        this.activity = pOwner;
    }

    @Override
    public final void onLetterSelected(final String letter) {
        // A letter with no members has no entry in letterPositions, so the list stays where it is.
        if(this.activity.letterPositions.get(letter) != null) {
            this.activity.memberList.setSelection((Integer) this.activity.letterPositions.get(letter));
        }

    }
}
