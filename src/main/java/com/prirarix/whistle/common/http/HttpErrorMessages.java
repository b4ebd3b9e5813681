/*
 * Prebuilds the JSON error strings used for not-found, timeout and parse failures, each pairing a
 * numeric errcode with a localized errmsg.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

final public class HttpErrorMessages {

    /**
     * Built during class initialization, so WhistleApplication.getInstance() must already return
     * the application when this class is first used.
     */
    public static final String notFoundMessage = buildErrorJson(404, R.string.network_Unavailable);
    public static final String timeoutMessage = buildErrorJson(408, R.string.service_unavailable_wording);
    public static final String parseErrorMessage = buildErrorJson(405, R.string.error_parse_data);

    /**
     * 构建统一错误消息json
     *
     * @param errorCode 错误码
     * @param resId     错误文案
     */
    private static String buildErrorJson(int errorCode, int resId) {
        // Example: buildErrorJson(408, id) puts errcode 408 and errmsg set to that resource's
        // text, via JsonUtils.putObject, and returns the JSON text.
        String errorMessage = WhistleApplication.getInstance().getString(resId);
        JSONObject error = new JSONObject();
        JsonUtils.putObject(error, "errcode", Integer.valueOf(errorCode));
        JsonUtils.putObject(error, "errmsg", (Object) errorMessage);
        return error.toString();
    }
}
