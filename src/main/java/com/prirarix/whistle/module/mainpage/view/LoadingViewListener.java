/*
 * Listener for the conversation list's loading view. Retry and failed-retry do nothing. The
 * empty-state button opens the contacts screen with start_for set to 1, the same intent as the
 * start-conversation click.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.module.contact.view.ContactsActivity;

final class LoadingViewListener implements AnanLoadingView.LoadingListener {
    final ConversationListFragment fragment;

    LoadingViewListener(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override // com.prirarix.whistle.common.widget.AnanLoadingView.LoadingListener
    public final void onRetry() {
    }

    @Override // com.prirarix.whistle.common.widget.AnanLoadingView.LoadingListener
    public final void onFailedRetry() {
    }

    @Override // com.prirarix.whistle.common.widget.AnanLoadingView.LoadingListener
    public final void onEmptyButtonClick(View view) {
        // Uses getActivity() as the context, so the fragment has to be attached when the button is
        // pressed.
        Intent intent = new Intent(this.fragment.getActivity(), ContactsActivity.class);
        intent.putExtra("start_for", 1);
        this.fragment.startActivity(intent);
    }
}
