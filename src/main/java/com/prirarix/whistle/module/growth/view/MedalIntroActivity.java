/*
 * Shows the medal introduction page, where a WebView renders HTML held in a string resource under
 * a title bar with the default back view.
 */
package com.prirarix.whistle.module.growth.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

public class MedalIntroActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_intro);

        setIphoneTitle(R.string.title_medal_intro);

        WebView webView = (WebView) findViewById(R.id.wv_medal_intro);
        // With no base URL and a null MIME type, the string is loaded as text/html in UTF-8.
        webView.loadDataWithBaseURL(null, getString(R.string.medal_intro), null, "UTF-8", null);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
}
