/*
 * Validates the comment form of AppCommentActivity and, if it passes, submits it. The checks run
 * in order: a zero rating, empty trimmed text, then a negative remaining-character count. The
 * first check that fails shows its toast and stops. Otherwise a loading dialog is shown and a GET
 * request is built from the app id, the encoded comment and the integer score. The request is
 * executed with a CommentSubmitCallback that is given that dialog. The remaining-character count
 * is the text CommentTextWatcher writes into wordsLimitView.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Dialog;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.ObjectResponseType2;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;

final class CommentSubmitListener implements android.view.View.OnClickListener {
    final AppCommentActivity activity;

    CommentSubmitListener(final AppCommentActivity appcommentactivity) {
        activity = appcommentactivity;
    }

    @Override
    public final void onClick(final View view) {
        if (activity.ratingBar.getRating() == 0.0F) {
            CustomToast.createWithResource(activity, R.string.comment_rating_null, 0).show();
        } else if (activity.contentEdit.getText().toString().trim().length() == 0) {
            CustomToast.createWithResource(activity, R.string.comment_et_null, 0).show();
        } else if (Integer.parseInt(activity.wordsLimitView.getText().toString()) < 0) {
            CustomToast.createWithResource(activity, R.string.content_too_long, 0).show();
        } else {
            Dialog dialog = WhistleUtils.showLoadingDialog(activity, activity.getString(R.string.sending_comment), Boolean.valueOf(false));
            String s = activity.appId;
            // The trimmed text is URL-encoded with the platform default charset before it goes
            // into the parameter map.
            String s1 = URLEncoder.encode(activity.contentEdit.getText().toString().trim());
            // The float rating is truncated, so a rating of 3.5 is sent as score 3.
            int i = (int) activity.ratingBar.getRating();
            // The callback gets the dialog created above, so the response path has access to it.
            CommentSubmitCallback commentsubmitcallback = new CommentSubmitCallback(this, dialog);
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("app_id", s);
            hashmap.put("comment", s1);
            hashmap.put("score", String.valueOf(i));
            ObjectResponseType2 objectresponsetype2 = new ObjectResponseType2(WhistleApi.getInstance());
            Type type = objectresponsetype2.getType();
            HttpExecutor.execute(new HttpRequestTask(0x61a88, "m=comment&a=add", hashmap, commentsubmitcallback, type, HttpRequest.HttpMethod.GET));
        }
    }
}
