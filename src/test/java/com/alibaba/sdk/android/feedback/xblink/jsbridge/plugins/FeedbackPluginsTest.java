/*
 * Opens the feedback activity through FeedbackAPI under Robolectric and calls JS-bridge plugins on
 * it the way the web page would. It reads back what reached the page, or what changed on screen.
 * Successful calls return data built from the API's init and ext info, restyle the toolbar or show
 * an error dialog. Bad calls come back as false with an error code.
 */
package com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPluginsTest {
  private FeedbackActivity screen;

  @Before
  public void openScreen() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    FeedbackAPI.init(app, "k12");
    // These ext info values come back from InfoHandler under "feedback_message_attri".
    FeedbackAPI.setAppExtInfo(new JSONObject("{\"hidden_info\":{\"name\":\"张老师\"}}"));
    FeedbackAPI.openFeedbackActivity();
    // openFeedbackActivity only records a start intent here, so the activity is built from that
    // intent.
    screen = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
  }

  // what the page's onBridgeResult(id, ok, result) receives: "ok result"
  private String call(String plugin, String action, String params) {
    screen.bridge.call(plugin, action, params, "7");
    // The WebView is the second child of the toolbar's parent.
    WebView page = (WebView) ((ViewGroup) screen.toolBar.getParent()).getChildAt(1);
    String js = shadowOf(page).getLastEvaluatedJavascript();
    return js.substring("onBridgeResult(\"7\",".length(), js.length() - 1).replaceFirst(",", " ");
  }

  @Test
  public void pageCallsReachThePluginsOnTheFeedbackScreen() throws Exception {
    String info = call("InfoHandler", "getInfo", "{}");
    // The substring skips "true " and leaves the result JSON.
    JSONObject data = new JSONObject(info.substring(5)).getJSONObject("data");
    assertEquals("true", info.substring(0, 4));
    assertEquals("张老师", new JSONObject(data.getString("feedback_message_attri")).getJSONObject("hidden_info").getString("name"));
    assertEquals("com.fenvolix.school", data.getString("appPackage"));

    screen.bridge.call("ToolBarHandler", "setToolBar", "{\"navbar\":{\"style\":{\"color\":\"#ff0000\",\"backgroundColor\":\"#00ff00\"}}}", "8");
    assertEquals(Color.RED, screen.toolBar.getCurrentTextColor());
    assertEquals(Color.GREEN, ((ColorDrawable) screen.toolBar.getBackground()).getColor());

    screen.bridge.call("ErrorPresenter", "presentError", "{\"errorMsg\":\"网络异常\",\"errorCode\":3}", "9");
    assertEquals("网络异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
  }

  @Test
  public void signsWithTheAppSecretAndAnswersBadCallsWithErrors() {
    // The signature depends on the appSecret in the custom info map. It is removed before the next
    // calls so that they run without it.
    FeedbackAPI.mFeedbackCustomInfoMap.put("appSecret", "key");
    assertEquals("true {\"data\":\"de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9\"}",
        call("SignHandler", "sign", "{\"data\":\"The quick brown fox jumps over the lazy dog\"}"));
    FeedbackAPI.mFeedbackCustomInfoMap.remove("appSecret");
    // Bad params give HY_PARAM_ERR. An unknown action or an unknown plugin both give
    // HY_NO_HANDLER.
    assertEquals("false {\"ret\":\"HY_PARAM_ERR\"}", call("LoginStatusHandler", "onLoginStatus", "{\"code\":1}"));
    assertEquals("false {\"ret\":\"HY_NO_HANDLER\"}", call("InfoHandler", "getNothing", "{}"));
    assertEquals("false {\"ret\":\"HY_NO_HANDLER\"}", call("NoSuchPlugin", "log", "{}"));
  }
}
