/*
 * Tests where WelcomeActivity sends the user. launch builds the activity with the given intent,
 * requires it to finish at once and returns the intent it started. With no school chosen, it
 * starts the select_school action and passes the type extra through. With a saved cloud config it
 * starts LoginActivity. After a user logs in, clearing the app's cached config and user and
 * rerunning onCreate must reload both from storage, and the main screen is then started with the
 * msg_id extra carried over.
 */
package com.prirarix.whistle.module.welcome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvolix.school.K12Application;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static Intent launch(Intent extras) {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, extras).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void noSchoolChosenGoesToSchoolSelection() {
        // The routing runs under K12Application, the application class the test environment
        // builds.
        assertSame(K12Application.class, RuntimeEnvironment.getApplication().getClass());
        Intent next = launch(new Intent().putExtra("type", 2));
        assertEquals("com.fenvolix.select_school", next.getAction());
        // The default of -1 makes a missing extra fail instead of matching.
        assertEquals(2, next.getIntExtra("type", -1));
    }

    @Test
    public void schoolChosenGoesToLoginAndCachedUserToMainAfterRestart() {
        WhistleApplication app = WhistleApplication.getInstance();
        CloudConfig school = new CloudConfig();
        school.setDomain("demo.school");
        app.setCloudConfig(school);
        // Saved now so the simulated restart below can read the config back.
        app.saveConfig(false);
        assertEquals("com.prirarix.whistle.module.login.view.LoginActivity",
                launch(new Intent()).getComponent().getClassName());
        UserBean user = new UserBean();
        user.setUser_id("1001");
        user.setName("王老师");
        app.onUserLogin(user);

        // Clearing these fields and rerunning onCreate stands for a restart, so anything read back
        // must come from what was saved.
        app.cloudConfig = null;
        app.currentUser = null;
        app.onCreate();
        assertEquals("demo.school", app.getServerDomain());
        assertEquals("王老师", app.getCurrentUser().getName());
        assertTrue(app.hasConfigFile());
        Intent next = launch(new Intent().putExtra("msg_id", "7"));
        assertEquals("com.prirarix.whistle.module.mainpage.view.MainActivity", next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("msg_id"));
    }
}
