/*
 * Opens CardSortActivity with the current card list, put as a Serializable under "list" in a
 * Bundle that travels as the "list_bundle" extra.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

import java.io.Serializable;

final class CardSortClickListener extends ThrottledClickListener {
    final CardManageActivity activity;

    CardSortClickListener(CardManageActivity cardManageActivity) {
        super(500);
        this.activity = cardManageActivity;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(this.activity, CardSortActivity.class);
        Bundle bundle = new Bundle();
        // The list's runtime type must be Serializable, otherwise this cast throws
        // ClassCastException.
        bundle.putSerializable("list", (Serializable) this.activity.manageFragment.cardList);
        intent.putExtra("list_bundle", bundle);
        this.activity.startActivity(intent);
    }
}
