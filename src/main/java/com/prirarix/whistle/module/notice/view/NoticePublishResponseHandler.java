/*
 * Drives the publish flow of a NoticePublishActivity through its request codes. Code 200000 is an
 * image upload and 200001 a file attachment upload: each success moves the head of the matching
 * queue into the uploaded results, then uploads the next item or sends the notice. Code 300000 is
 * the send itself: success clears the draft and opens the success screen; failure re-enables
 * sending. On most failure paths the progress dialog is closed and sendCallback.lastClickTime is
 * reset to 0, which re-enables sending.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.FileResponseBean;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.UrlProvider;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.NoticeFileItemView;
import com.prirarix.whistle.common.widget.NoticeImageItemView;

import java.io.File;

final class NoticePublishResponseHandler extends LoadingResponseCallback {
    @Override
    public final void handleResponse(HttpRequestTask httpRequestTask) {
        NoticeFileInfo noticeFileInfo;
        switch (httpRequestTask.code) {
            // This is the send result. A non-null data field is read as a DataObject that wraps a
            // GetMessageInfoResult.
            case 300000:
                if (httpRequestTask.data != null) {
                    DataObject dataObject = (DataObject) httpRequestTask.data;
                    if (dataObject.isOk()) {
                        // The first entry of msg_info is taken as the sent notice; an empty list
                        // leaves noticeBean null, and then no success screen is opened.
                        NoticeBean noticeBean = ((GetMessageInfoResult) dataObject.getData()).getMsg_info().size() > 0 ? (NoticeBean) ((GetMessageInfoResult) dataObject.getData()).getMsg_info().get(0) : null;
                        this.publishActivity.clearDraftPrefs();
                        this.publishActivity.sendCallback.lastClickTime = 0;
                        LogUtils.i("NoticePublishActivity", "发送成功");
                        if (noticeBean != null) {
                            Intent intent = new Intent(this.publishActivity.context, NoticeSendSucceededActivity.class);
                            // pendingText holds the local path of the first uploaded image, set in
                            // the 200000 branch, and is passed on as picPath.
                            intent.putExtra("picPath", this.publishActivity.pendingText);
                            intent.putExtra("notice", noticeBean);
                            this.publishActivity.startActivity(intent);
                        }
                        this.publishActivity.dismissDialog(this.publishActivity.progressDialog);
                        this.publishActivity.finish();
                        // The duration is reported in whole seconds since startTime. For example,
                        // 45,500 ms becomes 45 after the integer division.
                        StatisticsUtils.onDurationEvent(this.publishActivity.context, "009",StatisticsUtils.buildCommonParams(),(int) ((System.currentTimeMillis() - this.publishActivity.startTime) / 1000));
                        return;
                    } else if (dataObject.getStatus() == 60091) {
                        WhistleUtils.showSingleBtnDialogRes(this.publishActivity.context, R.string.tips, R.string.msg_send_failed_with_receipt_changed, R.string.ok_ok, false, null);
                        this.publishActivity.authorityEnabled = false;
                        this.publishActivity.doNotSaveAuthorityDefaultValue();
                        this.publishActivity.noticeBean.setIs_authoritative(this.publishActivity.authoritativeFlag);
                        NoticePublishActivity.setViewSelected(this.publishActivity.advanceToolButton, !TextUtils.isEmpty(this.publishActivity.sendTimeText));
                        this.publishActivity.sendCallback.lastClickTime = 0;
                        LogUtils.i("NoticePublishActivity", "发送失败");
                        this.publishActivity.dismissDialog(this.publishActivity.progressDialog);
                    } else {
                        // Any other failed status only shows a toast here; the reset and dialog
                        // dismissal below are shared by both failure branches.
                        Context context = this.publishActivity.context;
                        CustomToast.createWithText(this.publishActivity.context.getString(R.string.msg_send_failed), 0).show();
                    }
                    this.publishActivity.sendCallback.lastClickTime = 0;
                    LogUtils.i("NoticePublishActivity", "发送失败");
                    this.publishActivity.dismissDialog(this.publishActivity.progressDialog);
                    return;
                }
                // With no response data the dialog is closed and a failure toast is shown, but
                // lastClickTime is not reset on this path.
                this.publishActivity.dismissDialog(this.publishActivity.progressDialog);
                Context context6 = this.publishActivity.context;
                CustomToast.showText(this.publishActivity.context.getString(R.string.msg_send_failed));
                return;
            case 200000:
                if (httpRequestTask.data != null) {
                    try {
                        // The image upload response is parsed as a FileResponseBean. A JSON syntax
                        // error stops the chain and re-enables sending.
                        this.publishActivity.fileResponse = WhistleUtils.gson.fromJson((String) httpRequestTask.data, FileResponseBean.class);
                    } catch (JsonSyntaxException e) {
                        this.publishActivity.dismissDialog(this.publishActivity.progressDialog);
                        Context context2 = this.publishActivity.context;
                        CustomToast.createWithText(this.publishActivity.context.getString(R.string.network_Unavailable), 0).show();
                        this.publishActivity.sendCallback.lastClickTime = 0;
                        return;
                    }
                    // The local path is recorded only for the first image, when nothing has been
                    // uploaded yet.
                    if (this.publishActivity.uploadedImagePaths.size() == 0) {
                        this.publishActivity.pendingText = (String) this.publishActivity.imageUploadPaths.get(0);
                    }
                    // The head of imageUploadPaths is the image just uploaded. Its server URL is
                    // appended and the head removed, so the queue shrinks by one per response.
                    String file_url = this.publishActivity.fileResponse.getFile_url();
                    this.publishActivity.uploadedImagePaths.add(file_url);
                    this.publishActivity.imageUploadPaths.remove(0);
                    // Images are uploaded first, then attachments, and the notice is sent only
                    // after both queues are empty.
                    if (!this.publishActivity.imageUploadPaths.isEmpty()) {
                        this.publishActivity.uploadImages();
                        return;
                    } else if (!this.publishActivity.uploadFiles.isEmpty()) {
                        this.publishActivity.uploadFirstFile();
                        return;
                    } else {
                        try {
                            this.publishActivity.sendNotice();
                            return;
                        } catch (Exception e2) {
                            this.publishActivity.dismissDialog(this.publishActivity.progressDialog);
                            e2.printStackTrace();
                            return;
                        }
                    }
                } else {
                    // A null result is treated as an upload failure. Each queued image whose local
                    // file no longer exists is removed from the screen and triggers the "image not
                    // found" dialog. If all files exist, a generic upload failure toast is shown
                    // instead.
                    this.publishActivity.dismissDialog(this.publishActivity.progressDialog);
                    boolean z = false;
                    for (int i = 0; i < this.publishActivity.imageUploadPaths.size(); i++) {
                        String str = (String) this.publishActivity.imageUploadPaths.get(i);
                        File file = new File(str);
                        if (!file.exists()) {
                            this.publishActivity.removeImage(new NoticeImageItemView(this.publishActivity.context, NoticePublishActivity.fillFileInfo(file, new NoticeFileInfo())));
                            z = true;
                        }
                    }
                    if (z) {
                        WhistleUtils.showSingleBtnDialogRes(this.publishActivity.context, R.string.hint, R.string.notice_send_image_no_found, R.string.ok, false, null);
                        return;
                    }
                    Context context3 = this.publishActivity.context;
                    CustomToast.createWithText(this.publishActivity.context.getString(R.string.zone_image_upload_failed), 0).show();
                    return;
                }
            case 200001:
                if (httpRequestTask.data != null) {
                    try {
                        this.publishActivity.fileResponse = WhistleUtils.gson.fromJson((String) httpRequestTask.data, FileResponseBean.class);
                    } catch (JsonSyntaxException e3) {
                        Context context4 = this.publishActivity.context;
                        CustomToast.createWithText(this.publishActivity.context.getString(R.string.network_Unavailable), 0).show();
                        this.publishActivity.sendCallback.lastClickTime = 0;
                        this.publishActivity.dismissDialog(this.publishActivity.progressDialog);
                        return;
                    }
                    String file_url2 = this.publishActivity.fileResponse.getFile_url();
                    // The head attachment is cloned, so the queued entry keeps its local path
                    // while the copy added to draftFiles points at download URL plus file_url.
                    NoticeFileInfo noticeFileInfo2 = (NoticeFileInfo) ((NoticeFileInfo) this.publishActivity.uploadFiles.get(0)).clone();
                    noticeFileInfo2.setPath(UrlProvider.getDownloadUrl() + file_url2);
                    this.publishActivity.draftFiles.add(noticeFileInfo2);
                    this.publishActivity.uploadFiles.remove(0);
                    // When both queues are empty the notice is sent; otherwise uploadFirstFile is
                    // called again. A send exception is only logged after closing the dialog.
                    if (this.publishActivity.imageUploadPaths.isEmpty() && this.publishActivity.uploadFiles.isEmpty()) {
                        try {
                            this.publishActivity.sendNotice();
                            return;
                        } catch (Exception e4) {
                            this.publishActivity.dismissDialog(this.publishActivity.progressDialog);
                            e4.printStackTrace();
                            return;
                        }
                    } else {
                        this.publishActivity.uploadFirstFile();
                        return;
                    }
                } else {
                    this.publishActivity.dismissDialog(this.publishActivity.progressDialog);
                    boolean z2 = false;
                    for (int i2 = 0; i2 < this.publishActivity.uploadFiles.size(); i2++) {
                        // Each queued attachment whose local file is missing is removed through a
                        // view built from a clone of its info.
                        noticeFileInfo = (NoticeFileInfo) ((NoticeFileInfo) this.publishActivity.uploadFiles.get(i2)).clone();
                        if (!new File(noticeFileInfo.getPath()).exists()) {
                            this.publishActivity.removeFile(new NoticeFileItemView(this.publishActivity.context, noticeFileInfo));
                            z2 = true;
                        }
                    }
                    if (z2) {
                        WhistleUtils.showSingleBtnDialogRes(this.publishActivity.context, R.string.hint, R.string.notice_send_file_no_found, R.string.ok, false, null);
                        return;
                    } else {
                        CustomToast.createWithResource(this.publishActivity.context, R.string.notice_attachment_upload_failed, 0).show();
                        return;
                    }
                }
            // Request codes other than these three are ignored.
            default:
                return;
        }
    }

    NoticePublishResponseHandler(NoticePublishActivity noticePublishActivity) {
        this.publishActivity = noticePublishActivity;
    }

    final NoticePublishActivity publishActivity;
}
