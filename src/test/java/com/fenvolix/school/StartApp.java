package com.fenvolix.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the school server stand-in on loopback, then the app from its manifest (K12Application and the
 * launcher), following the screens it opens; prints the screen of the first start (the school selection), then
 * logs the seed teacher in and prints the screen that the next start, with the remembered login, lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Runs the test through JUnitCore, so the Robolectric runner sets up the app. The exit code is
     * 0 only if the test passes.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launchShowsSchoolsThenTheRememberedLoginLandsOnTheMainScreen() throws Exception {
        System.out.println("School server stand-in at " + AppDriver.server().url());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity first = AppDriver.launch();
        // Waits for at least 3 texts, so the school list has arrived before printing.
        AppDriver.await(() -> AppDriver.texts(first).size() >= 3);
        print(first);
        assertEquals("com.fenvolix.school.activity.SelectSchoolActivity", first.getClass().getName());

        // Leaves the login in place, so the restart below starts with it remembered.
        AppDriver.logIn("t001", "teacher123");
        System.out.println("Logged in: " + AppDriver.app().getCurrentUser().getName());
        // A new application create on the same data. Without the remembered login this would not
        // land on the main screen.
        Activity next = AppDriver.restart();
        AppDriver.idle();
        print(next);
        assertEquals("com.prirarix.whistle.module.mainpage.view.MainActivity", next.getClass().getName());
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppDriver.texts(screen))
            System.out.println("  " + text);
    }
}
