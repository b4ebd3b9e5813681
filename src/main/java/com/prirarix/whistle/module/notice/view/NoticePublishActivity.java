/*
 * A screen for writing a notice and sending it to the receivers picked in a shared
 * OrgCacheManager. The notice can carry up to five images, file attachments, an activity time and
 * place, a delayed send time, a receipt mode and an authoritative flag. onCreate reads a saved
 * draft from a per-user SharedPreferences file and then clears it. It restores the fields either
 * at once or through a background loading task, depending on whether the draft holds
 * receiver-selection JSON. Pressing send leads to submitNotice, which checks the input and works
 * out the send time. It then uploads images, or else the first file, or else calls sendNotice
 * directly; sendNotice serializes the content and calls WhistleApi with the shared
 * requestCallback. Separate listener, runnable and task classes receive this activity and drive
 * the popups, pickers and uploads.
 */
package com.prirarix.whistle.module.notice.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.fileselector.util.FileConstants;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseFragment2;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.base.SwipeBackContract;
import com.prirarix.whistle.common.cache.GlobalPrefs;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.FileResponseBean;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.http.FileUploadTask;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.UrlProvider;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomScrollView;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.NoticeFileItemView;
import com.prirarix.whistle.common.widget.NoticeImageItemView;
import com.prirarix.whistle.common.widget.RecentContactsView;
import com.prirarix.whistle.common.widget.ResizeRelativeLayout;
import com.prirarix.whistle.common.widget.timeselector.TimeSelectorDayListener;
import com.prirarix.whistle.common.widget.timeselector.HourListener;
import com.prirarix.whistle.common.widget.timeselector.MinuteListener;
import com.prirarix.whistle.common.widget.timeselector.MonthListener;
import com.prirarix.whistle.common.widget.timeselector.TimeSelector;
import com.prirarix.whistle.common.widget.timeselector.TimeSelectorYearListener;
import com.prirarix.whistleui.AnanEditText;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Most tool buttons and fields send their clicks to onClick below, while the add, file, advanced
 * and send buttons use their own throttled listener objects.
 */
public class NoticePublishActivity extends IphoneTitleBarActivity<SwipeBackContract, BaseFragment2<SwipeBackContract>>
		implements View.OnClickListener {
	View imageToolButton;
	View fileToolButton;
	View advanceToolButton;
	View receiptToolButton;
	View timeToolButton;
	View hideKeyboardButton;
	ArrayList<String> pickedPaths = new ArrayList<>();
    /**
     * Scratch list that is rebuilt from each file-picker or image-picker result just before it is
     * rendered.
     */
    List<NoticeFileInfo> pickedFiles = new ArrayList<>();
    /**
     * Files currently shown in filesContainer; renderFiles replaces its contents and
     * hasUnsavedChanges counts it.
     */
    List<NoticeFileInfo> selectedFiles = new ArrayList<>();
    /**
     * Local paths of the images currently shown in imagesContainer, rebuilt by every renderImages
     * call.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * Per-send copies taken by submitNotice: images to upload, paths returned by the server, files
     * to upload and file entries copied into the notice body.
     */
    List<String> imageUploadPaths = new ArrayList<>();
    List<String> uploadedImagePaths = new ArrayList<>();
    List<NoticeFileInfo> uploadFiles = new ArrayList<>();
    List<NoticeFileInfo> draftFiles = new ArrayList<>();
    Context context;
    FileResponseBean fileResponse;
    NoticeBean noticeBean;
    LinearLayout imagesContainer;
    LinearLayout filesContainer;
    CustomScrollView scrollView;
    View contentPanel;
    TextView receiverCountText;
    View timeCleanButton;
    View locationCleanButton;
    View timeLocationPanel;
    AnanEditText titleEdit;
    AnanEditText contentEdit;
    AnanEditText locationEdit;
    TextView activityTimeText;
    AnanEditText signatureEdit;
    public String sendTimeText;
    private String initialSignature;
    private String initialSignatureTime;
    AnanEditText signatureTimeEdit;
    private RecentContactsView recentContactsView;
    private View recentContactsPanel;
    private View addButton;
    View sendButton;
    Intent launchIntent;
    NoticeContentBean noticeContent;
    String orgTreeJson;
    String selectOrgJson;
    String selectAdhocJson;
    String selectLabelJson;
    String selectCustomOrgJson;
    String selectUserJson;
    String selectFilterJson;
    Map<String, OrgInfoBean> selectedOrgs;
    Map<String, AuthAdhocBean> selectedAdhocs;
    Map<String, AuthLabelBean> selectedLabels;
    Map<String, OrgUserBean> selectedUsers;
    Map<String, CustomOrgListBean.GroupInfo> selectedCustomOrgs;
    Map<String, List<SelectFilterBean.FilterItemBean>> selectedFilters;
    /**
     * Picker selection state kept across picker launches, so reopening the image picker shows the
     * earlier choices as checked.
     */
    List<LocalImageInfo> selectedImageInfos = new ArrayList<>();
    OrgCacheManager selectionManager;
    Dialog progressDialog;
    /**
     * Format used both to display and to parse the activity time and the delayed send time, so the
     * two directions must stay the same pattern.
     */
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private String currentUserId;
    private String noticeSerial;
    /**
     * Date-only format for the default signature date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String initialGroupId;
    private String initialGroupName;
    private String noticeBeanJson;
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private CustomOrgListBean.GroupInfo selectedGroup = new CustomOrgListBean.GroupInfo();
	/**
	 * Receipt options JSON returned by the receipt screen; an empty string means none, and
	 * sendNotice turns empty into "{}".
	 */
	String receiptOptJson = "";
	/**
	 * Copy of sendTimeText taken by submitNotice; a non-empty value means the notice is scheduled
	 * rather than sent now.
	 */
	String selectTimeStr = "";
	/**
	 * sendNow is true unless a send time was chosen; sendEnabled is reapplied to the send button
	 * on each activity result.
	 */
	boolean sendEnabled, sendNow = true;
	/**
	 * True while the time and place panel is open with content, so sendNotice includes the
	 * location and activity time only then.
	 */
	boolean hasTimeSet = false;
	/**
	 * Scheduled send time in seconds since the epoch, or 0 when sending now.
	 */
	long sendTimestamp = 0;
	/**
	 * Throttled listener whose lastClickTime is reset to 0 on every early exit from submitNotice
	 * and sendNotice.
	 */
	ThrottledClickListener sendCallback = null;
	String pendingText = null;
	long startTime = 0;
	/**
	 * 1 when the notice is sent as authoritative, otherwise 0; restoreDraft forces it to 0 when
	 * the application lacks official authority.
	 */
	public int authoritativeFlag = 0;
	boolean authorityEnabled = false;
	/**
	 * 0 means no receipt, 1 comes from a draft marked isMark and 2 from isReceipt; any non-zero
	 * value highlights the receipt button.
	 */
	int receiptMode = 0;
	AnanEditText[] inputEdits;
	private ImageSelectManager imagePicker;
	private View maskView;
	private AuthorityListBean.Authority authority;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// startTime records when the screen was created.
		startTime = System.currentTimeMillis();
		context = this;
		authority = new AuthorityListBean().new Authority();
		authority.setAuthority_id("search");
		setContentView(R.layout.activity_publish_notice);
		setIphoneTitle(R.string.publish_notice);
		selectionManager = application.getChatHelper();
		currentUserId = WhistleApplication.getInstance().getCurrentUserId();
		// Drafts are stored per user by appending the current user id to the preferences name, so
		// one account never reads another's draft.
		prefs = this.getSharedPreferences("noticestorge_" + currentUserId, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		imagePicker = this.application.activityListener;
		this.authorityEnabled = application.hasOfficialAuth;
		ResizeRelativeLayout rootLayout = (ResizeRelativeLayout) findViewById(R.id.activity_root);
		int[] windowLocation = new int[2];
		// The resize listener receives a shared two-int array to hold a window location while it
		// reacts to layout size changes.
		rootLayout.sizeChangeListener = new KeyboardVisibilityListener(this, windowLocation);
		launchIntent = getIntent();
		initialGroupId = launchIntent.getStringExtra("groupId");
		initialGroupName = launchIntent.getStringExtra("groupName");
		// When both a group id and a group name are passed, the group is pre-selected by putting a
		// selected GroupInfo into the shared group map under that id.
		if (initialGroupId != null && initialGroupName != null) {
			loadDraft();
			selectedGroup.setGroup_id(initialGroupId);
			selectedGroup.setGroup_name(initialGroupName);
			selectedGroup.setSelected(true);
			selectionManager.getGroupInfoMap().put(initialGroupId, selectedGroup);
		}
		// Screens launched with FROM_CUSTOM_ORG set to true skip loading the draft here.
		if (!launchIntent.getBooleanExtra("FROM_CUSTOM_ORG", false)) {
			loadDraft();
		}

		imageToolButton = $(R.id.tool_btn_select_images);
		fileToolButton = $(R.id.tool_btn_select_files);
		timeToolButton = $(R.id.tool_btn_set_time);
		advanceToolButton = $(R.id.tool_btn_set_advance);
		receiptToolButton = $(R.id.tool_btn_set_mark_receipt);
		hideKeyboardButton = $(R.id.tool_btn_hide_input_soft);
		imagesContainer = (LinearLayout) $(R.id.notice_images);
		filesContainer = (LinearLayout) $(R.id.notice_files);
		scrollView = (CustomScrollView) findViewById(R.id.notice_publish_scrollview);
		contentPanel = findViewById(R.id.notice_content_panel);
		receiverCountText = (TextView) findViewById(R.id.receiver_count);
		addButton = findViewById(R.id.add_btn);
		titleEdit = (AnanEditText) findViewById(R.id.notice_title);
		titleEdit.setOnEditorActionListener(new EnterKeyListener(this));
		// Each text field gets a maximum length with input limiting on: 60 for the title, 8000 for
		// the content, 40 for the location, 80 for the signature and 24 for the signature date.
		setEditLimit(titleEdit, 60);
		contentEdit = (AnanEditText) findViewById(R.id.notice_content_detail);
		setEditLimit(contentEdit, 8000);
		activityTimeText = (TextView) findViewById(R.id.notice_activity_time);
		timeCleanButton = findViewById(R.id.notice_activity_time_clean);
		locationCleanButton = findViewById(R.id.notice_activity_location_clean);
		recentContactsView = (RecentContactsView) findViewById(R.id.rc_notice_publish);
		recentContactsPanel = findViewById(R.id.rc_notice_publish_panel);
		recentContactsPanel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		locationEdit = (AnanEditText) findViewById(R.id.notice_activity_location);
		setEditLimit(locationEdit, 40);
		locationEdit.setOnClickListener(this);
		this.signatureEdit = (AnanEditText) findViewById(R.id.notice_content_signature);
		setEditLimit(this.signatureEdit, 80);
		AnanEditText signatureView = this.signatureEdit;
		String name = application.getCurrentUser().getName();
        String text;
        // The default signature is the first organization's name, a space and the user's name,
        // such as "Office A User B", or only the user's name when the user has no organization.
        if (!WhistleApplication.getInstance().getCurrentUser().getOrg().isEmpty() && WhistleApplication.getInstance().getCurrentUser().getOrg().size() > 0){
		     OrgInfoBean beanOrgInfo = WhistleApplication.getInstance().getCurrentUser().getOrg().get(0);
            text = beanOrgInfo.getName() + " " + name;
        }
		else{
		     text = name;
        }
        signatureView.setText(text);
		// The default signature and date are remembered so hasUnsavedChanges can tell whether the
		// user edited them.
		initialSignature = this.signatureEdit.getText().toString();
		signatureTimeEdit = (AnanEditText) findViewById(R.id.notice_content_signature_date);
		// The signature date starts as today's date in yyyy-MM-dd form.
		signatureTimeEdit.setText(dateFormat.format(new Date()));
		initialSignatureTime = signatureTimeEdit.getText().toString();
		setEditLimit(signatureTimeEdit, 24);
		timeLocationPanel = findViewById(R.id.notice_time_location_panel);
		recentContactsView.listener = contactsListener;
		findViewById(R.id.receiver_count_panel).setOnClickListener(this);
		addButton.setOnClickListener(addClickListener);
		activityTimeText.setOnClickListener(this);
		timeCleanButton.setOnClickListener(this);
		locationCleanButton.setOnClickListener(this);
		imageToolButton.setOnClickListener(this);
		fileToolButton.setOnClickListener(fileToolListener);
		timeToolButton.setOnClickListener(this);
		advanceToolButton.setOnClickListener(advanceListener);
		hideKeyboardButton.setOnClickListener(this);
		receiptToolButton.setOnClickListener(this);
		// inputEdits groups the five editable fields for code that treats them together.
		inputEdits = new AnanEditText[]{locationEdit, titleEdit, contentEdit, signatureEdit, signatureTimeEdit};
		// One watcher is shared by the receiver text, content and title, the three values that
		// decide whether sending is possible.
		SendButtonTextWatcher sendButtonWatcher = new SendButtonTextWatcher(this);
		receiverCountText.addTextChangedListener(sendButtonWatcher);
		contentEdit.addTextChangedListener(sendButtonWatcher);
		titleEdit.addTextChangedListener(sendButtonWatcher);
		// The clear watcher watches the time text and the location, the two fields that have clear
		// buttons.
		ClearButtonTextWatcher clearButtonWatcher = new ClearButtonTextWatcher(this);
		activityTimeText.addTextChangedListener(clearButtonWatcher);
		locationEdit.addTextChangedListener(clearButtonWatcher);
		// With no receiver JSON in the draft, receivers come straight from the selection manager
		// and the draft is restored now; otherwise loadTask restores them in the background first.
		if (TextUtils.isEmpty(selectOrgJson) && TextUtils.isEmpty(selectCustomOrgJson) && TextUtils.isEmpty(selectUserJson)
				&& TextUtils.isEmpty(selectAdhocJson) && TextUtils.isEmpty(selectLabelJson)
				&& TextUtils.isEmpty(selectFilterJson)) {
			loadSelectedReceivers();
			updateRecentContactsPanel();
			restoreDraft();
		} else {
			loadTask.execute();
		}

		// A full-screen overlay, half-transparent black (alpha 0x7f), is added over the content
		// view and kept hidden until setMaskVisible(true).
		maskView = new View(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		maskView.setBackgroundColor(0x7f000000);
		maskView.setVisibility(View.GONE);
		maskView.setLayoutParams(params);
		((ViewGroup) getContentView()).addView(maskView);
	}

	@Override
	protected int getAnimType() {
		return 1;
	}

	/**
	 * Takes the six selection maps from the selection manager and refreshes each selected custom
	 * group's name from the group manager, keeping the stored name when the group is not found.
	 */
	final void loadSelectedReceivers() {
		selectedOrgs = selectionManager.getOrgInfoMap();
		selectedUsers = selectionManager.getOrgUserMap();
		selectedCustomOrgs = selectionManager.getGroupInfoMap();
		selectedAdhocs = selectionManager.getAuthAdhocMap();
		selectedLabels = selectionManager.getAuthLabelMap();
		selectedFilters = selectionManager.getFilterItemMap();
		if (selectedCustomOrgs.size() > 0) {
			for (Map.Entry<String, CustomOrgListBean.GroupInfo> entry : selectedCustomOrgs.entrySet()) {
				CustomOrgListBean.GroupInfo info = application.groupManager.findGroup(entry.getKey());
				if (info != null) {
					entry.getValue().setGroup_name(info.getRawGroup_name());
				}
			}
		}
	}

	@Override
	protected View createLeftView() {
		// The left title button reads "cancel" and is handled by BackClickListener.
		View view = generateTextLeftView(R.string.cancel);
		view.setOnClickListener(new BackClickListener(this));
		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting defers the tool guide until the button's message queue reaches it, after
		// onResume has returned.
		receiptToolButton.post(new ToolGuideRunnable(this));
	}

	/**
	 * Reads the draft notice and the receiver-selection JSON strings, then clears the preferences
	 * so the draft is used only once.
	 */
	private void loadDraft() {
		SharedPreferences prefs = this.getSharedPreferences("noticestorge_" + currentUserId, Context.MODE_PRIVATE);
		// With no saved draft the default "{}" gives a NoticeBean with no fields set; its null
		// message content then gives a null noticeContent, which restoreDraft checks for.
		this.noticeBeanJson = prefs.getString("notice_bean", "{}");
		this.noticeBean = WhistleUtils.gson.fromJson(noticeBeanJson, NoticeBean.class);
		this.noticeContent = WhistleUtils.gson.fromJson(noticeBean.getMsg_content(), NoticeContentBean.class);
		orgTreeJson = prefs.getString("ORG_TREE", "");
		selectOrgJson = prefs.getString("SELECT_ORG_JSON", "");
		selectAdhocJson = prefs.getString("SELECT_ADHOC_JSON", "");
		selectLabelJson = prefs.getString("SELECT_LABEL_JSON", "");
		selectCustomOrgJson = prefs.getString("SELECT_CUSTOM_ORG_JSON", "");
		selectUserJson = prefs.getString("SELECT_USER_JSON", "");
		selectFilterJson = prefs.getString("SELECT_FILTER_JSON", "");
		clearDraftPrefs();
	}

	/**
	 * Caps the field at maxLength characters and turns on the widget's input limiting.
	 */
	private static void setEditLimit(AnanEditText text, int maxLength) {
		text.setMaxLength(maxLength);
		text.setInputLimited(true);
	}

	private RecentContactsView.OnChangeListener contactsListener = new RecentContactsListener(this);

	/**
	 * Shows the recent-contacts strip with its checks refreshed when recent lines exist, and hides
	 * both the strip and its panel otherwise.
	 */
	final void updateRecentContactsPanel() {
		if (application.notificationManager.hasRecentLines()) {
			recentContactsView.refreshChecked();
			recentContactsPanel.setVisibility(View.VISIBLE);
			return;
		}
		recentContactsView.setVisibility(View.GONE);
		recentContactsPanel.setVisibility(View.GONE);
	}

	/**
	 * Moves the draft loaded by loadDraft into the views and the flags: content, place, activity
	 * time, signature, images, files, title, receipt mode, authoritative flag and send time.
	 */
	final void restoreDraft() {
		boolean advanceSelected = true;
		refreshReceiverText();
		// Sending needs non-blank content and at least one selected organization, custom group or
		// user; adhoc groups, labels and filters are not counted here.
		sendButton.setEnabled((!TextUtils.isEmpty(contentEdit.getText().toString().trim())) && (selectedOrgs.size()
				+ selectedCustomOrgs.size() + selectedUsers.size() > 0));

		if (noticeContent != null) {
			if (noticeContent.getMessage() != null && !noticeContent.getMessage().isEmpty()) {
				contentEdit.setText(noticeContent.getMessage().get(0));
			}
			if (noticeContent.getLocation() != null && !noticeContent.getLocation().isEmpty()) {
				locationEdit.setText(noticeContent.getLocation());
				setTimePanelVisible(timeLocationPanel, true);
			}
			boolean hasLocation;
			if (noticeContent.getLocation() != null && !noticeContent.getLocation().isEmpty()) {
				hasLocation = true;
			} else {
				hasLocation = false;
			}
			if (hasLocation) {
				locationEdit.setText(noticeContent.getLocation());
			}
			boolean hasTime;
			// A stored time of 0 means no activity time was set.
			if (noticeContent.getTime() != 0) {
				hasTime = true;
			} else {
				hasTime = false;
			}
			if (hasTime) {
				activityTimeText.setText(displayDateFormat.format(noticeContent.getTime()));
			}
			// The time panel opens and the time tool is marked only when the draft has a place or
			// an activity time.
			if (!hasLocation && !hasTime) {
				setTimePanelVisible(timeLocationPanel, false);
				timeToolButton.setSelected(false);
				hasTimeSet = false;
			} else {
				setTimePanelVisible(timeLocationPanel, true);
				timeToolButton.setSelected(true);
				hasTimeSet = true;
			}
			if (noticeContent.getTime() != 0) {
				activityTimeText.setText(displayDateFormat.format(noticeContent.getTime()).toString());
				timeCleanButton.setVisibility(View.VISIBLE);
			}
			signatureEdit.setText(noticeContent.getSignature());
			signatureTimeEdit.setText(noticeContent.getSignatureTime());
			// Only image files that still exist are shown, but every stored path goes into
			// selectedImageInfos; removeMissingImages prunes missing ones before the picker opens.
			if (noticeContent.getImg_path() != null && !noticeContent.getImg_path().isEmpty()) {
				List<NoticeFileInfo> imageFiles = new ArrayList<>();
				for (String path : noticeContent.getImg_path()) {
					File file = new File(path);
					if (file.exists()) {
						imageFiles.add(fillFileInfo(file, new NoticeFileInfo()));
					}
				}
				renderImages(imageFiles);

				for (String path : noticeContent.getImg_path()) {
					LocalImageInfo imageInfo = new LocalImageInfo();
					imageInfo.setImagePath(path);
					imageInfo.setSelected(true);
					selectedImageInfos.add(imageInfo);
				}
			}
			if (noticeContent.getFile() != null && !noticeContent.getFile().isEmpty()) {
				renderFiles(noticeContent.getFile());
			}
		}
		// The title, receipt, authority and send-time state is restored only from a real draft,
		// not from the "{}" default.
		if (noticeBeanJson != null && !noticeBeanJson.equals("{}") && noticeBean != null) {
			titleEdit.setText(noticeBean.getTitle());

			// isMark is checked first, so a draft with both flags gets receiptMode 1.
			if (noticeBean.isMark()) {
				receiptMode = 1;
			} else if (noticeBean.isReceipt()) {
				receiptMode = 2;
			} else {
				receiptMode = 0;
			}
			receiptToolButton.setSelected(receiptMode == 1);
			if (!application.hasOfficialAuth) {
				authoritativeFlag = 0;
			} else {
				if (noticeBean != null) {
					authoritativeFlag = noticeBean.getIs_authoritative();
				}
			}
			if (noticeBean.getSend_time() != 0) {
				sendTimeText = displayDateFormat.format(noticeBean.getSend_time());
			}
			// The advanced tool stays highlighted if either a delayed send time or the
			// authoritative flag is set.
			if (TextUtils.isEmpty(sendTimeText) && authoritativeFlag != 1) {
				advanceSelected = false;
			}
			advanceToolButton.setSelected(advanceSelected);
			String receiptOptJson = noticeBean.getReceipt_opt_json();
			if (!TextUtils.isEmpty(receiptOptJson)) {
				this.receiptOptJson = receiptOptJson;
			}
			updateReceiptState();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Picker selection state and any progress dialog are released when the screen is
		// destroyed.
		imagePicker.clearSelectionState();
		dismissDialog(progressDialog);
	}

	@Override
	protected View createRightView() {
		// The send button is created here and stored in sendButton, which restoreDraft and
		// onActivityResult later enable or disable.
		sendButton = generateTextRightView(R.string.send);
		sendButton.setOnClickListener(new SendNoticeClickListener(this));
		return sendButton;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Builds a TimeSelector, checks its allowed time-of-day window, fills the wheels with
		// dates, days, hours and minutes starting from the start calendar, and shows its dialog.
		case R.id.notice_activity_time: {
			TimeSelector wheelTime = new TimeSelector(NoticePublishActivity.this, new TimeSelectedListener(this));
			// A start that is not earlier than the end shows an error toast and no dialog.
			if (wheelTime.startCalendar.getTime().getTime() >= wheelTime.endCalendar.getTime().getTime()) {
				Toast.makeText(wheelTime.context, "起始时间应小于结束时间", Toast.LENGTH_LONG).show();
			} else {
				boolean checkSuccess = true;
				// When both window texts are set in "HH:mm" form they are split on ':' into hour
				// and minute, and the start and end calendars are clamped to that daily window.
				if (!TextUtils.isEmpty(wheelTime.startTimeText) && !TextUtils.isEmpty(wheelTime.endTimeText)) {
					String[] startArr = wheelTime.startTimeText.split(":");
					String[] endArr = wheelTime.endTimeText.split(":");
					wheelTime.startTimeHour = Integer.parseInt(startArr[0]);
					wheelTime.startTimeMinute = Integer.parseInt(startArr[1]);
					wheelTime.endTimeHour = Integer.parseInt(endArr[0]);
					wheelTime.endTimeMinute = Integer.parseInt(endArr[1]);

					Calendar tempStartCalendar = Calendar.getInstance();
					Calendar tempEndCalendar = Calendar.getInstance();
					tempStartCalendar.setTime(wheelTime.startCalendar.getTime());
					tempEndCalendar.setTime(wheelTime.endCalendar.getTime());
					tempStartCalendar.set(Calendar.HOUR_OF_DAY, wheelTime.startTimeHour);
					tempStartCalendar.set(Calendar.MINUTE, wheelTime.startTimeMinute);
					tempEndCalendar.set(Calendar.HOUR_OF_DAY, wheelTime.endTimeHour);
					tempEndCalendar.set(Calendar.MINUTE, wheelTime.endTimeMinute);
					// The "2" calendars take today's date with the start and end calendars' time
					// of day, and the "3" calendars take today's date with the window's times, so
					// only times of day are compared.
					Calendar tempStartCalendar2 = Calendar.getInstance();
					Calendar tempEndCalendar2 = Calendar.getInstance();
					Calendar tempStartCalendar3 = Calendar.getInstance();
					Calendar tempEndCalendar3 = Calendar.getInstance();
					tempStartCalendar2.set(Calendar.HOUR_OF_DAY, wheelTime.startCalendar.get(Calendar.HOUR_OF_DAY));
					tempStartCalendar2.set(Calendar.MINUTE, wheelTime.startCalendar.get(Calendar.MINUTE));
					tempEndCalendar2.set(Calendar.HOUR_OF_DAY, wheelTime.endCalendar.get(Calendar.HOUR_OF_DAY));
					tempEndCalendar2.set(Calendar.MINUTE, wheelTime.endCalendar.get(Calendar.MINUTE));
					tempStartCalendar3.set(Calendar.HOUR_OF_DAY, tempStartCalendar.get(Calendar.HOUR_OF_DAY));
					tempStartCalendar3.set(Calendar.MINUTE, tempStartCalendar.get(Calendar.MINUTE));
					tempEndCalendar3.set(Calendar.HOUR_OF_DAY, tempEndCalendar.get(Calendar.HOUR_OF_DAY));
					tempEndCalendar3.set(Calendar.MINUTE, tempEndCalendar.get(Calendar.MINUTE));
					// Equal start and end times of day are rejected.
					if (tempStartCalendar2.getTime().getTime() == tempEndCalendar2.getTime().getTime()) {
						checkSuccess = false;
						Toast.makeText(wheelTime.context, "时间参数错误", Toast.LENGTH_LONG).show();
					} else if (tempStartCalendar3.getTime().getTime() >= tempStartCalendar2.getTime().getTime()
							|| tempEndCalendar3.getTime().getTime() >= tempStartCalendar2.getTime().getTime()) {
						// Example: start 09:30, end 18:00, window 08:00 to 20:00; the window end
						// 20:00 is at or after 09:30, so start becomes the later of start and the
						// window start and end becomes the earlier of end and the window end.
						wheelTime.startCalendar.setTime(
								(wheelTime.startCalendar.getTime().getTime() < tempStartCalendar.getTime().getTime())
										? tempStartCalendar.getTime()
										: wheelTime.startCalendar.getTime());
						wheelTime.endCalendar.setTime(
								(wheelTime.endCalendar.getTime().getTime() > tempEndCalendar.getTime().getTime())
										? tempEndCalendar.getTime()
										: wheelTime.endCalendar.getTime());
						// The hour wheel later runs from startHour to maxHour, so the window hours
						// limit the choices.
						wheelTime.minHour = tempStartCalendar.get(Calendar.HOUR_OF_DAY);
						wheelTime.maxHour = tempEndCalendar.get(Calendar.HOUR_OF_DAY);
					} else {
						checkSuccess = false;
						Toast.makeText(wheelTime.context, "时间参数错误", Toast.LENGTH_LONG).show();
					}

				}
				// Each wheel's first value comes from the clamped start calendar; months are
				// stored 1-based because Calendar.MONTH starts at 0.
				if (checkSuccess) {
					wheelTime.startYear = wheelTime.startCalendar.get(Calendar.YEAR);
					wheelTime.startMonth = wheelTime.startCalendar.get(Calendar.MONTH) + 1;
					wheelTime.startDay = wheelTime.startCalendar.get(Calendar.DAY_OF_MONTH);
					wheelTime.startHour = wheelTime.startCalendar.get(Calendar.HOUR_OF_DAY);
					wheelTime.startMinute = wheelTime.startCalendar.get(Calendar.MINUTE);
					wheelTime.endYear = wheelTime.endCalendar.get(Calendar.YEAR);
					wheelTime.endMonth = wheelTime.endCalendar.get(Calendar.MONTH) + 1;
					wheelTime.endDay = wheelTime.endCalendar.get(Calendar.DAY_OF_MONTH);
					wheelTime.endHour = wheelTime.endCalendar.get(Calendar.HOUR_OF_DAY);
					wheelTime.endMinute = wheelTime.endCalendar.get(Calendar.MINUTE);
					// Each change flag is true only when the flag before it is false and its own
					// field differs between start and end.
					wheelTime.yearChanged = wheelTime.startYear != wheelTime.endYear;
					wheelTime.monthChanged = !wheelTime.yearChanged && wheelTime.startMonth != wheelTime.endMonth;
					wheelTime.dayChanged = !wheelTime.monthChanged && wheelTime.startDay != wheelTime.endDay;
					wheelTime.hourChanged = !wheelTime.dayChanged && wheelTime.startHour != wheelTime.endHour;
					wheelTime.minuteChanged = !wheelTime.hourChanged && wheelTime.startMinute != wheelTime.endMinute;
					wheelTime.tempCalendar.setTime(wheelTime.startCalendar.getTime());
					if (wheelTime.yearItems == null) {
						wheelTime.yearItems = new ArrayList<>();
					}
					if (wheelTime.dateItems == null) {
						wheelTime.dateItems = new ArrayList<>();
					}
					if (wheelTime.dayItems == null) {
						wheelTime.dayItems = new ArrayList<>();
					}
					if (wheelTime.hourItems == null) {
						wheelTime.hourItems = new ArrayList<>();
					}
					if (wheelTime.minuteItems == null) {
						wheelTime.minuteItems = new ArrayList<>();
					}
					wheelTime.yearItems.clear();
					wheelTime.dateItems.clear();
					wheelTime.dayItems.clear();
					wheelTime.hourItems.clear();
					wheelTime.minuteItems.clear();
					wheelTime.dateLabels = new ArrayList<>();
					wheelTime.dateValues = new ArrayList<>();
					long currentTime = Calendar.getInstance().getTime().getTime();
					String currentTimeFormat = wheelTime.dateFormat.format(currentTime);
					wheelTime.todayText = currentTimeFormat;
					// maxDateText is 180 days of 86400 seconds each, converted to milliseconds and
					// added to now.
					wheelTime.maxDateText = wheelTime.dateFormat.format(
							((Long.valueOf(86400).longValue() * 180) * 1000) + currentTime); // 半年限制
					// Adds today and the next 300 days in order, 301 entries, each formatted once
					// as a value and twice as a label.
					long i = 0;
					while (i <= 300) {
						String text = wheelTime.dateFormat.format(
								((((Long.valueOf(24).longValue() * 60) * 60) * 1000) * i) + currentTime);
						wheelTime.dateValues.add(text);
						wheelTime.dateItems.add(TimeSelector.formatDateLabel(text));
						wheelTime.dateLabels.add(TimeSelector.formatDateLabel(text));
						i++;
					}
					// Inserts the 100 days before today at the front, ending with 401 entries
					// where today sits at index 100.
					i = 1;
					while (i <= 100) {
						String text = wheelTime.dateFormat
								.format(currentTime - (((((Long.valueOf(24).longValue() * 60) * 60) * 1000) * i)));
						wheelTime.dateValues.add(0, text);
						wheelTime.dateItems.add(0, TimeSelector.formatDateLabel(text));
						wheelTime.dateLabels.add(0, TimeSelector.formatDateLabel(text));
						i++;
					}
					// Day items run from the start day to the last day of the start month, such as
					// 28 to 31 in a 31-day month.
					for (i = wheelTime.startDay; i <= wheelTime.startCalendar
							.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
						wheelTime.dayItems.add(TimeSelector.formatDayLabel((int) i));
					}
					for (i = wheelTime.startHour; i <= wheelTime.maxHour; i++) {
						wheelTime.hourItems.add(TimeSelector.formatHourLabel((int) i));
					}
					for (i = wheelTime.startMinute; i <= 59; i++) {
						wheelTime.minuteItems.add(TimeSelector.formatMinuteLabel((int) i));
					}
					// The date wheel opens on today's label, found by searching the labels.
					wheelTime.selectedDateIndex = wheelTime.dateLabels
							.indexOf(TimeSelector.formatDateLabel(wheelTime.todayText));
					wheelTime.yearWheel.setItems(wheelTime.yearItems);
					wheelTime.dateWheel.setItems(wheelTime.dateItems);
					wheelTime.dayWheel.setItems(wheelTime.dayItems);
					wheelTime.hourWheel.setItems(wheelTime.hourItems);
					wheelTime.minuteWheel.setItems(wheelTime.minuteItems);
					wheelTime.yearWheel.setCurrentItem(0);
					wheelTime.dateWheel.setCurrentItem(wheelTime.selectedDateIndex);
					wheelTime.dayWheel.setCurrentItem(0);
					wheelTime.hourWheel.setCurrentItem(0);
					wheelTime.minuteWheel.setCurrentItem(0);
					// Wheel listeners are attached only after the items and current positions are
					// set.
					wheelTime.yearWheel.listener = new TimeSelectorYearListener(wheelTime);
					wheelTime.dateWheel.listener = new TimeSelectorDayListener(wheelTime);
					wheelTime.dayWheel.listener = new MonthListener(wheelTime);
					wheelTime.hourWheel.listener = new HourListener(wheelTime);
					wheelTime.minuteWheel.listener = new MinuteListener(wheelTime);
					wheelTime.dialog.show();
				}
			}
			break;
		}
		case R.id.receiver_count_panel: {
			// Result code 124 brings control back to onActivityResult, which refreshes the
			// receiver text and the recent contacts.
			startActivityForResult(new Intent(context, SelectedUserActivity.class), 124);
			break;
		}
		// Clearing the time also drops any chosen delayed send time.
		case R.id.notice_activity_time_clean:
			activityTimeText.setText("");
			sendTimeText = "";
			break;
		case R.id.notice_activity_location_clean:
			locationEdit.setText("");
			break;
		// Missing files are dropped and the picker is seeded with the current selection, with a
		// limit of five images; ImageSelectListener receives the result.
		case R.id.tool_btn_select_images:
			removeMissingImages();
			imagePicker.selectedImages.clear();
			imagePicker.selectedImages.addAll(selectedImageInfos);
			imagePicker.startMultiSelect(this, 5, new ImageSelectListener(this));
			break;
		// A negative top margin means the panel is pushed out of view, so the press opens it and
		// marks the tool; an open but empty panel is animated and unmarked, and an open panel with
		// content asks for confirmation first.
		case R.id.tool_btn_set_time:
			LinearLayout.LayoutParams lpParams = (LinearLayout.LayoutParams) timeLocationPanel.getLayoutParams();
			WhistleUtils.hideSoftInput(context);
			if (lpParams.topMargin < 0) {
				animateTimePanelOpen(timeLocationPanel);
				timeToolButton.setSelected(true);
				hasTimeSet = true;
			} else if (TextUtils.isEmpty(locationEdit.getText().toString())
					&& TextUtils.isEmpty(activityTimeText.getText())) {
				animateTimePanelOpen(timeLocationPanel);
				timeToolButton.setSelected(false);
				hasTimeSet = false;
			} else {

				WhistleUtils.showCenterDialogRes(context, R.string.tips, R.string.notice_publish_tips_close_time_panel,
						R.string.ok, R.string.cancel, false, new PublishOptionClickListener(this), null);
			}
			// The timing guide bubble is shown 200 ms later, and only the first time, because the
			// flag is stored in global preferences right away.
			if (!GlobalPrefs.getBoolean2("is_show_notice_tool_guide_time", false)) {
				timeToolButton.postDelayed(new ShowTimingGuideRunnable(this), 200);
				GlobalPrefs.putBoolean("is_show_notice_tool_guide_time", true);
			}
			break;
		case R.id.tool_btn_hide_input_soft:
			WhistleUtils.hideSoftInput(context);
			break;
		case R.id.tool_btn_set_mark_receipt:
			// The receipt screen is started through an intent action with the current options and
			// mode, and answers with request code 1221.
			Intent receiptIntent = new Intent();
			receiptIntent.setAction("com.fenvolix.notice_receipt");
			receiptIntent.putExtra("key_notice_receipt_opt_json", receiptOptJson);
			receiptIntent.putExtra("key_notice_to_mark_receipt_flag", receiptMode);
			startActivityForResult(receiptIntent, 1221);
			break;
		}
	}

	/**
	 * Collects missing paths first and removes them afterwards, because removing from
	 * selectedImageInfos while iterating it would fail.
	 */
	private void removeMissingImages() {
		List<LocalImageInfo> toRemove = new ArrayList<>();
		for (LocalImageInfo imageInfo : selectedImageInfos) {
			if (!new File(imageInfo.getImagePath()).exists()) {
				toRemove.add(imageInfo);
			}
		}
		if (!toRemove.isEmpty()) {
			selectedImageInfos.removeAll(toRemove);
		}
	}

	/**
	 * Builds the notice body from the form and the upload results, re-checks the scheduled time
	 * and calls the send API with requestCallback; date parse failures reach the caller as
	 * exceptions.
	 */
	final void sendNotice() throws Exception {
		NoticeContentBean noticeContent = new NoticeContentBean();
		List<String> uploadedImagePaths = new ArrayList<>();
		List<String> links = new ArrayList<>();
		List<String> messages = new ArrayList<>();
		List<NoticeFileInfo> fileInfos = new ArrayList<>();
		// Copies each draftFiles entry's type, path, name and size into new NoticeFileInfo objects
		// for the body.
		for (int i = 0; i < draftFiles.size(); i++) {
			NoticeFileInfo fileInfo = new NoticeFileInfo();
			fileInfo.setType(draftFiles.get(i).getType());
			fileInfo.setPath(draftFiles.get(i).getPath());
			fileInfo.setName(draftFiles.get(i).getName());
			fileInfo.setSize(draftFiles.get(i).getSize());
			fileInfos.add(fileInfo);
		}
		// The body always holds exactly one message, the content text, and one empty link entry.
		messages.add(contentEdit.getText().toString());
		links.add("");
		// Server image paths are turned into full URLs by prefixing the download base URL.
		for (int i = 0; i < this.uploadedImagePaths.size(); i++) {
			uploadedImagePaths.add(UrlProvider.getDownloadUrl() + this.uploadedImagePaths.get(i));
		}
		noticeContent.setImg_path(uploadedImagePaths);
		noticeContent.setEt_link(links);
		noticeContent.setFile(fileInfos);
		noticeContent.setMessage(messages);
		noticeContent.setSignature(signatureEdit.getText().toString());
		noticeContent.setSignatureTime(signatureTimeEdit.getText().toString());

		// Place and activity time are sent only while hasTimeSet is true; an empty time text sends
		// 0.
		if (hasTimeSet) {
			noticeContent.setLocation(locationEdit.getText().toString());
			noticeContent.setTime((TextUtils.isEmpty(activityTimeText.getText())) ? 0
					: displayDateFormat.parse(activityTimeText.getText().toString()).getTime());
		} else {
			noticeContent.setTime(0);
			noticeContent.setLocation("");
		}

		String userId = WhistleApplication.getInstance().getCurrentUser().getUser_id();
		String title;
		// A blank title falls back to the default notice string; in that case the push subject is
		// the content instead of the title.
		if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
			title = WhistleApplication.getInstance().getString(R.string.notice);
		} else {
			title = titleEdit.getText().toString().trim();
		}
		String subject = title;
		if (title.equals(context.getString(R.string.notice))) {
			subject = contentEdit.getText().toString().trim();
		}
		// The push title is the notice prefix plus the subject, cut to its first 90 characters
		// plus "..." when longer, so a 120-character string becomes 93 characters.
		String pushTitle = context.getString(R.string.notice_specific) + subject;
		if (pushTitle.length() > 90) {
			pushTitle = pushTitle.substring(0, 90) + "...";
		}
		String receiver_names = selectionManager.buildSyncJson(110);
		String body = WhistleUtils.gson.toJson(noticeContent);
		noticeSerial = selectionManager.getSerializeJson();
		String filterJson = OrgCacheManager.getFilterParamsEncoded();
		// A scheduled time that has passed since submitNotice checked it is rejected here too,
		// with the same toast.
		if (selectTimeStr != "" && sendTimestamp < (new Date().getTime() / 1000l)) {
			CustomToast.createWithText(context.getString(R.string.order_time_before_now), Toast.LENGTH_SHORT).show();
			dismissDialog(progressDialog);
			sendCallback.lastClickTime = 0;
		} else {
			String titleString = String.valueOf(authoritativeFlag);
			// An empty receipt options string is sent as "{}".
			if(TextUtils.isEmpty(receiptOptJson)){
			    receiptOptJson = "{}";
            }
			// The body, title and receipt options are URL-encoded; the send time goes as seconds,
			// "1" means send now and "0" means scheduled, followed by the authoritative flag and
			// the receipt mode.
			WhistleApi.getInstance(getApplication()).sendAuthMsg(userId, pushTitle, URLEncoder.encode(body),
					URLEncoder.encode(title), Long.toString(sendTimestamp), sendNow ? "1" : "0", receiver_names,
					noticeSerial, titleString, String.valueOf(receiptMode), URLEncoder.encode(receiptOptJson),
					filterJson, requestCallback);
		}
	}

	final void uploadImages() {
		// Image compression and upload run as a runnable on the application's worker handler, off
		// the UI thread.
		application.workerHandler.post(new CompressImageRunnable(this));
	}

	final void uploadFirstFile() {
		// Uploads only the first queued file with request id 200001, and requestCallback handles
		// the response; uploadFiles must not be empty here.
		HttpRequestTask request = new HttpRequestTask(200001,
				UrlProvider.getUploadUrl(), uploadFiles.get(0).getPath(), requestCallback);
		new FileUploadTask(request, this).execute();
	}

	private ThrottledClickListener addClickListener = new SelectUserClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The send button's enabled state is reapplied from sendEnabled on every result before the
		// request code is handled.
		sendButton.setEnabled(sendEnabled);
		switch (requestCode) {
		case 124:
			refreshReceiverText();
			recentContactsView.refreshChecked();
			break;
		case 127:
			if (resultCode == Activity.RESULT_OK) {
				// A file-picker result replaces the shown attachments with the newly picked files,
				// each described by fillFileInfo.
				ArrayList<String> picked = data.getStringArrayListExtra(FileConstants.filePathsKey);
				pickedFiles.clear();
				for (String path : picked) {
					File f = new File(path);
                    NoticeFileInfo fileInfo = new NoticeFileInfo();
                    pickedFiles.add(fillFileInfo(f, fileInfo));
                }
				renderFiles(pickedFiles);
			}
			break;
		// A receipt result stores the new mode; a non-zero mode keeps the returned options, with
		// null turned into an empty string, and mode 0 clears them.
		case 1221:
			if (resultCode == Activity.RESULT_OK) {
				receiptMode = data.getIntExtra("key_notice_mark_receipt_flag", 0);
				if(receiptMode != 0) {
				    receiptOptJson = data.getStringExtra("key_notice_receipt_opt_json");
				    if(TextUtils.isEmpty(receiptOptJson)) {
				        receiptOptJson = "";
                    }
                }else{
				    receiptOptJson = "";
                }
				updateReceiptState();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the first non-empty name from the first non-empty category, in this order:
	 * organizations, adhoc groups, labels, custom groups, users. A suffix is added when more than
	 * one receiver is selected in total.
	 */
	final void refreshReceiverText() {
		String sendTextName = "";
		if (selectedOrgs.size() > 0) {
			for (OrgInfoBean bean : selectedOrgs.values()) {
				if (sendTextName.isEmpty()) {
					sendTextName = bean.getName();
				} else
					break;
			}
		} else if (selectedAdhocs.size() > 0) {
			for (AuthAdhocBean bean : selectedAdhocs.values()) {
				if (sendTextName.isEmpty()) {
					sendTextName = bean.getName();
				} else
					break;
			}
		} else if (selectedLabels.size() > 0) {
			for (AuthLabelBean bean : selectedLabels.values()) {
				if (sendTextName.isEmpty()) {
					sendTextName = bean.getName();
				} else
					break;
			}
		} else if (selectedCustomOrgs.size() > 0) {
			for (CustomOrgListBean.GroupInfo bean : selectedCustomOrgs.values()) {
				if (sendTextName.isEmpty()) {
					sendTextName = bean.getGroup_name();
				} else
					break;
			}
		} else if (selectedUsers.size() > 0) {
			for (OrgUserBean bean : selectedUsers.values()) {
				if (sendTextName.isEmpty()) {
					sendTextName = bean.getName();
				} else
					break;
			}
		}
		// Example: two organizations and one user give a count of 3, so the first organization's
		// name is shown with the suffix.
		int count = selectedOrgs.size() + selectedAdhocs.size() + selectedLabels.size() + selectedCustomOrgs.size()
				+ selectedUsers.size();
		if (count > 1) {
			sendTextName += "等";
		}

		// The receiver row is shown only when a name was found, and the trailing marker appears
		// only when filters are selected.
		if (!sendTextName.isEmpty()) {
			int visibility;
			if (selectionManager.getFilterItemMap().size() > 0) {
				visibility = View.VISIBLE;
			} else {
				visibility = View.GONE;
			}
			findViewById(R.id.receiver_count_default_last).setVisibility(visibility);
			((ViewGroup) receiverCountText.getParent()).setVisibility(View.VISIBLE);
			receiverCountText.setText(sendTextName);
		} else {
			((ViewGroup) receiverCountText.getParent()).setVisibility(View.GONE);
			receiverCountText.setText(sendTextName);
		}
	}

	/**
	 * Fills path, name and byte length from the file and takes the type from the text after the
	 * last dot, so "report.pdf" gives "pdf" and a name without a dot gives the whole name.
	 */
	static NoticeFileInfo fillFileInfo(File f, NoticeFileInfo fileInfo) {
		fileInfo.setPath(f.getPath());
		fileInfo.setName(f.getName());
		fileInfo.setSize(f.length());
		fileInfo.setType(f.getName().substring(f.getName().lastIndexOf(".") + 1));
		return fileInfo;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not auto-repeats; it hides the keyboard and then
        // asks before leaving if anything was entered.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	WhistleUtils.hideSoftInput(context);
            if (hasUnsavedChanges()) {
                showCancelPopup(this);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True when the signature or its date differs from the defaults, receivers exist, a send time
     * is set, content or title is entered, the open time panel holds a time or place, the
     * authoritative flag or a receipt mode is set, or images or files are attached.
     */
    final boolean hasUnsavedChanges() {
    	boolean sign = TextUtils.equals(signatureEdit.getText().toString(), initialSignature)
    			&& TextUtils.equals(signatureTimeEdit.getText().toString(), initialSignatureTime);
        return !sign || OrgCacheManager.hasData() || !TextUtils.isEmpty(sendTimeText) || !TextUtils.isEmpty(contentEdit.getText())
                || !TextUtils.isEmpty(titleEdit.getText()) || (hasTimeSet && (hasTimeSet &&
                !(TextUtils.isEmpty(activityTimeText.getText()) && TextUtils.isEmpty(locationEdit.getText())))) ||
                authoritativeFlag != 0 || receiptMode != 0 || imagePaths.size() > 0 || selectedFiles.size() > 0;
    }

    /**
     * Removes the draft keys, then clears every key in this user's notice preferences and commits
     * them synchronously.
     */
    final void clearDraftPrefs() {
        if (prefsEditor != null) {
            prefsEditor.remove("notice_bean");
            prefsEditor.remove("ORG_TREE");
            prefsEditor.remove("SELECT_CUSTOM_ORG_JSON");
            prefsEditor.remove("SELECT_ORG_JSON");
            prefsEditor.remove("SELECT_USER_JSON");
            prefsEditor.clear();
            prefsEditor.commit();
        }
    }

    @Override
    public void finish() {
        // Leaving the screen clears all shared receiver selections and the picker state, so the
        // next screen starts empty.
        application.getChatHelper().clearAll();
        imagePicker.clearSelectionState();
        super.finish();
    }

	private ThrottledClickListener advanceListener = new AdvancedOptionsClickListener(this);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Clears the stored draft, then shows a full-screen dimmed popup from the bottom with save,
	 * give up, cancel and background-tap actions.
	 */
	void showCancelPopup(Activity activity1) {
		clearDraftPrefs();
		View menuView = View.inflate(activity1, R.layout.popup_notice_cancel_list, null);
		PopupWindow window = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawable(new ColorDrawable(0x8c000000));
		window.setAnimationStyle(R.style.popwin_anim_style);
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.showAtLocation(activity1.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		window.update();
		menuView.findViewById(R.id.save_notice).setOnClickListener(new PopupCloseListener(this, window));
		menuView.findViewById(R.id.give_up).setOnClickListener(new PopupDismissFinishListener(this, window, activity1));
		menuView.findViewById(R.id.popup_save_btn_cancel).setOnClickListener(new PopupOnlyCloseListener(this, window));
		menuView.findViewById(R.id.popup_window_panel).setOnClickListener(new PopupDismissClickListener(this, window));
	}

	/**
	 * Dismisses only a dialog that exists and is showing, and skips it while the activity is
	 * finishing.
	 */
	void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				if (!isFinishing()) {
					dialog.dismiss();
				}
			}
		}
	}

	/**
	 * Rebuilds the image strip and imagePaths from the list, puts a 4 dp left gap before every
	 * image after the first, and highlights the image tool when any image remains.
	 */
	private void renderImages(List<NoticeFileInfo> list) {
		boolean selected = false;
		imagesContainer.removeAllViews();
		imagePaths.clear();
		for (int i = 0; i < list.size(); i++) {
			NoticeImageItemView imageItemView = new NoticeImageItemView(this, list.get(i));
			if (i != 0) {
				LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpParams.setMargins(DensityUtils.dip2px(this, 4.0F), 0, 0, 0);
				imageItemView.setLayoutParams(lpParams);
			}
			imagesContainer.addView(imageItemView);
			imagePaths.add(list.get(i).getPath());
		}
		if (imagePaths.size() > 0) {
			selected = true;
		}
		imageToolButton.setSelected(selected);
	}

	/**
	 * Rebuilds the file strip and replaces selectedFiles with the list; the list must not be
	 * selectedFiles itself, because clearing it first would empty the list.
	 */
	private void renderFiles(List<NoticeFileInfo> list) {
		boolean selected = false;
		this.filesContainer.removeAllViews();
		selectedFiles.clear();
		int margin = 0;
		if (list.size() > 1) {
			// Spreads five 60 dp items across the screen minus 16 dp on each side; on a 1080 px
			// screen at 3 px per dp this is (1080 - 900 - 96) / 4 = 21 px.
			margin = (UiUtils.getScreenSize(this).x - (DensityUtils.dip2px(this, 60.0F) * 5)
					- (DensityUtils.dip2px(this, 16.0F) * 2)) / 4;
		}
		for (int i = 0; i < list.size(); i++) {
			NoticeFileItemView fileItemView = new NoticeFileItemView(this, list.get(i));
			if (i != 0) {
				LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpParams.setMargins(margin, 0, 0, 0);
				fileItemView.setLayoutParams(lpParams);
			}
			this.filesContainer.addView(fileItemView);
		}
		this.selectedFiles.addAll(list);
		if (this.selectedFiles.size() > 0) {
			selected = true;
		}
		this.fileToolButton.setSelected(selected);
	}

	private ThrottledClickListener fileToolListener = new AttachmentSelectClickListener(this);

	/**
	 * Removes the file whose path matches the item view, the last match if there are several, and
	 * re-renders the rest.
	 */
	public final void removeFile(NoticeFileItemView fileItemView) {
		if (fileItemView != null) {
			NoticeFileInfo fileInfo = null;
			for (NoticeFileInfo info : selectedFiles) {
				if (fileItemView.fileInfo.getPath().equals(info.getPath())) {
					fileInfo = info;
				}
			}
			if (fileInfo != null) {
				selectedFiles.remove(fileInfo);
			}
			// The remaining files are copied into a new list because renderFiles clears
			// selectedFiles before adding from its argument.
			List<NoticeFileInfo> list = new ArrayList<>();
			list.addAll(selectedFiles);
			renderFiles(list);
		}
	}

	/**
	 * Removes the image from the picker selection, the last matching entry only, and from
	 * imagePaths, then rebuilds the strip by describing each remaining path from disk.
	 */
	public final void removeImage(NoticeImageItemView imageItemView) {
		if (imageItemView != null) {
			String path = null;
			for (String info : imagePaths) {
				if (info.equals(imageItemView.fileInfo.getPath())) {
					path = info;
				}
			}
			if (!CollectionUtils.isEmpty(selectedImageInfos)) {
				for (int i = selectedImageInfos.size() - 1; i >= 0; i--) {
					if (selectedImageInfos.get(i).getImagePath().equals(imageItemView.fileInfo.getPath())) {
						selectedImageInfos.remove(i);
						break;
					}
				}
			}
			if (!TextUtils.isEmpty(path)) {
				imagePaths.remove(path);
			}
			List<NoticeFileInfo> remainingImages = new ArrayList<>();
			for (String p : imagePaths) {
				File image = new File(p);
				remainingImages.add(fillFileInfo(image, new NoticeFileInfo()));
			}
			renderImages(remainingImages);
		}
	}

	public final void setMaskVisible(boolean visible) {
		this.maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	// After the time panel is closed: the activity time and place are no longer sent
	final void loadActivityPlace() {
		// Clearing the texts also fires the clear-button watcher.
		hasTimeSet = false;
		activityTimeText.setText("");
		locationEdit.setText("");
	}

	// The server refused the authoritative flag: send without it
	final void doNotSaveAuthorityDefaultValue() {
		authoritativeFlag = 0;
	}

	public final void setAdvanceSelected(boolean hasTime, boolean authoritative) {
		// The advanced tool is highlighted when either a delayed time or the authoritative flag
		// applies.
		this.advanceToolButton.setSelected(hasTime || authoritative);
	}

	/**
	 * Runs a 250 ms decelerating 0-to-1 animation; MarginAnimatorUpdateListener receives the
	 * starting top margin, the 111 dp panel height, the params and the view to move the panel.
	 */
	void animateTimePanelOpen(final View view) {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
		animator.setDuration(250);
		animator.setInterpolator(new DecelerateInterpolator());
		int panelHeight = DensityUtils.dip2px(this.context, 111.0F);
		final int topMargin = params.topMargin;
		animator.addUpdateListener(new MarginAnimatorUpdateListener(this, topMargin, panelHeight, params, view));
		animator.start();
	}

	private void setTimePanelVisible(final View view, boolean visible) {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		// The panel is hidden by giving it a top margin of minus its 111 dp height and shown with
		// a margin of 0.
		int top = visible ? 0 : -DensityUtils.dip2px(this.context, 111.0F);
		params.setMargins(0, top, 0, 0);
		view.setLayoutParams(params);
	}

	private void updateReceiptState() {
		if (receiptMode == 0) {
			receiptToolButton.setSelected(false);
		} else {
			receiptToolButton.setSelected(true);
		}
    }

	// Shows a guide bubble centered above the given tool button
	PopupWindow showToolGuide(View anchor, int textResId) {
		// The guide text comes from a resource id passed in by the caller.
		View guideView = View.inflate(this, R.layout.popup_notice_publish_tools_guide, null);
		((TextView) guideView.findViewById(R.id.pop_tx)).setText(textResId);
		// Measuring with unspecified sizes gives the guide and the anchor a measured size before
		// layout, which the position math below needs.
		guideView.measure(0, 0);
		PopupWindow window = new PopupWindow(guideView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setAnimationStyle(0);
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		anchor.measure(0, 0);
		// Centers the bubble over the anchor and places it 10 dp above it; an anchor at x 200 that
		// is 100 px wide with a 240 px bubble gives x = 200 - 120 + 50 = 130.
		window.showAtLocation(anchor, Gravity.NO_GRAVITY,
				location[0] - guideView.getMeasuredWidth() / 2 + anchor.getMeasuredWidth() / 2,
				location[1] - guideView.getMeasuredHeight() - DensityUtils.dip2px(this, 10.0F));
		window.update();
		return window;
	}

	static void setViewSelected(View view, boolean selected) {
		view.setSelected(selected);
	}

	void showSelectedImages(ArrayList<LocalImageInfo> list) {
		// Turns the picker's result into file infos and renders them, which replaces the image
		// strip and imagePaths.
		pickedFiles.clear();
		for (LocalImageInfo imageInfo : list) {
			String imagePath = imageInfo.getImagePath();
			File file = new File(imagePath);
			NoticeFileInfo fileInfo = new NoticeFileInfo();
			pickedFiles.add(fillFileInfo(file, fileInfo));
		}
		renderImages(pickedFiles);
	}

	void runBackgroundTask() {
		// Starts a new NoticeSaveTask each time, since one AsyncTask instance can run only once.
		new NoticeSaveTask(this).execute();
	}

	void clearCurrentFocus() {
		if (getCurrentFocus() != null) {
			getCurrentFocus().clearFocus();
		}
	}

	// Validates the input, then uploads images first, otherwise files, otherwise sends the notice directly
	void submitNotice() {
		// With no receivers or blank content the progress dialog is closed and the listener's
		// click time is reset, and nothing is sent.
		if (!OrgCacheManager.hasData()) {
			dismissDialog(progressDialog);
			sendCallback.lastClickTime = 0;
		} else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			dismissDialog(progressDialog);
			sendCallback.lastClickTime = 0;
		} else {
			try {
				// A chosen send time makes the notice scheduled, with its timestamp in seconds; a
				// parse failure is only logged and leaves the earlier values in place.
				if (!TextUtils.isEmpty(sendTimeText)) {
					selectTimeStr = sendTimeText;
					sendNow = false;
					sendTimestamp = displayDateFormat.parse(selectTimeStr).getTime() / 1000L;
				} else {
					selectTimeStr = "";
					sendNow = true;
					sendTimestamp = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A scheduled time already in the past is rejected with a toast.
			if (selectTimeStr != "" && sendTimestamp < new Date().getTime() / 1000L) {
				CustomToast.createWithText(context.getString(R.string.order_time_before_now), Toast.LENGTH_SHORT).show();
				sendCallback.lastClickTime = 0;
				dismissDialog(progressDialog);
			} else {
				// The per-send lists are refilled from the currently shown files and images.
				uploadFiles.clear();
				draftFiles.clear();
				imageUploadPaths.clear();
				uploadedImagePaths.clear();
				for (int i = 0; i < selectedFiles.size(); i++) {
					new NoticeFileInfo();
					NoticeFileInfo fileInfo = selectedFiles.get(i);
					uploadFiles.add(fileInfo);
				}
				for (int i = 0; i < imagePaths.size(); i++) {
					imageUploadPaths.add(imagePaths.get(i));
				}
				// With nothing to upload the notice is sent now, and any failure closes the dialog
				// and shows a send-failed toast; otherwise images are uploaded first, then files.
				if (uploadFiles.isEmpty() && imageUploadPaths.isEmpty()) {
					try {
						sendNotice();
					} catch (Exception e) {
						dismissDialog(progressDialog);
						e.printStackTrace();
						CustomToast.createWithResource(context, R.string.msg_send_failed, Toast.LENGTH_SHORT).show();
					}
				} else if (!imageUploadPaths.isEmpty()) {
					uploadImages();
				} else {
					uploadFirstFile();
				}
			}
		}
	}

	int pendingCount = 0;

	/**
	 * One response handler serves both the file upload and the final send request.
	 */
	LoadingResponseCallback requestCallback = new NoticePublishResponseHandler(this);
	/**
	 * Executed once from onCreate when the draft holds receiver JSON; AsyncTask instances cannot
	 * be executed twice.
	 */
	private AsyncTask<Void, Void, Void> loadTask = new LoadSelectionDataTask(this);

}
