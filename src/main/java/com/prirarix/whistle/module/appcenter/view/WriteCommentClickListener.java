/*
 * Opens AppCommentActivity with the app id and isPosted flag, using request code 100 so the
 * fragment's onActivityResult refreshes the reviews.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.view.View;

final class WriteCommentClickListener implements View.OnClickListener {
    final AppCommentFragment fragment;

    WriteCommentClickListener(AppCommentFragment appCommentFragment) {
        this.fragment = appCommentFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.fragment.activity, AppCommentActivity.class);
        intent.putExtra("app_id", this.fragment.appId);
        intent.putExtra("isPosted", this.fragment.isPosted);
        // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance is brought forward
        // instead of a new one started.
        intent.addFlags(131072);
        this.fragment.startActivityForResult(intent, 100);
    }
}
