/*
 * Opens an app tile when clicked. For any app other than the app center, it first reports a visit
 * for the logged-in user so AppNewInfoCallback can clear the app's new marker. It then launches by
 * type: native apps open their package or a detail page, the app center opens its activity, and
 * proxy and websso apps open their URL with login values added as query parameters. AppLauncher
 * holds the activity, app and application, and picks the system or in-app browser from the app's
 * open_with JSON.
 */
package com.prirarix.whistle.common.listener;

import com.prirarix.whistle.module.appcenter.view.AppCenterActivity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.OpenWithBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * @Description listener for AppBean
 */
public class AppItemClickListener implements View.OnClickListener {

	/**
	 * Built once in the constructor and shared with the visit callback, which reads and updates
	 * the same AppBean.
	 */
	private AppLauncher launcher = null;

	public AppItemClickListener(BaseActivity activity, AppBean app) {
		launcher = new AppLauncher(activity, app);
	}

	@Override
	public void onClick(View v) {
		AppLauncher launcher = this.launcher;
		// 应用中心不检测是否为新应用
		if (!launcher.app.getType().equals(AppBean.AppType.APP_CENTER.value)) {
			// 判断当前用户状态，非登录状态不检测
			UserBean currentUser = WhistleApplication.getInstance().getCurrentUser();
			// Compared by reference: the default user object is the logged-out state, for which no
			// visit is reported.
			if (currentUser != UserBean.getDefaultUser()) {
				String userId = currentUser.getUser_id();
				if (!TextUtils.isEmpty(userId)) {
					String currentUserId = WhistleApplication.getInstance().getCurrentUser().getUser_id();
					// The reply goes to AppNewInfoCallback, which clears the new-app marker on
					// success.
					WhistleApi.getInstance().setAppPv(currentUserId, 1, launcher.app.getApp_id(),
							new AppNewInfoCallback(launcher));
				}
			}
		}
		// Cleared locally right away, whether or not the visit report succeeds.
		launcher.app.setIsNew(false);

		switch (launcher.app.getType()) {
		case "native":
			final NativeAppManager nativeAppManager = launcher.application.nativeAppManager;
			// When the package is missing, the app's detail page is shown instead of a launch.
			if (nativeAppManager.isPackageInstalled(launcher.app.getCustom_info().getPackage_name())) {
				WhistleUtils.openApp(nativeAppManager.application, launcher.app.getCustom_info().getPackage_name(), launcher.app.getCustom_info().getIdentifier());
			} else {
				WhistleUtils.openAppDetail(launcher.activity, launcher.app);
			}
			break;
		case "app_center":
			Intent intent2AppCenter = new Intent(launcher.activity, AppCenterActivity.class);
			launcher.activity.startActivity(intent2AppCenter);
			break;
		case "proxy": {
			String url;
			// Picks the separator before the token. For example, "a.com/x" gets "?", "a.com/x?"
			// gets nothing, and "a.com/x?p=1" gets "&".
			if (launcher.app.getUrl().contains("?")) {
				url = launcher.app.getUrl().endsWith("?") ? "" : "&";
			} else {
				url = "?";
			}
			// The token value is the application's verify code.
			launcher.openUrl(launcher.app.getUrl() + url + "token=" + WhistleApplication.getInstance().getVerifyCode());
			break;
		}
		case "websso": {
			String url;
			final WhistleApplication application = WhistleApplication.getInstance();
			String apiAddr = application.cloudConfig.getUrl_main_server();
			try {
				// Parsed only to take its authority (host and port) for the ip parameter. A
				// malformed server address stops the launch with a toast.
				URL HttpUrl = new URL(apiAddr);
				if (launcher.app.getUrl().contains("?")) {
					url = launcher.app.getUrl().endsWith("?") ? "" : "&";
				} else {
					url = "?";
				}
				// The domain is sent twice, as code and as domain. The verify code is also sent
				// twice, as key and as verify.
				launcher.openUrl(launcher.app.getUrl() + url + "code=" + application.cloudConfig.getDomain() + "&ip="
						+ HttpUrl.getAuthority() + "&key=" + WhistleApplication.getInstance().getVerifyCode()
						+ "&domain=" + application.cloudConfig.getDomain() + "&verify="
						+ WhistleApplication.getInstance().getVerifyCode() + "&eb="
						+ WhistleApplication.getInstance().getEbAddress());
			} catch (MalformedURLException e) {
				e.printStackTrace();
				CustomToast.createWithResource(launcher.activity, R.string.open_with_browser_error, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Holds the activity and app for one launch. The application comes from the activity so native
	 * checks can reach its NativeAppManager.
	 */
	public final static class AppLauncher {
		AppBean app = null;
		BaseActivity activity;
		WhistleApplication application = null;

		public AppLauncher(BaseActivity activity, AppBean app) {
			this.activity = activity;
			this.app = app;
			application = (WhistleApplication) this.activity.getApplication();
		}

		final void openUrl(String url) {
			Gson gson = WhistleUtils.gson;
			// The open_with JSON carries a browser field: "default" opens the system browser, and
			// any other value opens the in-app browser.
			OpenWithBean openWithBean = gson.fromJson(app.getOpen_with(), OpenWithBean.class);
			String browser = openWithBean.getBrowser();
			if ("default".equals(browser)) {
				Intent intent2Default = new Intent();
				intent2Default.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2Default.setAction("android.intent.action.VIEW");
				if (!url.contains("://")) {
					url = "http://" + url;
				}
				Uri content_url = Uri.parse(url);
				intent2Default.setData(content_url);
				try {
					activity.startActivity(intent2Default);
				} catch (Exception e) {
					// Reached when starting the VIEW intent throws, for example when no activity
					// handles it; the user gets a toast instead of a crash.
					CustomToast.createWithResource(activity, R.string.open_browser_failed, Toast.LENGTH_SHORT).show();
				}
			} else {
				WhistleUtils.openInnerBrowser(activity, url, app.getApp_id(), app.getApp_name());
			}
		}
	}

}
