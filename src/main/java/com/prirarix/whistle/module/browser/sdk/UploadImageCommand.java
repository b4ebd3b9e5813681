/*
 * Uploads a previously chosen image. It turns the page's localId into a cached file path through
 * ImageSelectManager, then passes that path to InputChecker.uploadImage with a completion callback
 * and a progress callback. Both callbacks share the browser's progress bar.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.widget.ProgressBar;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

public class UploadImageCommand extends BrowserCommand {

    private static final String KEY_LOCAL_ID = "localId";

    private static final String KEY_IS_SHOW_PROGRESS_TIPS = "isShowProgressTips";

    private static final String KEY_SERVER_URL = "serverUrl";

    public UploadImageCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
    }

    @Override
    public void execute(JSONObject params) {
        // 1.图片的uuid
        String localId = JsonUtils.getString(params, KEY_LOCAL_ID);
        if (localId.startsWith("wslocal://")) {
            localId = localId.replace("wslocal://", "");
        }

        //通过uuid获取file地址
        ImageSelectManager manager = WhistleApplication.getInstance().activityListener;
        String localPath = manager.getCachedImagePath(localId);

        boolean isShowProgressTips = true;
        // Tips stay on when the key is absent or 1; any other number, such as 0 or 2, hides them.
        int i = JsonUtils.getInt(params, KEY_IS_SHOW_PROGRESS_TIPS, 1);
        if (i != 1) {
            isShowProgressTips = false;
        }

        ProgressBar progressBar = proxy.getBrowser().getProgressBar();

        InputChecker.uploadImage(localPath, proxy.getBrowser(), new UploadImageCallback(this, progressBar), new UploadProgressCallback(this, isShowProgressTips, progressBar));
    }
}
