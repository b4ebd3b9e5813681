/*
 * Builds a tel: URI from the raw string and starts ACTION_DIAL, which opens the dialer with the
 * number filled in rather than placing the call.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PhoneUtils {
    public static void dialPhone(Activity activity, String str) {
        activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + str)));
    }
}
