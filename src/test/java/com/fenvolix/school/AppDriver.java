package com.fenvolix.school;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.HttpExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import schoolserver.SchoolServer;

/**
 * Drives the app as its user does, for the tests and the start: the school server stand-in on loopback, the
 * launcher from the manifest, the screens that each one starts, the school's pick and a seed account's login
 * through the login screen's own fields and button.
 */
public final class AppDriver {
    private static Application seeded;
    private static long lastTap;

    /** The last activity intent that the app started, opened or not. */
    public static Intent started;

    private AppDriver() {
    }

    /** The school server stand-in, at its seed for each test (each test runs a freshly installed app). */
    public static SchoolServer server() throws Exception {
        SchoolServer server = null;
        for (long end = System.currentTimeMillis() + 120000; server == null; ) {
            try {
                server = SchoolServer.start();
            } catch (java.net.BindException e) { // the port is taken by another run on this machine: wait for it
                assertTrue("school server port taken", System.currentTimeMillis() < end);
                Thread.sleep(500);
            }
        }
        if (seeded != RuntimeEnvironment.getApplication()) {
            seeded = RuntimeEnvironment.getApplication();
            server.reseed();
            // a new install: the local broadcasts of the last test's screens reach none of this one's
            java.lang.reflect.Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
            local.setAccessible(true);
            local.set(null, null);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
        return server;
    }

    public static WhistleApplication app() {
        return WhistleApplication.getInstance();
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until done (the server and the worker thread answer meanwhile), at most 15 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        idle();
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /** Opens the activity that the intent names, as the system resolves it from the manifest. */
    public static Activity open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertTrue("no activity for " + intent, info != null);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** The system takes the screen down and makes it again from its saved state (a rotation, or the app's process restored). */
    public static Activity recreate(Activity screen) throws Exception {
        Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        Bundle saved = new Bundle();
        system.callActivityOnPause(screen);
        system.callActivityOnSaveInstanceState(screen, saved);
        system.callActivityOnStop(screen);
        system.callActivityOnDestroy(screen);
        Activity again = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(saved).get();
        idle();
        return again;
    }

    /**
     * Opens the activities that the app starts, one after another, and returns the last one opened (the given
     * screen when none is started). A started activity whose class is not in the build stays in {@link #started}.
     */
    public static Activity follow(Activity screen) throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started = next;
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            try {
                Class.forName(info.activityInfo.name);
            } catch (ClassNotFoundException e) {
                return screen;
            }
            screen = open(next);
        }
        return screen;
    }

    /** Starts the app from its launcher and returns the screen it lands on. */
    public static Activity launch() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        return follow(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** The next start of the app (a new process on the same data): the application is created again. */
    public static Activity restart() throws Exception {
        WhistleApplication app = app();
        app.currentUser = null;
        app.cloudConfig = null;
        app.onCreate();
        return launch();
    }

    /**
     * Taps the view, as the user does: not sooner than 0.6 s after the last tap (the app ignores quicker repeats),
     * then waits (at most 15 s) until the requests that the tap sent are answered and their answers handled.
     */
    public static void tap(View view) throws Exception {
        long wait = lastTap + 600 - System.currentTimeMillis();
        if (wait > 0)
            Thread.sleep(wait);
        idle();
        ThreadPoolExecutor http = (ThreadPoolExecutor) HttpExecutor.executor;
        long earlier = http.getTaskCount() - http.getCompletedTaskCount();
        assertTrue("can't tap " + view, view.isEnabled() && view.performClick());
        lastTap = System.currentTimeMillis();
        idle();
        for (long end = lastTap + 15000; System.currentTimeMillis() < end
                && http.getCompletedTaskCount() < http.getTaskCount() - earlier; idle())
            Thread.sleep(20);
        idle();
    }

    /** Starts the app on this device (as a new one: no session of an earlier login), picks the seed school if asked. */
    public static Activity loginScreen() throws Exception {
        server();
        if (app().currentUser != null) {
            EMClient.getInstance().logout(false);
            app().onUserLogin(null);
        }
        Activity screen = launch();
        if (screen.getClass().getName().equals("com.fenvolix.school.activity.SelectSchoolActivity")) {
            Activity school = screen;
            await(() -> layout(school).findViewById(R.id.friends_item) != null);
            tap(school.findViewById(R.id.friends_item));
            await(() -> school.isFinishing());
            screen = follow(school);
        }
        return screen;
    }

    /** Types the account and password into the login screen and taps its button; returns the screen it lands on. */
    public static Activity submit(Activity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(login.findViewById(R.id.btn_login));
        await(() -> login.isFinishing());
        return follow(login);
    }

    /** Starts the app, picks the seed school if asked, logs the account in; returns the screen it lands on. */
    public static Activity logIn(String account, String password) throws Exception {
        return submit(loginScreen(), account, password);
    }

    /** Measures and lays the screen out at phone size, so that lists make their rows. */
    public static View layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The texts that the screen shows, in view order. */
    public static List<String> texts(Activity screen) {
        return texts(layout(screen));
    }

    /** The texts that the view and those in it show, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The first shown view that displays the text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
