package com.prirarix.whistle.module.browser.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.ValueCallback;

import com.prirarix.fileselector.util.FileConstants;
import com.prirarix.whistle.common.utils.CollectionUtils;

import java.util.ArrayList;

final class LegacyFileChooserResultCallback implements PreferenceManager.OnActivityResultListener {
    /**
     * Raw ValueCallback, fed either a Uri or null to match the ValueCallback<Uri> that
     * openFileChooser passes in.
     */
    final ValueCallback callback;
    final BrowserChromeClient outer;

    LegacyFileChooserResultCallback(BrowserChromeClient outer, ValueCallback callback) {
        this.callback = callback;
        this.outer = outer;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> filePaths= data.getStringArrayListExtra(FileConstants.filePathsKey);
            if (CollectionUtils.isEmpty(filePaths)) {
                callback.onReceiveValue(null);
            } else {
                callback.onReceiveValue(Uri.parse("file://" + filePaths.get(0)));
            }
        } else {
            callback.onReceiveValue(null);
        }
        // Reports the result as handled, whatever requestCode is.
        return true;
    }
}
