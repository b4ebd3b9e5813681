/*
 * Throttled tap on a search row that hides the soft keyboard and opens the app's card preview. It
 * passes the manage fragment's current sort value, which it reaches through the parent activity.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.CardPopupHelper;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class CardSearchDetailClickListener extends ThrottledClickListener {
    final CardSearchFragment fragment;
    final AppBean appBean;

    CardSearchDetailClickListener(CardSearchFragment fragment, AppBean appBean) {
        super(500);
        this.fragment = fragment;
        this.appBean = appBean;
    }

    @Override
    public final void onThrottledClick(View v) {
        WhistleUtils.hideSoftInput(fragment.activity);
        // Relies on parentActivity, which is set when the fragment attaches.
        CardPopupHelper.showCardPreview(fragment.activity, appBean,
                fragment.parentActivity.manageFragment.currentState);
    }
}
