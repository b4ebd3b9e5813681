/*
 * An in-app web browser screen that reads a URL, an app id and an app name from its launch intent.
 * It sets up a WebView with a session cookie, a JavaScript bridge and its own chrome and page
 * clients, then loads the page. A bottom button bar and a floating drag button are toggled by a
 * paired animation, and a popup menu is shown over a dimming mask. A page can switch the screen to
 * fullscreen through the bridge after readMeta runs. Lifecycle methods pause, blank and destroy
 * the WebView, and report how long the screen stayed open.
 */
package com.prirarix.whistle.module.browser.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment2;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.base.SwipeBackContract;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.DragView;
import com.prirarix.whistle.module.browser.sdk.BrowserProxy;

import java.io.File;
import java.net.URI;

public class InnerBrowser extends IphoneTitleBarActivity<SwipeBackContract,BaseFragment2<SwipeBackContract>> implements View.OnClickListener {

    static final String TAG = InnerBrowser.class.getSimpleName();
    public static final String ACTION_VISIT_WEB = "com.beak.visitweb";
    WebView mWebView;
    WebSettings mSettings = null;
    private WebChromeClient mChromeClient = null;
    private WebViewClient mClient = null;
    /**
     * Appended to the WebView's default user agent in initViews, followed by the install channel
     * in parentheses.
     */
    private static final String USER_AGENT_WHISTLE = " fenvolix";

    /**
     * URL loaded in onCreate. It is saved to and restored from the instance bundle under the key
     * "url".
     */
    String mCurrentUrl = null;

    /**
     * for fullScreen panel
     */
    FrameLayout mFullscreenContainer;
    FrameLayout mContentView;
    /**
     * A non-null value means a custom view is on screen; onBackPressed then asks the chrome client
     * to hide it instead of navigating.
     */
    View mCustomView = null;

    /**
     * Slid in and out by createAnimation, hidden by setFullScreen, and re-themed in onResume.
     */
    private View buttonBar;
    View back;
    private View btnRefresh;
    private View btnQuit;
    private View btnMenu;
    private View btnFailed;
    ProgressBar progressBar;

    private boolean backEnable = false;
    DragView dragView;

    /**
     * Set just before the first load; onDestroy subtracts it from the current time to get the
     * duration it reports.
     */
    private long startTS = 0;
    private String appName;
    private String appId;
    /**
     * 1000 * 30 * 3 = 90,000 ms, which is 90 seconds.
     */
    public static final int THRESHOLD_TIMEOUT = 1000 * 30 * 3;

    /**
     * onDestroy removes this from wvHandler so a pending run cannot fire after the WebView is
     * destroyed.
     */
    Runnable timeoutRunnable = new TimeoutRunnable(this);
    Handler wvHandler = new Handler();

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public View getButtonBar() {
        return buttonBar;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        appId = intent.getStringExtra("app_id");
        appName = intent.getStringExtra("app_name");

        // Must be set before the button bar background is chosen below; onResume reads it again.
        themeSettingManager = application.imSettingManager;
        setContentView(R.layout.inner_brower_layout);

        // findViews must run first because initViews attaches listeners to the views it finds;
        // findViews also adds the mask overlay.
        findViews();

        initViews();

        setProgressBarVisibility(true);
        buttonBar.setBackgroundResource(IMSettingManager.ThemeSelect.createByIndex(themeSettingManager.themeIndex).themeSrcId);

        // Matches the 0–100 range that WebChromeClient reports for page progress.
        progressBar.setMax(100);

        // URI.create throws on malformed syntax and on a null string, so a missing "url" extra
        // also shows the failed panel and sets illegalUrl; loading still goes ahead below.
        try {
            URI uri = URI.create(url);
            url = uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
            failedPanel.setVisibility(View.VISIBLE);
            illegalUrl = true;
        }

        // Removes interfaces that older system WebViews register on their own, so page scripts see
        // only the bridge added below.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setAllowFileAccess(true);
        mSettings.setSupportMultipleWindows(true);

        // setDisplayZoomControls exists from API 11; it hides the on-screen zoom buttons while
        // pinch zoom stays enabled by the built-in controls.
        if (Build.VERSION.SDK_INT >= 11) {
            mSettings.setDisplayZoomControls(false);
        }
        mSettings.setBuiltInZoomControls(true);
        mSettings.setSupportZoom(true);
        // Together with overview mode, the page is laid out at its declared viewport width and
        // then zoomed out to fit the screen.
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);

        mSettings.setDomStorageEnabled(true);

        // Mixed content modes exist from API 21; compatibility mode lets an HTTPS page load some
        // HTTP subresources.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Downloads are not saved here; FileDownloadListener hands the URL to another app.
        mWebView.setDownloadListener(new FileDownloadListener());
        // readMeta's script calls setFullScreen on this bridge by the name "__nativeWhistleProxy".
        mWebView.addJavascriptInterface(new BrowserProxy(this, mWebView, appId),
                "__nativeWhistleProxy");
        mChromeClient = new BrowserChromeClient(this);
        mClient = new BrowserWebViewClient(this);
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mClient);
        startTS = System.currentTimeMillis();

        // The intent URL takes precedence over the saved one: with "a" in the intent and "b" in
        // the bundle, "a" is loaded. If both are empty, mCurrentUrl stays null and null reaches
        // synCookies and loadUrl.
        String urlFromBundle  = null;
        if (savedInstanceState != null) {
            urlFromBundle = savedInstanceState.getString("url");
        }
        if (!TextUtils.isEmpty(url)) {
            mCurrentUrl = url;
        } else if (!TextUtils.isEmpty(urlFromBundle)) {
            mCurrentUrl = urlFromBundle;
        }
        // The cookie is set before loadUrl so the first request already carries it.
        synCookies(mCurrentUrl);
        LogUtils.info(TAG, "onCreate   browser:" + this.toString() + "      url:" + mCurrentUrl);
        mWebView.loadUrl(mCurrentUrl);
    }

    @SuppressWarnings("deprecation")
    public void synCookies(String url) {
        UserBean userBean = application.getCurrentUser();
        String skey;
        // The default user is matched by reference and gets an empty key value, so the cookie is
        // still written, just with nothing after "=".
        if (userBean == UserBean.getDefaultUser()) {
            skey = "";
        } else {
            skey = userBean.getSkey();
        }

        LogUtils.debug(TAG, "cookie is " + (TextUtils.isEmpty(skey) ? "empty" : "set"));
        // createInstance must come before the getInstance().sync() call below.
        CookieSyncManager.createInstance(this);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // The cookie name comes from the service factory; the path "/" and leading-dot domain make
        // it apply to that domain and its subdomains.
        cookieManager.setCookie(url, application.serviceFactory.getKeyName()+ "=" + skey + ";path=/;domain=.campus.example");//根据url 用户cookie 的key=value字符串 设定cookie
        CookieSyncManager.getInstance().sync();//同步cookie
        // Logs only whether a cookie is present, never its value.
        LogUtils.debug(TAG, "cookie get from cookieManager is " + (cookieManager.getCookie(url) != null ? "present" : "absent"));
    }

    /**
     * The reload is posted to the main handler with a 100 ms delay only when a network is
     * connected; otherwise a toast is shown with duration 0, which is Toast.LENGTH_SHORT.
     */
    final void refreshView() {
        if(WhistleUtils.isNetworkConnected(application)){
            application.mainHandler.postDelayed(new ReloadTask(this), 100);
        }else {
            CustomToast.createWithResource(application, R.string.network_Unavailable, 0).show();
        }
    }

    private void findViews() {
        mFullscreenContainer = (FrameLayout) $(R.id.fullscreen_custom_content);
        mContentView = (FrameLayout) $(R.id.main_content);
        mWebView = (WebView) $(R.id.webview_player);
        buttonBar = $(R.id.button_bar);
        back = $(R.id.btn_back);
        btnRefresh = $(R.id.btn_refresh);
        btnQuit = $(R.id.btn_quit);
        btnMenu = $(R.id.btn_menu);
        btnFailed = $(R.id.failed_btn);
        progressBar = (ProgressBar) $(R.id.progress_bar);
        failedPanel = $(R.id.failed_panel);

        createMaskView();
    }

    /**
     * Shown when the URL fails to parse in onCreate, and hidden again on every back navigation.
     */
    View failedPanel;

    /**
     * Records the last requested panel state and is updated before the animation starts.
     */
    boolean buttonPanelShow = false;

    final void showButtonPanel() {
        buttonPanelShow = true;
        createAnimation(true).start();
    }

    final void hideButtonPanel() {
        buttonPanelShow = false;
        createAnimation(false).start();
    }

    /**
     * 创建显示、隐藏菜单面板的动画。
     * true 是显示   false 是隐藏
     */
    private Animator createAnimation(boolean isShow) {
        // 56 dp is the distance the bar slides; at density 3 it is 168 px. Showing moves the bar's
        // translationY from 168 to 0 while the drag button fades from alpha 1 to 0; hiding runs
        // the same values in reverse, both over 300 ms.
        int dis = DensityUtils.dip2px(this, 56);
        int startY = isShow ? dis : 0;
        int endY = isShow ? 0 : dis;
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(buttonBar, "translationY", startY, endY);
        int oldAlpha = isShow ? 1 : 0;
        int newAlpha = isShow ? 0 : 1;
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(dragView, "alpha",oldAlpha , newAlpha);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator1).with(objectAnimator2);
        set.setDuration(300);
        return set;
    }



    private IMSettingManager themeSettingManager;

    @SuppressWarnings("deprecation")
    private void initViews() {
        // Remote WebView debugging is switched on only if an "adb-log" directory exists under the
        // app data path and the device runs API 19 or later.
        File file = new File(WhistleUtils.getAppDataPath() + File.separator + "adb-log");//查看检测目录是否存在，在界面开启调试
        if (file.exists() && file.isDirectory() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        String oldUserAgentString = mWebView.getSettings().getUserAgentString();
        String channel = WhistleUtils.getChannel(this);
        // The result is the default string, then the suffix, then the channel wrapped in
        // parentheses.
        String newUserAgentString = oldUserAgentString + USER_AGENT_WHISTLE + "(" + channel + ")";
        mWebView.getSettings().setUserAgentString(newUserAgentString);
        back.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        btnQuit.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        btnFailed.setOnClickListener(this);

        dragView = new DragView(this);

        dragView.setOnClickListener(new ShowButtonPanelListener(this));
        Resources resources = dragView.app.getResources();
        // The three drag-state backgrounds and the normal background all use the same selector
        // drawable.
        dragView.dragBackground = resources.getDrawable(R.drawable.inner_browser_menu_sel);
        dragView.leftBackground = resources.getDrawable(R.drawable.inner_browser_menu_sel);
        dragView.rightBackground = resources.getDrawable(R.drawable.inner_browser_menu_sel);
        dragView.setBackgroundResource(R.drawable.inner_browser_menu_sel);

        // 16 dp converted by screen density; at density 2.0 the edge margin is 32 px.
        int marginRight = (int) (16 * WhistleUtils.getScreenDensity(this));
        dragView.edgeMargin = marginRight;
        mainPanel.addView(dragView);
        mWebView.setOnTouchListener(new HideButtonPanelTouchListener(this));

        // The drag button starts invisible, so the floating menu is not shown until its visibility
        // is changed.
        titleContainer.setVisibility(View.VISIBLE);
        dragView.setVisibility(View.INVISIBLE);

    }

    @Override
    protected View createLeftView() {
        // The close icon is padded 16 dp horizontally and 4 dp vertically and centered without
        // scaling.
        ImageView btnView = new ImageView(this);
        int iconverticalDistance = DensityUtils.dip2px(this, 4);
        int iconhorizontalDistance = DensityUtils.dip2px(this, 16);
        btnView.setPadding(iconhorizontalDistance, iconverticalDistance, iconhorizontalDistance, iconverticalDistance);
        btnView.setScaleType(ImageView.ScaleType.CENTER);
        btnView.setImageResource(R.drawable.inner_browser_close_sel);
        btnView.setOnClickListener(new FinishClickListener(this));
        return btnView;
    }

    @Override
    protected View createRightView() {
        // The more icon gets horizontal padding only, so it takes the title bar's full height.
        ImageView btnView = new ImageView(this);
        int horizontalDistance = DensityUtils.dip2px(this, 16);
        btnView.setImageResource(R.drawable.inner_browser_more_sel);
        btnView.setScaleType(ImageView.ScaleType.CENTER);
        btnView.setPadding(horizontalDistance, 0, horizontalDistance, 0);
        btnView.setOnClickListener(new MenuClickListener(this));
        return btnView;
    }

    final void showMenuPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_inner_browser_menu, null);
        // Reassigns btnRefresh and btnMenu to the popup's views; the bar's buttons keep the
        // listeners set in initViews.
        btnRefresh = contentView.findViewById(R.id.btn_refresh);
        btnMenu = contentView.findViewById(R.id.btn_default_browser);
        // Created focusable and then set non-focusable, so touches outside the popup reach the
        // mask and its touch listener.
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(false);
        btnRefresh.setOnClickListener(new RefreshClickListener(this, window));
        btnMenu.setOnClickListener(new DefaultBrowserClickListener(this, window));
        // The mask is made visible under the popup and is given the window so its listener can act
        // on it.
        maskView.setVisibility(View.VISIBLE);
        maskView.setOnTouchListener(new PopupTouchDismissListener(this, window));
        window.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The dismiss listener is attached after the popup is already on screen.
        window.setOnDismissListener(new PopupDismissListener(this));
    }

    View maskView;

    private void createMaskView() {
        maskView = new View(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // ARGB color: black with alpha 0x7f, which is 127 of 255, so about half transparent.
        maskView.setBackgroundColor(0x7f000000);
        maskView.setVisibility(View.GONE);
        maskView.setLayoutParams(params);
        // The cast assumes the content view is a ViewGroup; the mask is added last, so it draws
        // above the other children.
        View contentView = getContentView();
        ((ViewGroup) contentView).addView(maskView);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button also clears the failed panel, as onBackPressed does. The refresh and
        // failed-panel buttons both go through refreshView.
        if (id == R.id.btn_back) {
            mWebView.goBack();
            failedPanel.setVisibility(View.GONE);
        } else if (id == R.id.btn_refresh) {
            refreshView();
        } else if (id == R.id.btn_quit) {
            finish();
        } else if (id == R.id.btn_menu) {
            startDefaultBrowser();
        } else if (id == R.id.failed_btn) {
            refreshView();
        }
    }

    /**
     * Set only when the launch URL fails to parse in onCreate.
     */
    boolean illegalUrl = false;

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // onRestoreInstanceState runs after onCreate, so this logs the URL already loaded before
        // it is overwritten with the saved one.
        LogUtils.info(TAG, "onRestoreInstanceState " + mCurrentUrl);
        mCurrentUrl = state.getString("url");
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("url", mCurrentUrl);
        LogUtils.info(TAG, "onSaveInstanceState " + mCurrentUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        LogUtils.info(TAG, "back key pressed");
        // The order matters: a custom view is closed first, then WebView history is walked back,
        // and only with no history does the screen close.
        if (mCustomView != null) {
            mChromeClient.onHideCustomView();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                failedPanel.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // Loading is stopped after the activity is marked finishing; onPause then blanks the page.
        super.finish();

        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }


    final void startDefaultBrowser() {
        // Uses the WebView's current URL rather than mCurrentUrl, so the external browser opens
        // the page the user navigated to.
        String url = mWebView.getUrl();
        if (url == null) {
            LogUtils.error("mq", "url data error, url is null");
            CustomToast.createWithResource(this, R.string.open_browser_failed, Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            try {
                // The catch covers devices with no activity that can handle ACTION_VIEW for the
                // URL.
                startActivity(i);
            } catch (Exception e) {
                CustomToast.createWithResource(InnerBrowser.this, R.string.open_browser_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void readMeta() {
        // The script returns the content attribute of the first meta tag named "full-screen", or
        // an empty string if there is none, and passes it to the bridge. For example, a page with
        // content="yes" sends "yes".
        String script = "javascript:window.__nativeWhistleProxy.setFullScreen( (function (){"
                + "var metas = document.getElementsByTagName('meta');    for (var i=0; i<metas.length; i++) {       if (metas[i].getAttribute(\"name\") == \"full-screen\") {          return metas[i].getAttribute(\"content\");       }    }     return \"\";})() );";
        mWebView.loadUrl(script);
    }

    final void setFullScreen() {
        this.buttonBar.setVisibility(View.GONE);
        // Hides the button bar and sets the window's fullscreen flag; quitFullScreen undoes both.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public void setFullScreen(final boolean fullscreen) {
        // JavaScript bridge methods are called off the UI thread, so the window and view changes
        // are posted with runOnUiThread.
        runOnUiThread(new FullScreenRunnable(this, fullscreen));
    }

    final void quitFullScreen() {
        buttonBar.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears the fullscreen bit directly on the window attributes; FLAG_LAYOUT_NO_LIMITS is
        // cleared as well.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            // The WebView is detached from its parent and emptied before destroy() is called on
            // it.
            ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        wvHandler.removeCallbacks(timeoutRunnable);

        LogUtils.debug(TAG, "activity onDestrpy");
        // The duration event "011" is sent only when the launch intent named an app. The
        // millisecond duration is cast to int, so values above Integer.MAX_VALUE, about 24.8 days,
        // do not fit.
        if (!TextUtils.isEmpty(appName)) {
            long duration = System.currentTimeMillis() - startTS;
            StatisticsUtils.onDurationEvent(this, "011",
                    StatisticsUtils.buildAppParams(appName), (int) duration);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        if (buttonBar != null) {
            // Re-applies the themed background so a theme changed elsewhere shows when the user
            // returns.
            buttonBar.setBackgroundResource(IMSettingManager.ThemeSelect.createByIndex(themeSettingManager.themeIndex).themeSrcId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mWebView != null){
            // Only when finishing: after the blank page, the content view is swapped for an empty
            // FrameLayout before the WebView is paused.
            if(isFinishing()){
                mWebView.loadUrl("about:blank");//结束时加载空白页，停止当前页面
                setContentView(new FrameLayout(this));
            }
            mWebView.onPause();
        }
        LogUtils.debug(TAG, "activity onPause");
    }

    public static int getPhoneAndroidSDK() {
        int version = 0;
        try {
            // Returns the running API level as read from Build.VERSION.SDK_INT.
            version = android.os.Build.VERSION.SDK_INT;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void invokeJS(WebView webView, String jsContent) {
        // Prefixes the script with "javascript:" and loads it: "alert(1)" becomes
        // "javascript:alert(1)". As with any WebView call, it must run on the UI thread.
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append(jsContent);
        webView.loadUrl(builder.toString());
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        // Only logs the new configuration, then lets the base class handle it.
        LogUtils.debug(TAG, "onConfigurationChanged   " + newConfig);
        super.onConfigurationChanged(newConfig);
    }

    final class FileDownloadListener implements DownloadListener {
        @Override
        public final void onDownloadStart(String url, String userAgent, String contentDisposition,
                                          String mimetype, long contentLength) {
            LogUtils.info(TAG, "onDownloadStart:" + url + " " + userAgent + " " + contentDisposition
                    + " " + mimetype + " " + contentLength);
            Uri uri = Uri.parse(url);
            // The URL is handed to whichever app handles ACTION_VIEW; if none does, the exception
            // is caught and a toast is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try{
                startActivity(intent);
            }catch (Exception e){
                CustomToast.createWithText("抱歉，您的手机目前不支持在浏览器下载文件", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
