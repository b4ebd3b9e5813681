/*
 * Touch listener that hides the soft keyboard through the fragment on every touch. It returns
 * false, so the event is not consumed and the view still handles it normally.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideListener implements View.OnTouchListener {
    final ConversationListFragment fragment;

    TouchHideListener(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.hideSoftInput();
        return false;
    }
}
