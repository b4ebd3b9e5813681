/*
 * Uploads one local file as a multipart POST to the task's URL on a background thread, and reports
 * percent progress to an optional listener. uploadFile builds the entity and stores its total size
 * in contentLength, so the entity's byte-count callbacks can become percentages. It then runs the
 * request and returns the response body only on status 200, else null. onPostExecute turns that
 * string into taskInfo.data (parsed JSON when a response type is set) and passes the task to its
 * callback in every branch.
 */
package com.prirarix.whistle.common.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.utils.LogUtils;

import java.io.File;
import java.util.regex.Pattern;

import org.apache.http.entity.mime.content.FileBody;

public class FileUploadTask extends AsyncTask {
    static final String TAG = FileUploadTask.class.getSimpleName();
    private Activity activity;

    private Dialog progressDialog;
    private boolean dialogEnabled = true;
    private HttpRequestTask taskInfo;

    private InputChecker.ProgressListener progressListener;

    public FileUploadTask(HttpRequestTask task, Activity activity) {
        this(task, activity, null);
    }

    public FileUploadTask(HttpRequestTask task, Activity activity,
                          InputChecker.ProgressListener listener) {
        taskInfo = task;
        this.activity = activity;
        this.progressListener = listener;
    }

    @Override
    protected void onPreExecute() {
        LogUtils.debug(TAG, " dialog : ");
    }

    /**
     * Total multipart size in bytes, set before the request runs so that progress callbacks during
     * sending divide by the real length.
     */
    long contentLength;

    private String uploadFile() {
        String serverResponse = null;
        try {
            org.apache.http.client.methods.HttpPost httpPost = new org.apache.http.client.methods.HttpPost(
                    taskInfo.url);
            ProgressMultipartEntity entity = new ProgressMultipartEntity(
                    new ProgressMultipartEntity.ProgressListener() {
                        @Override
                        public void onProgress(long num) {
                            // Example: 512 of 2048 bytes sent gives 512 / 2048.0 * 100 = 25; the
                            // float cast stops integer division from yielding 0.
                            publishProgress(new Integer[]{(int) (num / (float) contentLength * 100)});
                            LogUtils.debug(
                                    TAG,
                                    "transferred   "
                                            + (int) (num / (float) contentLength * 100)
                                            + "    num:" + num + "   total:"
                                            + contentLength);
                        }
                    });
            httpPost.setEntity(entity);

            // Here taskInfo.body holds a file path, not a request body, and the file's own name
            // becomes the multipart part name.
            File f = new File(taskInfo.body);
            FileBody contentFile = new FileBody(
                    f);
            LogUtils.debug(
                    TAG,
                    " file : " + f.getAbsolutePath() + " rul = "
                            + taskInfo.url);

            entity.addPart(f.getName(), contentFile);

            // Must come after addPart, or the length would not include the file.
            contentLength = entity.getContentLength();
            LogUtils.debug(TAG, " params : " + f.getName());

            org.apache.http.client.HttpClient httpClient = HttpClientFactory.getHttpsClient();

            // execute the request
            org.apache.http.HttpResponse response = httpClient.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            LogUtils.info(TAG, "doInBackground statusCode=" + statusCode);
            if (statusCode == 200) {
                serverResponse = org.apache.http.util.EntityUtils
                        .toString(response.getEntity());
                LogUtils.debug(TAG, " response : " + serverResponse);
            } else {
                LogUtils.error(TAG, "status code is not ok "
                        + statusCode);
                // Releases the unread body on a non-200 response, and the method still returns
                // null.
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable file or a network error, is logged and becomes a
            // null result.
            LogUtils.debug(TAG, " Exception response : " + e);
            serverResponse = null;
        }

        return serverResponse;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return uploadFile();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCancelled(Object result) {
        super.onCancelled((String) result);
        LogUtils.error(TAG, "onCancelled " + result);
    }

    @Override
    protected void onPostExecute(Object response) {
        String result = (String) response;
        LogUtils.info(TAG, "onPostExecute " + result);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        LogUtils.debug(TAG, " dialog : stop");

        if (!TextUtils.isEmpty(result)) {
            // A trimmed body containing text such as "Error500" anywhere counts as a server error
            // and leaves data null, but the callback still runs.
            if (Pattern.compile("Error\\d+").matcher(result.trim()).find()) {
                taskInfo.data = null;
            } else {
                if (taskInfo.responseType != null) {
                    taskInfo.data = HttpRequest.fromJsonResponse(result,
                            taskInfo.responseType);
                } else {
                    taskInfo.data = result;
                }
            }
            taskInfo.callback.handleResponse(taskInfo);
        } else {
            // On a null or empty result the callback still runs, with that null or empty string as
            // data.
            taskInfo.data = result;
            taskInfo.callback.handleResponse(taskInfo);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        LogUtils.error(TAG, "onCancelled -- none result");
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate((Integer[]) values);
        if (progressListener != null) {
            // Forwards only the first value, the percentage published from uploadFile.
            progressListener.onProgress(((Integer[]) values)[0]);
        }
    }

}
