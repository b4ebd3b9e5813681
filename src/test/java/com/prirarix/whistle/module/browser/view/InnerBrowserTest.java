/*
 * Drives the inner browser as a logged-in student opens a school app from the collected apps and
 * loads pages in it. Robolectric's WebView only records the URLs it is asked to load, so loadPage
 * does the engine's part. It fetches the last loaded URL from the test server with the browser's
 * cookies, adds it to history, and calls the WebViewClient and WebChromeClient callbacks. The test
 * checks the token in the URL, the login cookie, the title, the ready call made to the page, link
 * handling, back and quit. BrowserProxyTest reaches its page through openMyFirstApp.
 */
package com.prirarix.whistle.module.browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.AppItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class InnerBrowserTest {

    /** Logs the student in, fetches "my apps" as the home page does and taps the first one. */
    public static InnerBrowser openMyFirstApp() throws Exception {
        BaseActivity home = (BaseActivity) AppDriver.logIn("s001", "student123");
        // A one-element array lets the callback hand task.data out to the await, since an
        // anonymous class can only capture effectively final locals.
        final Object[] answer = new Object[1];
        // Requests page 0 with up to 10 entries, and the first entry is opened.
        WhistleApi.getInstance().getCollectionList(0, 10, new LoadingResponseCallback() {
            @Override
            public void handleResponse(HttpRequestTask task) {
                answer[0] = task.data;
            }
        });
        AppDriver.await(() -> answer[0] != null);
        List<AppBean> apps = ((DataObject<GetAllFavoriteResultBean>) answer[0]).getData().getCollection().getList_data();
        // The click listener is called directly with a null view, and follow then returns the
        // activity it started.
        new AppItemClickListener(home, apps.get(0)).onClick(null);
        return (InnerBrowser) AppDriver.follow(home);
    }

    /** What the page engine does with a loaded URL: fetch it with the browser's cookies, start, title, finish. */
    static String loadPage(InnerBrowser browser) throws Exception {
        ShadowWebView web = shadowOf(browser.mWebView);
        String url = web.getLastLoadedUrl();
        URLConnection connection = new URL(url).openConnection();
        // The login cookie is forwarded so the server sees the logged-in account. When there is no
        // cookie for the URL, the request goes out without one.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        String html;
        try (InputStream in = connection.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The URL goes into the shadow's history before the callbacks run, which lets back go back
        // in the test below.
        web.pushEntryToHistory(url);
        browser.mWebView.getWebViewClient().onPageStarted(browser.mWebView, url, null);
        // The title pattern has no DOTALL flag, so the title must sit on one line, and find takes
        // the first one.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(title.find());
        browser.mWebView.getWebChromeClient().onReceivedTitle(browser.mWebView, title.group(1));
        // The callbacks run in the order started, title, finished. After finished, the test
        // expects __onReady to be the last URL loaded.
        browser.mWebView.getWebViewClient().onPageFinished(browser.mWebView, url);
        AppDriver.idle();
        return url;
    }

    @Test
    public void aSchoolAppOpensInTheInnerBrowserWithTheLoginAndItsTitle() throws Exception {
        InnerBrowser browser = openMyFirstApp();
        String url = loadPage(browser);

        // The app URL is built from the server URL: "index.php" is removed, then the last
        // directory, and /app/101 is appended with the account's verify code as token. For a
        // server path /api/index.php this gives /app/101?token=<code>.
        assertTrue(url, url.startsWith(AppDriver.server().url().replace("index.php", "")
                .replaceAll("/[^/]*/$", "/app/101?token=" + AppDriver.app().getVerifyCode())));
        assertTrue(CookieManager.getInstance().getCookie(url).contains(
                AppDriver.app().serviceFactory.getKeyName() + "=" + AppDriver.server().skey("s001")));
        assertEquals("成绩查询", browser.titleView.getText().toString());
        assertEquals(View.GONE, browser.progressBar.getVisibility());
        assertEquals("javascript:Whistle.__onReady();", shadowOf(browser.mWebView).getLastLoadedUrl());

        // a link on the page: the next page gets the login cookie too; back returns to the first
        String link = url.replaceAll("/app/101.*", "/app/102");
        // A result of false means the WebView loads the link itself rather than the app taking it
        // over.
        assertFalse(browser.mWebView.getWebViewClient().shouldOverrideUrlLoading(browser.mWebView, link));
        browser.mWebView.loadUrl(link);
        loadPage(browser);
        assertEquals("校园公告板", browser.titleView.getText().toString());
        // With two history entries, back asks the WebView to go back exactly once.
        AppDriver.tap(browser.back);
        assertEquals(1, shadowOf(browser.mWebView).getGoBackInvocations());
        AppDriver.tap(browser.findViewById(R.id.btn_quit));
        assertTrue(browser.isFinishing());
    }
}
