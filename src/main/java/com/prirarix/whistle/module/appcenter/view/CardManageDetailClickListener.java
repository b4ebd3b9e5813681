/*
 * Throttled tap on a manage-screen card that opens a preview popup for its app through
 * CardPopupHelper, passing the fragment's current sort value along with the app.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.CardPopupHelper;

final class CardManageDetailClickListener extends ThrottledClickListener {
    final CardManageFragment fragment;
    final AppBean appBean;

    CardManageDetailClickListener(CardManageFragment fragment, AppBean appBean) {
        super(500);
        this.fragment = fragment;
        this.appBean = appBean;
    }

    @Override
    public final void onThrottledClick(View v) {
        CardPopupHelper.showCardPreview(fragment.activity, appBean, fragment.currentState);
    }
}
