/*
 * Opens one fixed URL through WhistleUtils.openUrl with the stored context each time the attached
 * view is clicked.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.content.Context;
import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;

public final class CardLinkClickListener implements View.OnClickListener {

    private Context context;
    private String url;

    public CardLinkClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        WhistleUtils.openUrl(context, url);
    }
}
