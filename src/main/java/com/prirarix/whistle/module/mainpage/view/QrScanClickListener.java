/*
 * Starts the QR decoding screen from the More popup, closes the popup and counts statistics event
 * 023. The steps run in the same order as in the contacts and notice listeners.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.module.qrcode.view.QRDecodeActivity;

final class QrScanClickListener implements View.OnClickListener {
    final MainPageFragment host;

    QrScanClickListener(MainPageFragment activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, QRDecodeActivity.class);
        host.startActivity(intent);
        // morePopup must be non-null here, because it is dismissed without a check.
        host.morePopup.dismiss();
        StatisticsUtils.onCountEventWithMap(host.activity, "023", StatisticsUtils.buildCommonParams());
    }
}
