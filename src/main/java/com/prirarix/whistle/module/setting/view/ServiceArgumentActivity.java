package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class ServiceArgumentActivity extends SwipeBackActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_argument);
        setIphoneTitle(R.string.service_agreement);
        TextView title = (TextView) findViewById(R.id.title);
        TextView content = (TextView) findViewById(R.id.content);
        TextView CopyRight = (TextView) findViewById(R.id.copyright);
        String aboutMe = WhistleUtils.readAssetText(this, "about_me.txt");
        // When reading the asset returns null, setText is skipped, so the content view keeps
        // whatever text its layout gives it.
        if (aboutMe != null) {
            content.setText(aboutMe);
        }
        title.setText(R.string.whistle_service_agreement);
        CopyRight.setText(R.string.about_page_copy_right);
    }

    /**
     * Returns the base class's default left view unchanged as this screen's left view.
     */
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
}
