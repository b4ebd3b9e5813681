/*
 * Runs the login screen. onCreate fills the name field from the first saved account, wires the
 * text, focus and click listeners, caches the logo's expanded and collapsed sizes, and registers a
 * layout listener and a broadcast receiver that onDestroy removes again. InputWatcher keeps the
 * login button enabled only while both fields hold text, and FocusChangeListener shows each clear
 * button only for the focused, non-empty field. Keyboard changes reach animateLogo, which runs one
 * 300 ms animation at a time. A successful login through CookieClearingLoginTask removes web
 * cookies when the account differs from the last saved one.
 */
package com.prirarix.whistle.module.login.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AccountInfo;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.listener.LoginClickListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.setting.view.GetBackPasswordActivity;

import java.util.List;

public class LoginActivity extends IphoneTitleBarActivity implements View.OnClickListener {

	private static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * Sent with the school picker intent in onClick and matched in onActivityResult, so only that
	 * picker's result refreshes the school label.
	 */
	private final int requestCode = 1111;
	RelativeLayout contentLayout;
	ImageView welcomeText;
	private EditText userNameInput;
	private EditText pwdInput;
	private TextView clearNumBtn;
	private TextView clearPwdBtn;
	private Button loginButton;
	private TextView schoolView;
	private TextView infoIcon;
	private View findPwdView;
	/**
	 * Holds the full stored username even when the field shows only the part before the first
	 * underscore; onLoginSuccess compares it against the logged-in student number.
	 */
	private String lastUsername;

	AlertDialog pwdDialog;
	private View pwdDialogView;
	/** 接收广播，处理完成界面 */
	private BroadcastReceiver finishReceiver = new LoginFinishReceiver(this);
	/** 键盘的弹出、隐藏逻辑监听 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);
	/**
	 * logoShownState is the state the logo is animating toward or resting in, targetKeyboardShown
	 * is the latest requested state, and logoAnimating keeps a second animator from starting while
	 * one runs.
	 */
	boolean targetKeyboardShown, logoShownState, logoAnimating;
	boolean keyboardVisible;
	/** logo的宽、高、边距缩放动画需要的数值 */
	float topMarginLarge, topMarginSmall, topMarginDelta;
	float bottomMarginLarge, bottomMarginSmall, bottomMarginDelta;
	float widthLarge, widthSmall, widthDelta;
	float heightLarge, heightSmall, logoHeightDelta;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.hideIphoneTitleBar();
		this.setContentView(R.layout.activity_login);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_login_content);
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		welcomeText = (ImageView) findViewById(R.id.iv_login_wel_txt);
		userNameInput = (EditText) this.findViewById(R.id.et_login_user_name);
		// 预设记住的用户名
		List<AccountInfo> records = application.noticeManager.loadAccounts();
		if (records.size() > 0) {
			if (!TextUtils.isEmpty(records.get(0).username)) {
				AccountInfo userRecord = records.get(0);
				if (application.serviceFactory.isCustomTheme()) {
					if (!TextUtils.isEmpty(userRecord.username)) {
						userNameInput.setText(userRecord.username.split("_")[0]);
					}
				} else {
					userNameInput.setText(userRecord.username);
				}
				lastUsername = userRecord.username;
			}
		}
		// The watchers are attached after the prefill, so the setText calls above do not run
		// afterTextChanged.
		userNameInput.addTextChangedListener(new InputWatcher(true));
		pwdInput = (EditText) this.findViewById(R.id.et_login_pwd);
		pwdInput.addTextChangedListener(new InputWatcher(false));
		loginButton = (Button) this.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new CookieClearingLoginTask(this, userNameInput, pwdInput));
		clearNumBtn = (TextView) findViewById(R.id.iv_login_et_num_clear);
		clearNumBtn.setOnClickListener(this);
		clearPwdBtn = (TextView) findViewById(R.id.iv_login_et_pwd_clear);
		clearPwdBtn.setOnClickListener(this);
		schoolView = (TextView) findViewById(R.id.tv_login_school);
		if (application.cloudConfig != null && !TextUtils.isEmpty(application.cloudConfig.getName())) {
			schoolView.setText(application.cloudConfig.getName());
		}
		schoolView.setOnClickListener(this);
		infoIcon = (TextView) findViewById(R.id.iv_login_i);
		infoIcon.setOnClickListener(this);
		if (application.cloudConfig != null && !TextUtils.isEmpty(application.cloudConfig.getMemo_ex())) {

		} else {
			infoIcon.setVisibility(View.GONE);
		}
		findViewById(R.id.tv_login_feedback).setOnClickListener(this);
		findPwdView = findViewById(R.id.tv_login_find_pwd);
		findPwdView.setOnClickListener(this);
		if (application.serviceFactory.isPushEnabled()) {
			findPwdView.setVisibility(View.VISIBLE);
		} else {
			findPwdView.setVisibility(View.VISIBLE);
		}
		userNameInput.setOnFocusChangeListener(new FocusChangeListener(true));
		pwdInput.setOnFocusChangeListener(new FocusChangeListener(false));

		// 预加载缩放动画的常数值
		topMarginLarge = getResources().getDimension(R.dimen.login_wel_txt_margin_top_large);
		topMarginSmall = getResources().getDimension(R.dimen.login_wel_txt_margin_top_small);
		topMarginDelta = topMarginLarge - topMarginSmall;
		bottomMarginLarge = getResources().getDimension(R.dimen.login_wel_txt_margin_bottom_large);
		bottomMarginSmall = getResources().getDimension(R.dimen.login_wel_txt_margin_bottom_small);
		bottomMarginDelta = bottomMarginLarge - bottomMarginSmall;
		widthLarge = getResources().getDimension(R.dimen.login_wel_txt_width_large);
		widthSmall = getResources().getDimension(R.dimen.login_wel_txt_width_small);
		widthDelta = widthLarge - widthSmall;
		heightLarge = getResources().getDimension(R.dimen.login_wel_txt_height_large);
		heightSmall = getResources().getDimension(R.dimen.login_wel_txt_height_small);
		logoHeightDelta = heightLarge - heightSmall;

		// Defaults to -1 when the extra is absent, which matches neither code. Each of the two
		// codes picks its own hint string in a dialog that cannot be cancelled.
		int isKickOff = getIntent().getIntExtra("is_kick_off", -1);
		if (isKickOff == 10001) {
			WhistleUtils.showSingleBtnDialogRes(this, R.string.hint, R.string.hint_account_is_kicked_off, R.string.ok,
					false, null);
		}
		if (isKickOff == 10005) {
			WhistleUtils.showSingleBtnDialogRes(this, R.string.hint, R.string.hint_account_is_verify_expired, R.string.ok,
					false, null);
		}

		// With a config file the school label is disabled, greyed and stripped of its drawables.
		// Only without one does a non-empty memo open the memo dialog 500 ms after creation.
		if (application.hasConfigFile()) {
			schoolView.setEnabled(false);
			schoolView.setTextColor(getResources().getColor(R.color.text_color_bb));
			schoolView.setCompoundDrawables(null, null, null, null);
			schoolView.setCompoundDrawablePadding(0);
		} else if (application.cloudConfig != null && !TextUtils.isEmpty(application.cloudConfig.getMemo_ex())) {
			application.mainHandler.postDelayed(new PwdDialogOnCreateRunnable(this), 500);
		}
		BroadcastUtils.registerReceiver2(finishReceiver, "com.prirarix.whistle.action_activity_login_finish");
	}

	/** 显示忘记密码弹框. */
	final void showPwdDialog() {
		String memoEx = application.cloudConfig.getMemo_ex();
		if (TextUtils.isEmpty(memoEx)) {
			LogUtils.e(TAG, "showPwdDialog memoEx of cloudConfig is empty, so to return and no need to show pwdDialog.");
			return;
		}
		// 弹框前先收起软键盘
		WhistleUtils.hideSoftInput(this);
		if (pwdDialog == null) {
			pwdDialog = new AlertDialog.Builder(this).create();
			// Not cancellable, so only the OK button's DismissDialogListener closes it.
			pwdDialog.setCancelable(false);
		}
		if (pwdDialogView == null) {
			pwdDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_login_pwd, null);
			pwdDialogView.findViewById(R.id.dialog_login_ok).setOnClickListener(new DismissDialogListener(this));
		}
		((TextView) pwdDialogView.findViewById(R.id.msg)).setText(memoEx);
		// The custom view is set after show() because an AlertDialog builds its own content when
		// first shown, and that would replace a view set earlier.
		pwdDialog.show();
		pwdDialog.setContentView(pwdDialogView);
	}

	/**
	 * 输入框和按钮可用状态切换时，必须要调用更改当前按钮的状态.
	 */
	private class InputWatcher implements TextWatcher {

		private boolean isUserName;

		public InputWatcher(boolean isUserName) {
			this.isUserName = isUserName;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String numText = userNameInput.getText().toString();
			String pwdText = pwdInput.getText().toString();
			// 只有当用户名和密码均输入才允许实行提交
			if (TextUtils.isEmpty(numText) || TextUtils.isEmpty(pwdText)) {
				loginButton.setEnabled(false);
			} else {
				loginButton.setEnabled(true);
			}
			if (isUserName) {
				if (TextUtils.isEmpty(numText)) {
					clearNumBtn.setVisibility(View.INVISIBLE);
				} else if (clearNumBtn.getVisibility() != View.VISIBLE) {
					clearNumBtn.setVisibility(View.VISIBLE);
				}
			} else {
				if (TextUtils.isEmpty(pwdText)) {
					clearPwdBtn.setVisibility(View.INVISIBLE);
				} else if (clearPwdBtn.getVisibility() != View.VISIBLE) {
					clearPwdBtn.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	private class FocusChangeListener implements View.OnFocusChangeListener {

		private boolean isUserName;

		public FocusChangeListener(boolean isUserName) {
			this.isUserName = isUserName;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String text = ((EditText) v).getText().toString();
			if (hasFocus) {
				int visible = TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE;
				if (isUserName) {
					clearNumBtn.setVisibility(visible);
				} else {
					clearPwdBtn.setVisibility(visible);
				}
			} else {
				if (isUserName) {
					clearNumBtn.setVisibility(View.INVISIBLE);
				} else {
					clearPwdBtn.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	/**
	 * Does nothing when the requested state equals logoShownState. While an animation runs, a new
	 * request only records targetKeyboardShown and starts no second animator. The animator runs
	 * from 0 to 1, and LogoLayoutUpdateListener receives the direction.
	 */
	public final void animateLogo(boolean keyboardShown) {
		// 基于上一次的key修改状态覆盖
		if (logoShownState != keyboardShown) {
			targetKeyboardShown = keyboardShown;
			// 当前没有动画时才触发
			if (!logoAnimating) {
				logoAnimating = true;
				logoShownState = keyboardShown;
				ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
				animator.setDuration(300);
				animator.addUpdateListener(new LogoLayoutUpdateListener(this, keyboardShown));
				animator.addListener(new LogoAnimatorListener(this));
				animator.start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
		switch (v.getId()) {
		case R.id.iv_login_et_num_clear:
			userNameInput.setText("");
			break;
		case R.id.iv_login_et_pwd_clear:
			pwdInput.setText("");
			break;
		case R.id.iv_login_i:
			showPwdDialog();
			break;
		case R.id.tv_login_school:
			Intent intent = new Intent();
			intent.setAction("com.fenvolix.select_school");
			intent.putExtra("from_login", true);
			// The picker is opened by an implicit action with from_login set, and its result
			// returns through onActivityResult with requestCode.
			this.startActivityForResult(intent, requestCode);
			this.overridePendingTransition(R.anim.act_bottom_in, R.anim.act_no_anim);
			break;
		case R.id.tv_login_feedback:
			application.serviceFactory.openFeedback(this);
			break;
		case R.id.tv_login_find_pwd:
			// Passes whatever name is currently typed, which may be empty.
			GetBackPasswordActivity.start(this, userNameInput.getText().toString());
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a successful school pick, the label and info icon are refreshed from
		// application.cloudConfig, and a non-empty memo is shown 500 ms later.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			schoolView.setText(application.cloudConfig.getName());
			if (TextUtils.isEmpty(application.cloudConfig.getMemo_ex())) {
				infoIcon.setVisibility(View.GONE);
			} else {
				infoIcon.setVisibility(View.VISIBLE);
				application.mainHandler.postDelayed(new PwdDialogOnResultRunnable(this), 500);
			}
		}
	}

	@Override
	protected boolean shouldCloseByBroadcast() {
		return false;
	}

	@Override
	protected void showEnterAnimation() {
		return;
	}

	@Override
	protected void onDestroy() {
		// removeOnGlobalLayoutListener exists only from API 16, so older platforms use the
		// deprecated removeGlobalOnLayoutListener. The same listener instance added in onCreate is
		// passed so it can be found.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		} else {
			contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}
		BroadcastUtils.unregisterReceiver2(finishReceiver);
		super.onDestroy();
	}

	/**
	 * Extends the shared login click handler with two steps: before submitting it hides the
	 * keyboard and expands the logo, and after a successful login it may remove cookies.
	 */
	private final class CookieClearingLoginTask extends LoginClickListener {

		public CookieClearingLoginTask(Activity activity, EditText nameEdit, EditText pwdEdit) {
			super(activity, nameEdit, pwdEdit);
		}

		@Override
		public final boolean prepareLogin() {
			WhistleUtils.hideSoftInput(activity);
			// 登录时将logo恢复为展开状态
			animateLogo(false);
			// animateLogo(false) runs before the parent's check, so the logo expands even if the
			// parent's prepareLogin then returns false.
			return super.prepareLogin();
		}

		@Override
		public final void onLoginSuccess(UserLoginResult result) {
			super.onLoginSuccess(result);
			// Skips the cookie step when there is no result, no user info, or no previously saved
			// account. The parent's success handling has already run by this point.
			if (result == null || result.getMy_info() == null || lastUsername == null) {
				return;
			}
			// A student number that differs from the full stored username, including any
			// underscore suffix, removes all WebView cookies. On older platforms CookieSyncManager
			// must exist before CookieManager is used.
			if (!lastUsername.equals(result.getMy_info().getStudent_number())) {
				CookieSyncManager.createInstance(WhistleApplication.getInstance());
				CookieManager.getInstance().removeAllCookie();
			}
		}

	}

}
