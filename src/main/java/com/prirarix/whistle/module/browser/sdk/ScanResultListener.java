/*
 * Converts the scanner activity's result intent into the ScanQRCodeCommand's reply. RESULT_OK with
 * the success extra builds JSON by result type: user identity fields, a check verdict, or
 * otherwise the scanned text, URL-encoded, as a text result. RESULT_OK without that extra reports
 * the intent's error message. Any other result code reports a cancellation.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.prirarix.whistle.common.utils.CategoryNames;
import com.prirarix.whistle.common.utils.JsonUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

final class ScanResultListener implements PreferenceManager.OnActivityResultListener {
    final ScanQRCodeCommand command;

    ScanResultListener(ScanQRCodeCommand scanQRCodeCommand) {
        command = scanQRCodeCommand;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read only on RESULT_OK, so a null intent is tolerated for every other code.
        if (resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra(CategoryNames.KEY_SUCCESS, false)) {
                JSONObject json = new JSONObject();
                String type = data.getStringExtra(CategoryNames.KEY_RESULT_TYPE);

                if (CategoryNames.RESULT_TYPE_USER.equals(type)) {
                    // The extras go out under different keys: KEY_USER_ID as "domain", KEY_JID as
                    // "whistleId", and KEY_STUDENT_NUMBER as "stuNum".
                    String whistleDomain = data.getStringExtra(CategoryNames.KEY_USER_ID);
                    String whistleId = data.getStringExtra(CategoryNames.KEY_JID);
                    String stuId = data.getStringExtra(CategoryNames.KEY_STUDENT_NUMBER);

                    JsonUtils.putString(json, "type", CategoryNames.RESULT_TYPE_USER);
                    JsonUtils.putString(json, "whistleId", whistleId);
                    JsonUtils.putString(json, "stuNum", stuId);
                    JsonUtils.putString(json, "domain", whistleDomain);
                } else if (CategoryNames.RESULT_TYPE_QRCODE_CHECK.equals(type)) {
                    JsonUtils.putString(json, "type", CategoryNames.RESULT_TYPE_QRCODE_CHECK);
                    // "authed" defaults to false when the extra is absent.
                    JsonUtils.putObject(json, "authed", data.getBooleanExtra(CategoryNames.KEY_CHECK_RESULT, false));
                } else {
                    // Any unrecognised type, including a null one, ends up here. The one-argument
                    // URLEncoder.encode uses the platform default charset, and it turns a space
                    // into "+".
                    JsonUtils.putObject(json, "resultStr", URLEncoder.encode(data.getStringExtra(CategoryNames.KEY_SCAN_TEXT)));
                    JsonUtils.putString(json, "type", CategoryNames.RESULT_TYPE_TEXT);
                }

                command.sendSucceedResult(json);
            } else {
                String msg = data.getStringExtra(CategoryNames.KEY_ERROR_MESSAGE);
                command.sendFailedResult(msg);
            }

        } else {
            command.sendCancelResult();
        }

        // It returns true on every path, so the result always counts as handled.
        return true;
    }
}
