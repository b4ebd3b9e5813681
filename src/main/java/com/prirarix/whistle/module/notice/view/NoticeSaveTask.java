/*
 * Saves the notice being written as a draft in preferences, then closes the screen. onPreExecute
 * runs on the UI thread, shows a loading dialog and copies the field texts into string fields.
 * doInBackground builds fresh NoticeBean and NoticeContentBean objects on the activity from those
 * copies and other activity state, serializes them with Gson and commits them with the receiver
 * selections through prefsEditor. onPostExecute dismisses the dialog and finishes the activity.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.manager.ExposeSerializeExclusion;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存草稿的异步任务
 */
final class NoticeSaveTask extends AsyncTask<Object, Object, Object> {

    /**
     * These are snapshots of the edit fields, taken on the UI thread in onPreExecute so the
     * background work never touches the views.
     */
    String message = null;
    String title = null;
    String signature = null;
    String signatureTime = null;
    String time = null;
    String location = null;
    private Dialog progressDialog;
    final NoticePublishActivity activity;

    NoticeSaveTask(NoticePublishActivity activity) {
        this.activity = activity;
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        return saveNotice();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // This runs on the UI thread after saveNotice has committed, so the draft is written
        // before the activity closes.
        progressDialog.dismiss();
        activity.finish();
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = WhistleUtils.showLoadingDialog(activity, "", Boolean.valueOf(false));
        message = activity.contentEdit.getText().toString();
        title = activity.titleEdit.getText().toString();
        signature = activity.signatureEdit.getText().toString();
        signatureTime = activity.signatureTimeEdit.getText().toString();
        time = activity.activityTimeText.getText().toString();
        location = activity.locationEdit.getText().toString();
    }

    /**
     * 保存通知的草稿
     */
    private Void saveNotice() {
        // New beans replace whatever the activity held, so the draft reflects only the current
        // input.
        activity.noticeBean = new NoticeBean();
        activity.noticeContent = new NoticeContentBean();

        List<String> contentList = new ArrayList<String>();
        // An empty body leaves the message list unset rather than saving an empty entry.
        if (!TextUtils.isEmpty(message)) {
            contentList.add(message);
            activity.noticeContent.setMessage(contentList);
        }

        activity.noticeBean.setTitle(title);
        activity.noticeBean.setIs_receipt(activity.receiptMode);
        // The send time is parsed with displayDateFormat; on a ParseException only the stack trace
        // is printed, and the draft is saved without a send time.
        if (!TextUtils.isEmpty(activity.sendTimeText)) {
            try {
                activity.noticeBean.setSend_time(activity.displayDateFormat.parse(activity.sendTimeText)
                        .getTime());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        activity.noticeBean.setIs_authoritative(activity.authoritativeFlag);

        activity.noticeContent.setSignature(signature);
        activity.noticeContent.setSignatureTime(signatureTime);

        // Time and location are saved only when hasTimeSet is true; if the time cannot be parsed,
        // the location is still saved.
        if (activity.hasTimeSet) {
            try {
                activity.noticeContent.setTime(activity.displayDateFormat.parse(time).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            activity.noticeContent.setLocation(location);
        }

        // Copying into new lists gives the content bean its own lists instead of the activity's.
        List<String> picArray = new ArrayList<String>();
        for (int i = 0; i < activity.imagePaths.size(); i++) {
            picArray.add(activity.imagePaths.get(i));
        }

        List<NoticeFileInfo> noticeFileInfos = new ArrayList<NoticeFileInfo>();
        for (int i = 0; i < activity.selectedFiles.size(); i++) {
            noticeFileInfos.add(activity.selectedFiles.get(i));
        }

        activity.noticeContent.setImg_path(picArray);
        activity.noticeContent.setFile(noticeFileInfos);

        // The content bean becomes a JSON string stored inside the notice bean, which is then
        // serialized again under notice_bean.
        activity.noticeBean.setMsg_content(WhistleUtils.gson.toJson(activity.noticeContent));
        activity.noticeBean.setReceipt_opt_json(activity.receiptOptJson);

        activity.prefsEditor.putString("notice_bean", WhistleUtils.gson.toJson(activity.noticeBean));
        // ORG_TREE is written every time, but each selection key below is written only when its
        // list is non-empty. An empty selection therefore leaves any earlier value for that key in
        // place.
        activity.prefsEditor.putString("ORG_TREE", activity.selectionManager.orgTreeToJson());
        if (activity.selectedCustomOrgs.size() > 0) {
            activity.prefsEditor.putString("SELECT_CUSTOM_ORG_JSON",
                    activity.selectionManager.groupInfoToJson());
        }
        if (activity.selectedAdhocs.size() > 0) {
            activity.prefsEditor.putString("SELECT_ADHOC_JSON",
                    WhistleUtils.gson.toJson(activity.selectionManager.authAdhocMap));
        }
        if (activity.selectedLabels.size() > 0) {
            activity.prefsEditor.putString("SELECT_LABEL_JSON",
                    WhistleUtils.gson.toJson(activity.selectionManager.authLabelMap));
        }
        if (activity.selectedOrgs.size() > 0) {
            activity.prefsEditor.putString("SELECT_ORG_JSON",
                    activity.selectionManager.orgInfoToJson());
        }
        if (activity.selectedUsers.size() > 0) {
            activity.prefsEditor.putString("SELECT_USER_JSON",
                    activity.selectionManager.orgUserToJson());
        }
        if (activity.selectedFilters.size() > 0) {
            // Filter items use their own Gson built with ExposeSerializeExclusion instead of the
            // shared WhistleUtils.gson.
            activity.prefsEditor.putString(
                    "SELECT_FILTER_JSON",
                    new GsonBuilder().setExclusionStrategies(
                            new ExposeSerializeExclusion(activity.selectionManager)).create()
                            .toJson(activity.selectionManager.filterItemMap));
        }
        // commit() writes synchronously, which here happens on the background thread, and it
        // finishes before onPostExecute runs.
        activity.prefsEditor.commit();
        return null;
    }
}
