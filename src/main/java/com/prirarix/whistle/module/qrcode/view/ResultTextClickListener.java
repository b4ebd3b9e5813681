/*
 * Click listener that passes the decode result activity's resultString to WhistleUtils.openUrl,
 * with the activity as context.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ResultTextClickListener implements View.OnClickListener {
    final DecodeResultActivity activity;

    ResultTextClickListener(DecodeResultActivity decodeResultActivity) {
        this.activity = decodeResultActivity;
    }

    @Override
    public final void onClick(View view) {
        WhistleUtils.openUrl(activity, activity.resultString);
    }
}
