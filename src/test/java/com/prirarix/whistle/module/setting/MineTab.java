package com.prirarix.whistle.module.setting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;

/** The "Mine" tab of the main screen, reached as its user reaches it: log in, tap the tab, tap an entry. */
public final class MineTab {
    /**
     * Only static helpers; never instantiated.
     */
    private MineTab() {
    }

    /** Logs the seed account in and opens the Mine tab; returns the main screen. */
    public static Activity open(String account, String password) throws Exception {
        Activity main = AppDriver.logIn(account, password);
        AppDriver.tap(main.findViewById(R.id.tab_mine));
        return main;
    }

    /** Taps the shown view whose text is the label (or its nearest clickable parent); returns the screen opened. */
    public static Activity tap(Activity screen, String label) throws Exception {
        View view = AppDriver.find(AppDriver.layout(screen), label);
        assertTrue("no \"" + label + "\" on " + AppDriver.texts(screen), view != null);
        // Climbs to the nearest clickable ancestor. If there is none, it stops at the root and
        // taps the last view reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Thread.sleep(600); // the app's throttled buttons take one tap each half second
        AppDriver.tap(view);
        return AppDriver.follow(screen);
    }

}
