/*
 * Maps the page's numeric toOrientation to an Android requested orientation and applies it to the
 * browser activity. No reply is sent.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.pm.ActivityInfo;

import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.module.browser.view.InnerBrowser;

import org.json.JSONObject;

public class SetOrientationCommand extends BrowserCommand {

    public final static int SCREEN_PORTRAIT = 1;

    public final static int SCREEN_LANDSCAPE_RIGHT = 2;

    public final static int SCREEN_LANDSCAPE_LEFT = 3;

    public final static int SCREEN_SENSOR = 4;

    public SetOrientationCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
    }

    @Override
    public void execute(JSONObject params) {
        int orientation = JsonUtils.getInt(params, "toOrientation", 0);

        // Landscape is the fallback. So 2 (SCREEN_LANDSCAPE_RIGHT), a missing key read as 0, and
        // any unknown number all end as SCREEN_ORIENTATION_LANDSCAPE. For example, 1 gives
        // portrait, 3 reverse landscape and 4 sensor.
        int finalResult = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        switch (orientation) {
            case SCREEN_PORTRAIT:
                finalResult = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case SCREEN_LANDSCAPE_LEFT:
                finalResult = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case SCREEN_LANDSCAPE_RIGHT:
                break;
            case SCREEN_SENSOR:
                finalResult = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }

        //设置屏幕方向
        InnerBrowser activity = proxy.getBrowser();
        activity.setRequestedOrientation(finalResult);
    }
}
