/*
 * Makes an app card clickable and records each click. The click is handled by AppItemClickListener
 * first, and then a "072" statistics event carrying the app's name is sent using the card view's
 * context.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.view.View;

import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.AppItemClickListener;
import com.prirarix.whistle.common.utils.StatisticsUtils;

final class AppCardClickListener extends AppItemClickListener {
    final CardView cardView;
    final AppBean app;

    /**
     * The first AppBean goes to the superclass. The second is kept only to supply the app name
     * sent with each click's statistics event.
     */
    AppCardClickListener(CardView cardView, BaseActivity mActivity, AppBean appBean, AppBean app) {
        super(mActivity, appBean);
        this.cardView = cardView;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        StatisticsUtils.onCountEventWithMap(cardView.context, "072", StatisticsUtils.buildAppParams(app.getApp_name()));
    }
}
