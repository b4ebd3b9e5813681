/*
 * Hides the soft keyboard when the bridge sends the down action. It needs FeedbackAPI.mContext for
 * the input method service and FeedbackAPI.activity, whose decor view supplies the window token;
 * returning false tells the bridge the call was not handled.
 */
package com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsPlugin;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsResponder;

public class KeyboardHider extends JsPlugin {
    @Override
    public final boolean execute(String action, String params, JsResponder responder) {
        if (FeedbackAPI.mContext != null && "down".equals(action)) {
            try {
                InputMethodManager imm = (InputMethodManager) FeedbackAPI.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(FeedbackAPI.activity == null){
                    Log.d("WXKeyboard", "Feedback activity has not initialized");
                    // Until the activity has been set, down is reported as unhandled.
                    return false;
                }
                else{
                    imm.hideSoftInputFromWindow(FeedbackAPI.activity.getWindow().getDecorView().getWindowToken(), 0);
                    Log.d("WXKeyboard", "hideSoftInputFromWindow ok");
                    return true;
                }
            } catch (Exception e) {
                // Exceptions from the service lookup or the window chain are only logged, and the
                // method falls through to return false.
                Log.d("WXKeyboard", e.getMessage());
            }
        }
        return false;
    }
}
