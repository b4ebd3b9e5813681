/*
 * Downloads an image named by the caller's JSON parameters into the app's temp directory. It reads
 * the URL and a progress-tips flag, builds a local file name from the URL's extension, and hands
 * the transfer to FileDownloader. A DownloadImageCallback gets this command, the flag and the
 * browser's progress bar to handle the result.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.widget.ProgressBar;

import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;
import java.util.Random;

import org.json.JSONObject;

public class DownloadImageCommand extends BrowserCommand {

    private static final String KEY_IMAGE_URL = "imageUrl";

    private static final String KEY_IS_SHOW_PROGRESS_TIPS = "isShowProgressTips";

    public DownloadImageCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
    }

    private String generateFileName(String url) {
        String suffix = "";
        String path = url;
        int fragmentPos = path.indexOf('#');
        if (fragmentPos >= 0) {
            path = path.substring(0, fragmentPos);
        }
        int queryPos = path.indexOf('?');
        if (queryPos >= 0) {
            path = path.substring(0, queryPos);
        }
        int pointPos = path.lastIndexOf(".");
        if (pointPos >= 0 && pointPos > path.lastIndexOf("/")) {
            suffix = path.substring(pointPos);
        }

        // The long timestamp and the int are added as numbers before the suffix string is
        // appended, so the name is one number plus the suffix.
        return System.currentTimeMillis() + (new Random().nextInt()) + suffix; //时间戳+随机数+后缀
    }

    @Override
    public void execute(JSONObject params) {
        // 1.获得图片的url
        String imageUrl = JsonUtils.getString(params, KEY_IMAGE_URL);
        //2.是否展示进度条
        boolean isShow = true;
        // Defaults to 1, so an absent key shows progress, and any other value hides it.
        int show = JsonUtils.getInt(params, KEY_IS_SHOW_PROGRESS_TIPS, 1);
        if (show != 1) {
            isShow = false;
        }

        String fileName = WhistleUtils.getTempPath() + File.separator + generateFileName(imageUrl);

        ProgressBar progressBar = proxy.getBrowser().getProgressBar();
        FileDownloader.startDownload(imageUrl, fileName, new DownloadImageCallback(this, isShow, progressBar), true);
    }
}
