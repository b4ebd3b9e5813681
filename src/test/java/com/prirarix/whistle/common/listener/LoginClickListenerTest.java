/*
 * Tests the login flow and the request rules of WhistleApi, and supplies the helpers the other
 * tests import. Result catches a finished request, await waits while running the main looper, call
 * returns a request's DataObject, and logIn performs a full login. logIn fetches the school list,
 * stores the first school's cloud config in WhistleApplication, then clicks LoginClickListener and
 * returns once the login screen has started another activity. The tests check the stored user and
 * session code, a logout with a kick-off code when a stale session code is sent, and the error
 * DataObject returned for an unreachable URL.
 */
package com.prirarix.whistle.common.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.GetSchoolCloudConfigResultBean;
import com.prirarix.whistle.common.entity.GetSchoolListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.SchoolListCallback;
import com.prirarix.whistle.common.http.WhistleApi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** Logging in against the school server stand-in, and the request path's rules that later requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginClickListenerTest {

    /**
     * Records only the finished task. A null task means no response has arrived yet, which call
     * and the kicked-session test rely on.
     */
    public static final class Result extends LoadingResponseCallback {
        HttpRequestTask task;

        @Override
        public void handleResponse(HttpRequestTask task) {
            this.task = task;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        SchoolServer.start();
    }

    @Before
    public void mountSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Polls done until it returns true, and fails after 15 seconds. Each round runs pending
     * main-looper work so that callbacks posted to the main thread can run, then sleeps 20 ms
     * before checking again.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Blocks until result holds a task and casts its data to DataObject; callers cast getData
     * further to the bean they expect.
     */
    public static DataObject<?> call(Result result) throws Exception {
        await(() -> result.task != null);
        return (DataObject<?>) result.task.data;
    }

    /** Picks the first school of the list and logs in as the screens do; returns the login screen. */
    public static Activity logIn(String account, String password) throws Exception {
        WhistleApi api = WhistleApi.getInstance();
        Result list = new Result();
        api.getAppConfig(new SchoolListCallback(api, list));
        // Takes the first school in the list; its eb and domain select the cloud config requested
        // next.
        GetSchoolListResultBean.SchoolItemInfo school = ((GetSchoolListResultBean) call(list).getData()).getItems().get(0);
        Result info = new Result();
        api.sendInitMessage(school.getEb(), school.getDomain(), info);
        CloudConfig config = ((GetSchoolCloudConfigResultBean) call(info).getData()).getItems().get(0);
        // Later requests take their URL from this config, as the 404 test shows by editing it.
        WhistleApplication.getInstance().setCloudConfig(config);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText user = new EditText(activity);
        user.setText(account);
        EditText pwd = new EditText(activity);
        pwd.setText(password);
        // Clears earlier started activities so the wait below sees only the one started by this
        // login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        new LoginClickListener(activity, user, pwd).onClick(new View(activity));
        // Login counts as done once the activity has asked to start another activity; the caller
        // reads which one.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    @Test
    public void loginSavesTheUserAndOpensTheMainScreen() throws Exception {
        Activity login = logIn("t001", "teacher123");
        WhistleApplication app = WhistleApplication.getInstance();
        // getNextStartedActivity takes the intent that logIn only peeked at.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("com.prirarix.whistle.module.mainpage.view.MainActivity", next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("王老师", app.getCurrentUser().getName());
        // A non-empty verify code after login is the session code that later requests carry.
        assertFalse(app.getVerifyCode().isEmpty());
        assertTrue(app.hasConfigFile());
        assertNotNull(app.noticeManager.noticeDatabase);
    }

    @Test
    public void requestsCarryTheSessionAndAKickedSessionLogsOut() throws Exception {
        logIn("t001", "teacher123");
        WhistleApplication app = WhistleApplication.getInstance();
        Result ok = new Result();
        WhistleApi.getInstance().getUsrAuthority(ok);
        DataObject<?> answer = call(ok);
        assertTrue(answer.getMsg(), answer.isOk());
        assertTrue(answer.getData() instanceof AuthorityListBean);

        String stale = app.getVerifyCode();
        logIn("t001", "teacher123"); // the same account on another device ends the first session
        // Puts the old code back on the current user, so the next request carries a session the
        // server has already ended.
        app.getCurrentUser().setVerify(stale);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Result kicked = new Result();
        WhistleApi.getInstance().getUsrAuthority(kicked);
        // The kick-off shows up as the application starting the login screen, not as a callback on
        // kicked.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.prirarix.whistle.module.login.view.LoginActivity", next.getComponent().getClassName());
        // The login screen is started with 10001 in the is_kick_off extra, and the current user is
        // cleared.
        assertEquals(10001, next.getIntExtra("is_kick_off", 0));
        assertNull(app.currentUser);
        // The kicked request's own callback never receives a task.
        assertNull(kicked.task);
    }

    @Test
    public void unreachableActionAnswersWithTheNetworkErrorEnvelope() throws Exception {
        logIn("t001", "teacher123");
        WhistleApplication app = WhistleApplication.getInstance();
        // Points the main server URL at a script that does not exist, so the request gets an HTTP
        // 404.
        app.cloudConfig.setUrl_main_server(app.cloudConfig.getUrl_main_server().replace("index.php", "missing.php"));
        Result missing = new Result();
        WhistleApi.getInstance().getUsrAuthority(missing);
        DataObject<?> answer = call(missing);
        // The failure still arrives as a DataObject through the normal callback, with the HTTP
        // status and isOk false, and the user stays logged in.
        assertEquals(404, answer.getStatus());
        assertFalse(answer.isOk());
        assertNotNull(app.currentUser);
    }
}
