/*
 * Verifies that PreferenceCache keeps values per current user while GlobalPrefs values survive a
 * change of user. The user is switched by replacing WhistleApplication.currentUser directly.
 * Values are written as 1001, read as 1002, and then read again as 1001.
 */
package com.prirarix.whistle.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvolix.school.K12Application;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = K12Application.class)
public class PreferenceCacheTest {

    /**
     * Builds a UserBean from JSON holding only user_id, which is enough for the cache to pick that
     * user's store without any server login.
     */
    private static void login(WhistleApplication app, String userId) {
        app.currentUser = WhistleUtils.gson.fromJson("{\"user_id\":\"" + userId + "\"}", UserBean.class);
    }

    @Test
    public void eachUserKeepsOwnPreferencesWhileGlobalOnesAreShared() {
        WhistleApplication app = (WhistleApplication) RuntimeEnvironment.getApplication();
        login(app, "1001");
        PreferenceCache.putString("chat_draft_g1", "明天交作业");
        PreferenceCache.putInt("themeIndex", 3);
        GlobalPrefs.putBoolean("is_show_guide_main", true);

        login(app, "1002");
        // User 1002 gets the defaults, null and 0, for keys that 1001 set.
        assertNull(PreferenceCache.getString("chat_draft_g1", null));
        assertEquals(0, PreferenceCache.getInt("themeIndex", 0));
        // The global flag written while 1001 was current reads back as true under 1002 through
        // getBoolean2.
        assertEquals(true, GlobalPrefs.getBoolean2("is_show_guide_main", false));

        login(app, "1001");
        assertEquals("明天交作业", PreferenceCache.getString("chat_draft_g1", null));
        // remove clears only this key, so the themeIndex of 1001 is still 3.
        PreferenceCache.remove("chat_draft_g1");
        assertNull(PreferenceCache.getString("chat_draft_g1", null));
        assertEquals(3, PreferenceCache.getInt("themeIndex", 0));
    }
}
