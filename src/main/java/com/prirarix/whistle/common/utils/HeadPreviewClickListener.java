/*
 * Opens HeadPreviewActivity for a user, passing the bean along as an intent extra.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.module.preview.view.HeadPreviewActivity;

final class HeadPreviewClickListener implements View.OnClickListener {
    final Activity activity;
    final UserBean userBean;

    HeadPreviewClickListener(Activity activity, UserBean userBean) {
        this.activity = activity;
        this.userBean = userBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, HeadPreviewActivity.class);
        // putExtra accepts the bean only as Serializable or Parcelable; the reading side must use
        // the same "user_info" key.
        intent.putExtra("user_info", this.userBean);
        this.activity.startActivity(intent);
    }
}
