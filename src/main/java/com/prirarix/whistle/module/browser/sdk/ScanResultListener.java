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
        if (resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra(CategoryNames.EXTRA_SUCCESS, false)) {
                JSONObject json = new JSONObject();
                String type = data.getStringExtra(CategoryNames.EXTRA_TYPE);

                if (CategoryNames.TYPE_USER.equals(type)) {
                    String whistleDomain = data.getStringExtra(CategoryNames.EXTRA_DOMAIN);
                    String whistleId = data.getStringExtra(CategoryNames.EXTRA_WHISTLE_ID);
                    String stuId = data.getStringExtra(CategoryNames.EXTRA_STUDENT_NUMBER);

                    JsonUtils.putString(json, "type", CategoryNames.TYPE_USER);
                    JsonUtils.putString(json, "whistleId", whistleId);
                    JsonUtils.putString(json, "stuNum", stuId);
                    JsonUtils.putString(json, "domain", whistleDomain);
                } else if (CategoryNames.TYPE_AUTH.equals(type)) {
                    JsonUtils.putString(json, "type", CategoryNames.TYPE_AUTH);
                    JsonUtils.putObject(json, "authed", data.getBooleanExtra(CategoryNames.EXTRA_AUTHED, false));
                } else {
                    JsonUtils.putObject(json, "resultStr", URLEncoder.encode(data.getStringExtra(CategoryNames.EXTRA_RESULT)));
                    JsonUtils.putString(json, "type", CategoryNames.TYPE_PLAIN);
                }

                command.sendSucceedResult(json);
            } else {
                String msg = data.getStringExtra(CategoryNames.EXTRA_ERROR_MESSAGE);
                command.sendFailedResult(msg);
            }

        } else {
            command.sendCancelResult();
        }

        return true;
    }
}
