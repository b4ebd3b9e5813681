/*
 * Shows the static coin introduction: onCreate sets the layout and title, then renders the
 * coin_intro string resource in a WebView, using the default left toolbar view.
 */
package com.prirarix.whistle.module.growth.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

public class CoinIntroActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_intro);
        setIphoneTitle(R.string.title_coin_intro);

        WebView webView = (WebView) findViewById(R.id.wv_coin_intro);
        // No base URL and a null MIME type are passed, so the string is rendered as HTML text
        // encoded as UTF-8.
        webView.loadDataWithBaseURL(null, getString(R.string.coin_intro), null, "UTF-8", null);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
}
