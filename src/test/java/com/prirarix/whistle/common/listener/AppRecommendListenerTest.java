/*
 * Uses AppRecommendListener and SubscriptionClickListener against the school server to add an app
 * to the user's collection and then subscribe to it. Each check reads the app back from the server
 * through find, not only from the local AppBean or item map. Waiting relies on the await and call
 * helpers of LoginClickListenerTest, which run the main looper until a condition holds.
 */
package com.prirarix.whistle.common.listener;

import static com.prirarix.whistle.common.listener.LoginClickListenerTest.await;
import static com.prirarix.whistle.common.listener.LoginClickListenerTest.call;
import static com.prirarix.whistle.common.listener.LoginClickListenerTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ImageView;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.WhistleApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.Map;

import schoolserver.SchoolServer;

/** Adding an app to "My apps" and subscribing to it from the app center, against the school server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendListenerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SchoolServer.start();
    }

    /**
     * With a null id, returns the first listed app that is neither recommended, collected nor
     * subscribed, so the test starts from an app it can still add. With an id, returns the app
     * with that id. Throws AssertionError when nothing matches.
     */
    static AppBean find(String appId) throws Exception {
        LoginClickListenerTest.Result found = new LoginClickListenerTest.Result();
        // Each call re-runs the search on the server, so later lookups see what the listeners
        // changed.
        WhistleApi.getInstance().searchApp("", "opening", found);
        for (AppBean app : ((GetAllSchoolAppResultBean) call(found).getData()).getList_data())
            if (appId == null ? !app.isRecommend() && !app.isCollection() && !app.isSubscribe() : app.getApp_id().equals(appId))
                return app;
        throw new AssertionError("no app");
    }

    @Test
    public void addingAnAppKeepsItInMyAppsAndSubscribingFollowsIt() throws Exception {
        // Marks external storage as mounted before login, as the @Before of LoginClickListenerTest
        // does for its own tests.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("t001", "teacher123");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppBean app = find(null);
        Map<String, Object> item = new HashMap<>();
        // These are the key names the listener writes into item; isCollection is read back from
        // item below.
        String[] keys = { "app_icon", "app_name", "app_describe", "item_click", "isCollection", "collectionClick" };
        ImageView icon = new ImageView(activity);
        new AppRecommendListener(activity, app, WhistleApplication.getInstance().nativeAppManager, null, item, keys).onClick(icon);
        // The add request finishes asynchronously, and the icon becoming selected is the sign that
        // it is done.
        await(icon::isSelected);
        assertEquals(true, item.get("isCollection"));
        // Reloads the app from the server to confirm that the collection was stored there and not
        // only in item.
        assertTrue(find(app.getApp_id()).isCollection());

        ImageView follow = new ImageView(activity);
        new SubscriptionClickListener(activity, app, WhistleApplication.getInstance().nativeAppManager, follow).onClick(follow);
        await(follow::isSelected);
        // The listener updates the same AppBean in place, and the server copy must agree with it.
        assertTrue(app.isSubscribe());
        assertTrue(find(app.getApp_id()).isSubscribe());
    }
}
