/*
 * Screen for adding a calendar event, pre-filled from a notice passed as JSON: the title, a URL
 * built from the message id, the location, and a one-hour slot starting at the notice time. Start
 * and end times are picked through a popup, and the reminder is picked on
 * AgendaRemindTimeActivity, whose result replaces remindTime. insertCalendarEvent checks the two
 * times and writes the event, plus an optional reminder, to the system calendar provider. A
 * receiver for the notice-cancelled broadcast lives from onCreate to onDestroy.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.timeselector.TimeSelectorPopup;
import com.prirarix.whistle.module.notice.view.AgendaRemindTimeActivity.ReminderTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AddAgendaActivity extends IphoneTitleBarActivity implements View.OnClickListener {

	EditText titleEdit;
	EditText locationEdit;
	TextView startTimeView;
	TextView endTimeView;
	private TextView remindTimeView;
	TextView urlView;
	private String title;
	private String location;
	private String startTime;
	private String endTime;
	private String url;
	View rightView;
	/**
	 * Starts as a one-hour reminder until AgendaRemindTimeActivity returns another choice.
	 */
	ReminderTime remindTime = ReminderTime.HOURS_1;

	/**
	 * The time views are written and later parsed with this one pattern, so any text put there
	 * must follow it for insertCalendarEvent to read it.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	private BroadcastReceiver canceledReceiver = new AgendaCancelReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setIphoneTitle("新建事件");
		setContentView(R.layout.activity_add_agenda);
		
		// 获取相关通知
		String noticeString = getIntent().getStringExtra("INTENT_MSG_CONTENT");
		// With no notice extra, or a notice that parses to null, every field stays empty.
		if (!TextUtils.isEmpty(noticeString)) {
			NoticeBean bean = WhistleUtils.gson.fromJson(noticeString, NoticeBean.class);
			if (bean != null) {
				title = bean.getTitle();
				url = WhistleUtils.buildApiParamsUrl(bean.getMsg_id());
				NoticeContentBean content = WhistleUtils.gson.fromJson(bean.getMsg_content(), NoticeContentBean.class);
				if (content != null) {
					location = content.getLocation();
					long noticeTime = content.getTime();
					// A missing or non-positive notice time falls back to now. For example, a time
					// of 0 gives a start at the current minute and an end one hour later.
					if (noticeTime <= 0) {
						noticeTime = System.currentTimeMillis();
					}
					startTime = dateFormat.format(new Date(noticeTime));
					endTime = dateFormat.format(new Date(noticeTime + DateUtils.HOUR_IN_MILLIS));
				}
			}
		}
		
		titleEdit = (EditText) findViewById(R.id.et_agenda_title);
		locationEdit = (EditText) findViewById(R.id.et_agenda_location);
		startTimeView = (TextView) findViewById(R.id.et_agenda_start_time);
		endTimeView = (TextView) findViewById(R.id.tv_agenda_end_time);
		remindTimeView = (TextView) findViewById(R.id.tv_agenda_remind_time);
		urlView = (TextView) findViewById(R.id.et_agenda_url);

		// setText with null shows an empty field, so values not filled from a notice appear blank.
		titleEdit.setText(title);
		locationEdit.setText(location);
		startTimeView.setText(startTime);
		endTimeView.setText(endTime);
		urlView.setText(url);
		
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		findViewById(R.id.rl_agenda_remind).setOnClickListener(this);
		
		// Shows the default reminder's label before any choice is made.
		updateRemindTimeText();
		
		// A single watcher is shared by the title and location fields.
		AddAgendaTextWatcher watcher = new AddAgendaTextWatcher(this);
		titleEdit.addTextChangedListener(watcher);
		locationEdit.addTextChangedListener(watcher);
		
		BroadcastUtils.registerReceiver2(canceledReceiver, "com.prirarix.whistle.action_notice_is_canceled");
	}
	
	@Override
	protected int getAnimType() {
		return 1;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtils.unregisterReceiver2(canceledReceiver);
	}
	
	private void updateRemindTimeText() {
		remindTimeView.setText(remindTime.showText);
	}

	@Override
	protected View createLeftView() {
		return generateTextLeftView(R.string.cancel);
	}

	@Override
	protected View createRightView() {
		rightView = generateTextRightView(R.string.add);
		rightView.setOnClickListener(new AddAgendaClickListener(this));
		return rightView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_agenda_start_time:
			showTimePicker((TextView) v, R.string.time_selector_title_add_start_time);
			break;
		case R.id.tv_agenda_end_time:
			showTimePicker((TextView) v, R.string.time_selector_title_add_over_time);
			break;
		case R.id.rl_agenda_remind:
			Intent intent = new Intent(this, AgendaRemindTimeActivity.class);
			startActivityForResult(intent, REMINDTIME_REQUEST_CODE);
			break;

		default:
			break;
		}
	}

	/**
	 * 显示时间选择器
	 *
	 */
	private void showTimePicker(TextView targetView, int titleResId) {
	    // The popup is seeded with the target view's current text, and the same view is given to
	    // TimeSelectCallback.
	    TimeSelectorPopup popup = new TimeSelectorPopup(this, targetView.getText().toString(), titleResId);
	    popup.listener = new TimeSelectCallback(this, targetView);
	}
	
	private static final int REMINDTIME_REQUEST_CODE = 0x01;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REMINDTIME_REQUEST_CODE:
				// A missing extra yields -1, which getInstance maps to NONE, as it does any
				// unmatched value.
				int reminderTime = data.getIntExtra("time", -1);
				remindTime = ReminderTime.getInstance(reminderTime);
				updateRemindTimeText();
				break;

			default:
				break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 校验时间后把事件写入系统日历
	 */
	static void insertCalendarEvent(AddAgendaActivity activity) {
		// On a parse failure endMillis becomes 0. A bad end text then fails the end-before-start
		// check. A bad start text leaves both values at 0, which then fails the before-now check.
		long startMillis = 0L;
		long endMillis;
		try {
			startMillis = activity.dateFormat.parse(activity.startTimeView.getText().toString()).getTime();
			endMillis = activity.dateFormat.parse(activity.endTimeView.getText().toString()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			endMillis = 0L;
		}
		// Equal start and end times pass. The next check subtracts the reminder lead from the
		// start: a 10:00 start with HOURS_1 is rejected once it is past 09:00, and NONE tests the
		// start itself. The largest lead, WEEK_1 at 10080 minutes, is 604,800,000 ms, within int
		// range.
		if (endMillis < startMillis) {
			CustomToast.createWithResource(activity, R.string.end_time_before_start, Toast.LENGTH_SHORT).show();
		} else if ((activity.remindTime != ReminderTime.NONE ? startMillis - activity.remindTime.time * 60 * 1000 : startMillis)
				< System.currentTimeMillis()) {
			CustomToast.createWithResource(activity, R.string.notice_time_before_now, Toast.LENGTH_SHORT).show();
		} else {
			// The first calendar the provider returns is used; a local calendar is created only
			// when none exists.
			Cursor cursor = activity.getContentResolver().query(Uri.parse(CALENDARS_URI), null, null, null, null);
			String calendarId;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				calendarId = cursor.getString(cursor.getColumnIndex("_id"));
			} else {
				// 没有日历时先创建一个本地日历
				TimeZone timeZone = TimeZone.getDefault();
				// The insert goes through a sync-adapter URI with matching account parameters, as
				// the calendar provider requires for adding calendars.
				ContentValues calendarValues = new ContentValues();
				calendarValues.put("name", "yy");
				calendarValues.put("account_name", "agenda@calendar.example");
				calendarValues.put("account_type", "com.android.exchange");
				calendarValues.put("calendar_displayName", "mytt");
				calendarValues.put("visible", Integer.valueOf(1));
				calendarValues.put("calendar_color", Integer.valueOf(-9206951));
				calendarValues.put("calendar_access_level", Integer.valueOf(700));
				calendarValues.put("sync_events", Integer.valueOf(1));
				calendarValues.put("calendar_timezone", timeZone.getID());
				calendarValues.put("ownerAccount", "agenda@calendar.example");
				calendarValues.put("canOrganizerRespond", Integer.valueOf(0));
				Uri calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
						.appendQueryParameter("caller_is_syncadapter", "true")
						.appendQueryParameter("account_name", "agenda@calendar.example")
						.appendQueryParameter("account_type", "com.android.exchange").build();
				Uri newCalendarUri = activity.getContentResolver().insert(calendarUri, calendarValues);
				// The new calendar id is the last segment of the returned URI; a null URI leaves
				// the id empty.
				calendarId = newCalendarUri != null ? newCalendarUri.getLastPathSegment() : "";
			}
			// Start and end are stored as the parsed epoch milliseconds, with the device's default
			// time zone id.
			ContentValues eventValues = new ContentValues();
			eventValues.put("title", activity.titleEdit.getText().toString());
			eventValues.put("description", activity.urlView.getText().toString());
			eventValues.put("calendar_id", calendarId);
			System.out.println("calId: " + calendarId);
			eventValues.put("eventLocation", activity.locationEdit.getText().toString());
			eventValues.put("dtstart", Long.valueOf(startMillis));
			eventValues.put("dtend", Long.valueOf(endMillis));
			// hasAlarm is set only when a reminder is chosen, matching the reminder row inserted
			// below.
			eventValues.put("hasAlarm", Boolean.valueOf(activity.remindTime != ReminderTime.NONE));
			eventValues.put("eventTimezone", TimeZone.getDefault().getID().toString());
			Uri eventUri = activity.getContentResolver().insert(Uri.parse(EVENTS_URI), eventValues);
			if (activity.remindTime != ReminderTime.NONE) {
				// The event id is the last path segment of the URI returned by the event insert.
				long eventId = Long.parseLong(eventUri.getLastPathSegment());
				ContentValues reminderValues = new ContentValues();
				// Stores the lead in minutes, for example 60 for HOURS_1; method 1 is the calendar
				// provider's alert method.
				reminderValues.put("minutes", Integer.valueOf(activity.remindTime.time));
				reminderValues.put("event_id", Long.valueOf(eventId));
				reminderValues.put("method", Integer.valueOf(1));
				activity.getContentResolver().insert(Uri.parse(REMINDERS_URI), reminderValues);
			}
			CustomToast.createWithResource(activity, R.string.add_agenda_success, Toast.LENGTH_SHORT).show();
			// The screen closes only after the inserts; a failed check leaves it open with a
			// toast.
			activity.finish();
		}
	}
	
	/**
	 * Content URIs of the calendar provider's calendars, events and reminders tables.
	 */
	static String CALENDARS_URI = "content://com.android.calendar/calendars";
	static String EVENTS_URI = "content://com.android.calendar/events";
	static String REMINDERS_URI = "content://com.android.calendar/reminders";
	
}
