/*
 * Keeps local notice and message rows in noticeDatabase and account rows in accountDatabase, and
 * turns cursor rows into NoticeBean objects through readNotice, buildNotice and buildEntryNotice.
 * The paging loaders read rows on the worker handler, close the cursor, then hand the list to a
 * listener on the main handler. The delete and clear methods first check unread and entry state,
 * then delete, send broadcasts and call notifyUnreadCountChanged so screens can refresh. One entry
 * row, tagged with msg_type 10086, holds the latest app-message timestamp; saveOrUpdateNotice
 * writes it and queryLatestNotice reads it. An in-memory user map sits in front of the users
 * stored through noticeDatabase.
 */
package com.prirarix.whistle.common.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.CommonDbHelper;
import com.prirarix.whistle.common.cache.HistoryDatabase;
import com.prirarix.whistle.common.entity.AccountInfo;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息manager加载consolde消息
 * 
 */
public class NoticeManager {
	/**
	 * 标记这条公告已回执
	 */
	public final void markReceipted(String id) {
		// Sets is_receipt and receipt_state to 1 together. readNotice reads receipt_state back as
		// the receipted flag, and is_receipt decides which counters it loads. The three mark
		// methods use the values 0, 1 and 2 for these two columns.
		ContentValues values = new ContentValues();
		values.put("is_receipt", 1);
		values.put("receipt_state", 1);
		noticeDatabase.updateNotice(id, values);
	}
	
	/**
	 * 标记这条公告未回执
	 */
	public final void markUnreceipted(String id) {
		// Resets both receipt columns to 0, so readNotice loads the read/unread counters for this
		// row instead of the receipt counters.
		ContentValues values = new ContentValues();
		values.put("is_receipt", 0);
		values.put("receipt_state", 0);
		noticeDatabase.updateNotice(id, values);
	}
	
	/**
	 * 标记这条公告已回执,并带回执选项
	 */
	public final void markChecked(String id, String receipt_opt, String receipt_info) {
		// Passes a null checked_receipt, so the receipt_opt column keeps its value and only
		// checked_receipt and receipt_note change.
		markReceiptOption(id, receipt_opt, null, receipt_info);
	}

	/**
	 * 标记这条公告已回执,并带回执选项
	 */
	public final void markReceiptOption(String id, String receipt_opt, String checked_receipt, String receipt_info) {
		ContentValues values = new ContentValues();
		// With is_receipt 2, readNotice and saveNotices also handle the receipt_opt JSON, on top
		// of the receipt counters.
		values.put("is_receipt", 2);
		values.put("receipt_state", 2);
		// The receipt_opt argument is stored in column checked_receipt, which readNotice returns
		// through setReceipt_opt. The checked_receipt argument, when not null, is stored in column
		// receipt_opt, which readNotice returns as receipt_opt_json.
		values.put("checked_receipt", receipt_opt);
		values.put("receipt_note", receipt_info);
		if (checked_receipt != null) {
			values.put("receipt_opt", checked_receipt);
		}
		noticeDatabase.updateNotice(id, values);
	}
	
	public static String getUserPath(String uid) {
		// Plain concatenation with no check on the uid. For example, uid "42" gives the app data
		// path followed by "/user/42".
		return WhistleUtils.getAppDataPath() + "/user/" + uid;
	}

	/**
	 * Used as the context for Toast messages and as the source of the current user in readNotice.
	 */
	public WhistleApplication application;

	public CommonDbHelper accountDatabase; // 账号数据库
	public HistoryDatabase noticeDatabase; // 公告数据库
	public static final String TAG = NoticeManager.class.getSimpleName();

	private Handler workHandler;
	private Handler mainHandler;

	public NoticeManager(WhistleApplication application) {
		this.application = application;
		accountDatabase = new CommonDbHelper(application);
		// Both handlers are copied from the application once, here, so they must exist on it
		// before this constructor runs.
		workHandler = application.workerHandler;
		mainHandler = application.mainHandler;
	}

	/** 用户缓存 */
	public HashMap<String, UserBean> userCache = new HashMap<String, UserBean>();

	public final void postMain(Runnable r){
		// Runnables posted here run later on the main handler's thread, in the order they were
		// posted.
		mainHandler.post(r);
	}

	private void postWork(Runnable r){
		// Queues the paging loaders. Each of them then posts its result back through postMain.
		workHandler.post(r);
	}
	
	public final void updateMyInfo(String uid, UserBean myInfo) {
		ContentValues values = new ContentValues();
		// Stores the whole UserBean as JSON in my_info, which loadAccounts parses back with Gson.
		values.put("my_info",
				WhistleUtils.gson.toJson(myInfo));
		Cursor cursor = null;
		try {
			// The update happens only when a row for the uid already exists. An unknown uid leaves
			// the database unchanged and raises no error.
			cursor = accountDatabase.queryAccount(uid);
			if (cursor.moveToNext()) {
				accountDatabase.updateAccount(uid, values);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final List<AccountInfo> loadAccounts() {
		List<AccountInfo> result = new ArrayList<AccountInfo>();

		Cursor cursor = accountDatabase.queryAllAccounts();
		try {
			AccountInfo item = null;
			while (cursor.moveToNext()) {
				item = new AccountInfo();
				item.username = cursor.getString(cursor
						.getColumnIndex("user_name"));
				// 不缓存密码
				item.password = "";
				item.autoLogin = cursor.getInt(cursor
						.getColumnIndex("auto_save")) == 1;
				String userJson = cursor.getString(cursor
						.getColumnIndex("my_info"));
				// An account with an empty my_info gets a null myInfo instead of a parse attempt.
				if (!TextUtils.isEmpty(userJson)) {
					Gson gson = new Gson();
					item.myInfo = gson.fromJson(userJson, UserBean.class);
				}
				result.add(item);
			}
		} catch (Exception e) {
			// An exception ends the loop, and the method returns the accounts read up to that
			// point.
			e.printStackTrace();
		} finally {
			cursor.close();
			// Closes the account database helper as well as the cursor after every load.
			accountDatabase.close();
		}
		return result;
	}
	
	/**
	 * 依消息id查询公告，先查公告表，查不到再查收藏表
	 * 
	 * @param msgid
	 *            消息id
	 * @return 消息概要
	 */
	public final NoticeBean queryNotice(String msgid) {
		NoticeBean result = null;
		Cursor cursor = null;
		try {
			// Searches the notice table first. On a hit the method returns at once, and the
			// finally block still closes the cursor.
			cursor = noticeDatabase.queryNoticeByMsgId(msgid);
			if (cursor.moveToNext()) {
				result = readNotice(cursor);
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		try {
			// Falls back to queryMySendByMsgId. The result is null when neither query finds a row
			// or both throw.
			cursor = noticeDatabase.queryMySendByMsgId(msgid);
			if (cursor.moveToNext()) {
				result = readNotice(cursor);
			} else {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * 依消息id查询消息概要
	 * 
	 * @param msgid
	 * @return
	 */
	public final NoticeBean queryNoticeByMsgId(String msgid) {
		NoticeBean result = null;
		Cursor cursor = null;
		try {
			// Searches only the app-message table. buildNotice calls Long.parseLong on create_time
			// and recv_time, which throws on non-numeric text; that error is caught here and the
			// method returns null.
			cursor = noticeDatabase.queryAppMessageByMsgId(msgid);
			if (cursor.moveToNext()) {
				result = buildNotice(cursor);
			} else {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	public final void saveNotices(List<NoticeBean> notices) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		// Builds one ContentValues per notice and inserts all of them with a single insertMySends
		// call.
		for (NoticeBean notice : notices) {
			ContentValues var = new ContentValues();
			var.put("msg_content", notice.getMsg_content());
			var.put("title", notice.getTitle());
			var.put("create_time", notice.getCreate_time());
			var.put("real_send_time", notice.getSend_time());
			var.put("msg_type", notice.getMsg_type());
			var.put("send_uid", notice.getSend_uid());
			var.put("msg_id", notice.getMsg_id());
			// New rows always start unread and not cancelled, whatever the bean says.
			var.put("is_read", 0);
			var.put("recv_time", notice.getRecv_time());
			var.put("is_cancel", 0);
			var.put("schedule_flag", notice.getIsSendFlag());
			var.put("is_receipt", notice.getIs_receipt());

			// Without a read state, no counters are written. With one, is_receipt 1 or 2 selects
			// the receipt counters and any other value selects the read counters, which is how
			// readNotice and getReadState read them back. Example: is_receipt 2 with 3 receipted
			// and 5 unreceipted stores receipt_count 3, unreceipt_count 5 and the receipt_opt
			// JSON.
			if (notice.getReadState() != null) {
				if (notice.getIs_receipt() == 1 || notice.getIs_receipt() == 2) {
					var.put("receipt_count",
							notice.getReadState().getReceipted_count());
					var.put("unreceipt_count",
							notice.getReadState().getUnreceipt_count());
					if (notice.getIs_receipt() == 2) {
						var.put("receipt_opt",
								notice.getReceipt_opt_json());
					}

				} else {
					var.put("unread_people_count",
							notice.getReadState().getUnread_count());
					var.put("read_people_count",
							notice.getReadState().getReaded_count());
				}

			}
			// Both update times are stamped with the insert time in milliseconds, even when no
			// counters were written. readNotice and getReadState parse these values as longs.
			var.put("read_people_update_time",
					System.currentTimeMillis());
			var.put("receipt_people_update_time",
					System.currentTimeMillis());

			var.put("is_official",
					notice.getIs_authoritative());
			contentValues.add(var);
		}
		noticeDatabase.insertMySends(contentValues);
	}

	/**
	 * 更新消息内容
	 * @param notice
	 */
	public final void updateNoticeContent(NoticeBean notice) {
		ContentValues var = new ContentValues();
		var.put("msg_content", notice.getMsg_content());
		// Changes only msg_content on the mySend row with this notice's msg_id.
		noticeDatabase.updateMySend(notice.getMsg_id(), var);
	}
	
	/**
	 * 更新一条公告的发送状态
	 * @param msgid
	 * @param sendFlag
	 */
	public final void updateScheduleFlag(String msgid, int sendFlag) {
		ContentValues var = new ContentValues();
		var.put("schedule_flag", sendFlag);
		// Changes only schedule_flag on the mySend row; readNotice reads it back as the send flag.
		noticeDatabase.updateMySend(msgid, var);
	}
	
	/**
	 * 保存或更新consolde消息
	 * 
	 * @param item
	 * @param forceSave
	 *            是否强制更新，
	 * @return 数据库中是否更新或保存该条消息
	 */
	public final boolean saveOrUpdateNotice(NoticeBean item, boolean forceSave) {
		boolean saveOrUpdate = true;
		// The current entry row is the point of comparison. Loading it through buildEntryNotice
		// runs two further queries.
		NoticeBean curEntryItem = queryLatestNotice();
		ContentValues var = new ContentValues();
		var.put("msg_id", item.getMsg_id());
		// The incoming send time is stored as the entry's create_time. buildEntryNotice reads
		// create_time back as the send time, so the comparison below compares the same kind of
		// value.
		var.put("create_time", item.getSend_time());
		var.put("recv_time", item.getRecv_time());
		// This msg_type tags the entry row. clearEntryNotices checks the first row of queryNotices
		// for the same value.
		var.put("msg_type",
				10086);
		if (curEntryItem == null) {
			// With no entry row yet, the row is inserted and the method returns true whatever
			// forceSave is.
			noticeDatabase.insertNotice(var);
		} else {
			if (!forceSave) {// 如果不是强制更新状态 只有服务器最后一条公告的时间 大于 本地最后一条公告 才更新
				// Example: a stored entry time of 1000 and an incoming 1500 updates the row and
				// returns true. An incoming 1000 or 900 leaves the row as it is and returns false,
				// so equal times do not overwrite.
				if (curEntryItem.getSend_time() < item.getSend_time()) {
					noticeDatabase.updateNoticesByMsgType(var);// 保存最新一条公告时间戳
				} else {
					saveOrUpdate = false;// 不保存
				}
			} else {
				noticeDatabase.updateNoticesByMsgType(var);// 保存最新一条公告时间戳
			}
		}
		return saveOrUpdate;
	}
	
	/**
	 * 清空应用消息入口数据
	 */
	public final void clearEntryNotices() {
		boolean isHasUnreadNotice = false;
		boolean isEntryExist = false;

		Cursor cursor = null;
		try {
			// The unread check and the entry check must run before the deletes below, because
			// afterwards both queries would find nothing.
			cursor = noticeDatabase.queryUnreadAppMessages();
			if (cursor.getCount() > 0) {
				isHasUnreadNotice = true;
			} else {
				isHasUnreadNotice = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isHasUnreadNotice = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// 查看入口是否存在
		try {
			cursor = noticeDatabase.queryNotices();
			if (cursor.moveToNext()) {
				// Only a first row of queryNotices that carries the entry msg_type counts as an
				// existing entry.
				if (cursor.getInt(cursor
						.getColumnIndex("msg_type")) == 10086)// 如果有公告
				{
					isEntryExist = true;
				} else {
					isEntryExist = false;
				}
			} else {
				isEntryExist = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// 1.清空公告数据
		noticeDatabase.deleteAllAppMessages();

		// 2.清空入口数据
		noticeDatabase.deleteNoticesByMsgType();

		// 3.通知应用消息主界面清空入口数据
		BroadcastUtils.sendBroadcast2("com.prirarix.whistle.notice_appmsg_entry_delete");
		// The clear broadcast is always sent. The unread-count broadcast is sent only when
		// something was unread or an entry was removed.
		if (isHasUnreadNotice || isEntryExist) {
			notifyUnreadCountChanged();
		}
	}
	
	/**
	 * 查询最新一条消息
	 * 
	 * @return 最新一条消息实体对象
	 */
	public final NoticeBean queryLatestNotice() {
		NoticeBean notice = null;

		Cursor cursor = null;
		try {
			// Uses only the first row. The result is null when there is no row or the query
			// throws.
			cursor = noticeDatabase.queryNoticesByMsgType();
			if (cursor.moveToNext()) {
				notice = buildEntryNotice(cursor);
			} else {
				return notice;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return notice;
	}

	/**
	 * 判断消息是否已注销
	 * @param notice
	 * @return true表示已注销
	 */
	public final boolean isNoticeCancelled(NoticeBean notice) {
		boolean isCancelled = false;
		Cursor cursor = null;
		try {
			// A null notice throws inside the try and yields false. So do a missing row, a cursor
			// without an is_cancel column, and a query error. Only is_cancel equal to 1 yields
			// true.
			cursor = noticeDatabase.queryCanceledNotice(notice.getMsg_id());
			if (cursor.moveToNext()) {
				if (cursor.getColumnIndex("is_cancel") == -1)
					return isCancelled;

				if (cursor.getInt(cursor
						.getColumnIndex("is_cancel")) == 1)
					isCancelled = true;
			} else {
				return isCancelled;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isCancelled;
	}

	/**
	 * 取消收藏，仅更新数据库，不刷新界面
	 * 
	 * @param msgid
	 *            消息号
	 */
	public final void cancelCollect(String msgid) {
		// Clears the collected state, passing the current time in milliseconds as a string, then
		// broadcasts the msgid. Any screen refresh is left to the receivers of that broadcast.
		noticeDatabase.setCollected(msgid, false, System.currentTimeMillis() + "");
		 BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.notice_cancel_collect", msgid);
	}

	public interface OnNoticeListListener {
		/**
		 * Both loaders fill the first argument with the cursor's total row count, not the
		 * requested offset.
		 */
		public void onListLoaded(int start, List<NoticeBean> list);
	}

	public interface OnNoticeItemListener {
		/**
		 * loadNoticeItemAsync always passes 0 as pos, and the item is null when no entry row
		 * exists.
		 */
		public void onItemLoaded(int pos, NoticeBean item);
	}

	/**
	 * 加载公告列表
	 * 
	 * @param c
	 *            公告游标
	 * @param offset
	 *            加载偏移量
	 * @param limit
	 *            每次加载最大数目
	 */
	public final void loadNoticesAsync(final Cursor c, final int offset, final int limit, final OnNoticeListListener listener) {
		// Captured on the caller's thread, so the logged duration includes the time spent queued
		// on both handlers.
		final long startTime = System.currentTimeMillis();
		postWork(new Runnable() {
			@Override
			public void run() {
				final List<NoticeBean> list = new ArrayList<NoticeBean>();
				final int total;
				try {
					// The cursor belongs to this method once it is passed in. It is closed after
					// reading, even when reading fails, so callers must not reuse it.
					total = c.getCount();
					// moveToPosition(offset - 1) leaves the cursor just before the first wanted
					// row. Example: offset 20 and limit 10 move to row 19, then read rows 20 to
					// 29. For offset 0 the move to -1 reports false, so the offset <= 0 test lets
					// that case through. An offset past the end gives an empty list.
					if (c.moveToPosition(offset - 1) || offset <= 0) {
						while (list.size() < limit && c.moveToNext()) {
							list.add(readNotice(c));
						}
					}
				} finally {
					c.close();
				}
				
				// The listener runs on the main handler. If readNotice throws, nothing is posted
				// and the listener is never called.
				postMain(new Runnable() {
					@Override
					public void run() {
						listener.onListLoaded(total, list);
						LogUtils.d("dbtime", "total used : " + (System.currentTimeMillis() - startTime));
					}
				});
			}
		});
	}
	
	/**
	 * 加载最新一条消息
	 * 
	 * @param listener
	 */
	public final void loadNoticeItemAsync(final OnNoticeItemListener listener) {
		postWork(new Runnable() {

			@Override
			public void run() {
				final NoticeBean item;
				// Runs on the worker handler; the item handed to the listener may be null.
				item = queryLatestNotice();
				postMain(new Runnable() {
					@Override
					public void run() {
						listener.onItemLoaded(0, item);
					}
				});
			}
		});
	}
	
	/**
	 * 加载应用号下的消息列表
	 * 
	 * @param appId
	 *            应用号
	 * @param offset
	 *            加载偏移量
	 * @param limit
	 *            每次加载最大数目
	 */
	public final void loadAppNoticesAsync(final String appId, final int offset,
			final int limit, final OnNoticeListListener listener) {
		postWork(new Runnable() {
			@Override
			public void run() {
				final List<NoticeBean> list = new ArrayList<NoticeBean>();
				// A null appId pages over all app messages; any other value pages over only that
				// app's messages.
				Cursor c = appId == null ? noticeDatabase.queryAllAppMessages()
						: noticeDatabase.queryAppMessagesByAppId(appId);
				// The total is counted before paging and reported to the listener with the page.
				final int total = c.getCount();
				try {
					// Offset 0 skips positioning. A negative offset makes moveToPosition fail and
					// yields an empty page.
					if (offset == 0 || c.moveToPosition(offset - 1)) {
						while (list.size() < limit && c.moveToNext()) {
							list.add(buildNotice(c));
						}
					}
				} finally {
					c.close();
				}
				postMain(new Runnable() {
					@Override
					public void run() {
						listener.onListLoaded(total, list);
					}
				});
			}
		});
	}
	
	/**
	 * 分页加载所有公告、消息
	 * 
	 * @param offset
	 *            位置偏移量
	 * @param limit
	 *            加载单页最大数
	 */
	public  final void loadAllNoticesAsync(int offset, int limit,
			OnNoticeListListener listener) {
		// Opens a fresh queryNotices cursor on each call; loadNoticesAsync closes it.
		loadNoticesAsync(noticeDatabase.queryNotices(), offset, limit, listener);
	}

	/**
	 * 清除孤立的消息内容， 当某条消息不属于任何公告， 也不属于任何已收藏的消息的时候， 其内容就成了孤儿数据， 应该被清除
	 * @param msgid 消息id
	 */
	private void cleanupOrphanNotice(String msgid){
		Cursor result = null;
		Cursor noticeR = null, collectR = null;
		try {
			// Only messages still marked as collected are checked. If such a message has no row in
			// the notice table and none in the mySend table, cancelCollect clears its collected
			// state and sends the cancel broadcast.
			result = noticeDatabase.queryCollectedByMsgId(msgid);
			if (result.moveToNext()) {
				try {
					noticeR = noticeDatabase.queryNoticeByMsgId(msgid);
					collectR = noticeDatabase.queryMySendByMsgId(msgid);
					// The && stops after the notice cursor when that cursor has a row. Both
					// cursors are still closed in the finally block.
					if (!noticeR.moveToNext() && !collectR.moveToNext()) {
						cancelCollect(msgid);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (noticeR != null) {
						noticeR.close();
					}
					if (collectR != null) {
						collectR.close();
					}
				}
			} else {
				if (result != null)
					result.close();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result != null)
				result.close();
		}
	}

	/**
	 * 删除某个公告
	 * 
	 * @param msgid
	 *            公告id
	 */
	public final boolean deleteNotice(String msgid) {
		boolean hasUnread = false;
		boolean isEntryExist = false;

		// The read state is captured before deleting. If no row exists, a message containing the
		// msgid is shown as a toast and logged, and the method returns false without deleting
		// anything.
		Cursor cursor = noticeDatabase.queryNoticeByMsgId(msgid);
		try {
			if (cursor.moveToNext()) {
				if (cursor.getInt(cursor
						.getColumnIndex("is_read")) == 0)// 如果有未读消息
				{
					hasUnread = true;
				} else {
					hasUnread = false;
				}
			} else {
				String info = "\u6570\u636e\u5e93\u4e2d\u672a\u67e5\u5230\u8be5\u6761\u6570\u636e,id\uff1a" + msgid;
				Toast.makeText(application, info, Toast.LENGTH_SHORT)
						.show();
				LogUtils.e("DB error", info);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			hasUnread = false;
		} finally {
			cursor.close();
		}

		// 查看入口是否存在
		try {
			// The deleted notice counts as the entry when it is the first row of queryNotices.
			cursor = noticeDatabase.queryNotices();
			if (cursor.moveToNext()) {
				String entryMsgid = cursor.getString(cursor
						.getColumnIndex("msg_id"));
				if (entryMsgid.equals(msgid)) {
				    isEntryExist = true;
				} else {
					isEntryExist = false;
				}
			} else {
				isEntryExist = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		
		//1.删除数据
		noticeDatabase.deleteNotice(msgid);
		
		//2.通知主框架删除ui
		BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.notice_delete", msgid);
		// Asks for an unread-count update only when the deleted row was unread or was that first
		// row. cleanupOrphanNotice runs afterwards, when the row is already gone from the notice
		// table.
		if(hasUnread || isEntryExist)
		{
			notifyUnreadCountChanged();
		}
		
		//检查是否有孤立的消息内容
		cleanupOrphanNotice(msgid);

		return true;
	}

	/**
	 * 删除某个app消息
	 */
	public final boolean deleteAppMessage(String msgid) {
		boolean hasUnread = false;
		boolean isEntryExist = false;

		// Same pre-delete check as deleteNotice, against the app-message table; a missing row
		// toasts, logs and returns false.
		Cursor cursor = noticeDatabase.queryAppMessageByMsgId(msgid);
		try {
			if (cursor.moveToNext()) {
				if (cursor.getInt(cursor
						.getColumnIndex("is_read")) == 0)// 如果有未读消息
				{
					hasUnread = true;
				} else {
					hasUnread = false;
				}
			} else {
				String info = "\u6570\u636e\u5e93\u4e2d\u672a\u67e5\u5230\u8be5\u6761\u6570\u636e,id\uff1a" + msgid;
				Toast.makeText(application, info, Toast.LENGTH_SHORT)
						.show();
				LogUtils.e("DB error", info);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			hasUnread = false;
		} finally {
			cursor.close();
		}

		int count = 0;
		// 查看入口是否存在
		try {
			cursor = noticeDatabase.queryAllAppMessages();
			// The count is taken before the delete, so a count of 1 means the message being
			// removed is the last app message.
			count = cursor.getCount();
			if (count == 1)// 如果有应用消息
			{
				isEntryExist = true;
			} else {
				isEntryExist = false;
			}

			// This first-row comparison replaces the count-based value: the entry is affected when
			// the deleted message is the first row returned. With a count of 1 that row is the
			// deleted message, so both tests agree.
			if (cursor.moveToNext()) {
				String entryMsgid = cursor.getString(cursor
						.getColumnIndex("msg_id"));
				isEntryExist = entryMsgid.equals(msgid) ? true : false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isEntryExist = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// 1.删除数据

		noticeDatabase.deleteAppMessage(msgid);

		BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.app_message_delete", msgid);// 删除成功发送广播通知消息列表刷新

		// 2.判断删除的这条app信息是否是最后一条，如果是，则删除app拦截消息

		if (count == 1) {
			// The last app message is gone, so clearEntryNotices removes the entry row and sends
			// its own broadcasts and count update.
			clearEntryNotices();
		} else if (isEntryExist) {// 更新入口数据
			// Reads the new first row after the delete and saves it into the entry with forceSave.
			// The entry timestamp then follows that row even when it is older than the stored one.
			cursor = noticeDatabase.queryAllAppMessages();
			try {
				if (cursor.moveToNext()) {// 保存应用消息时间戳
					NoticeBean entryNotice = buildNotice(cursor);
					saveOrUpdateNotice(entryNotice, true);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.notice_appmsg_entry_update",
					queryLatestNotice());
		} else if (hasUnread) {
			// Otherwise an unread message was removed, so the entry is broadcast again with the
			// unread count that queryLatestNotice computes.
			BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.notice_appmsg_entry_update",
					queryLatestNotice());
		}

		// When clearEntryNotices ran above, it may already have asked for a count update, so a
		// second one can follow here.
		if (hasUnread || isEntryExist) {
			notifyUnreadCountChanged();
		}

		return true;
	}

	/**
	 * 加载回执消息列表
	 * 
	 * @param offset
	 *            偏移量(一般为0)
	 * @param limit
	 *            每页加载最大数目
	 * @param listener
	 */
	public final void loadMessagesAsync(final int offset,
			final int limit, final OnNoticeListListener listener) {

		// Pages over queryMySends rather than the notice table.
		loadNoticesAsync(noticeDatabase.queryMySends(), offset, limit,
				listener);
	}

	/**
	 * 查询所有普通消息(msg_type为0)，以消息id为键
	 */
	public final Map<String, NoticeBean> getMessageMap() {
		long start = System.currentTimeMillis();
		Map<String, NoticeBean> result = new HashMap<String, NoticeBean>();
		Cursor cursor = null;
		try {
			cursor = noticeDatabase.queryMySends();
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Keeps only msg_type 0 rows. If two rows share a msg_id, the later row
					// replaces the earlier one in the map.
					if (cursor.getInt(cursor.getColumnIndex("msg_type")) == 0) {
						NoticeBean notice = readNotice(cursor);
						result.put(notice.getMsg_id(), notice);
					}
				}
			}
			LogUtils.d("dbtime",
					"getMessageListImpl used : " + (System.currentTimeMillis() - start));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	NoticeBean buildEntryNotice(Cursor cursor) {
		NoticeBean notice = new NoticeBean();
		// The entry row provides only create_time, msg_id and msg_type. create_time becomes the
		// send time, and the unread count and the app message with the same msg_id (null if there
		// is none) are attached.
		notice.setSend_time(Long.parseLong(cursor.getString(cursor.getColumnIndex("create_time"))));
		notice.setMsg_id(cursor.getString(cursor.getColumnIndex("msg_id")));
		notice.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
		
		NoticeBean.EntryEntity entryEntity = new NoticeBean.EntryEntity();
		entryEntity.unreadCount = countUnread();
		entryEntity.relatedAppMessage = queryNoticeByMsgId(notice.getMsg_id()); 
		
		notice.setExtraForEntry(entryEntity);
		return notice;
	}
	
	private int countUnread() {
		int result = 0;
		Cursor cursor = null;
		try {
			// Counts the unread app-message rows and returns 0 if the query throws.
			cursor = noticeDatabase.queryUnreadAppMessages();
			result = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 构建应用消息
	 * 
	 * @param cursor
	 * @return
	 */
	static NoticeBean buildNotice(Cursor cursor) {
		NoticeBean notice = new NoticeBean();
		// Expects every app-message column to be present, with no getColumnIndex checks as in
		// readNotice. app_info is parsed as JSON with the shared gson.
		notice.setSend_time(Long.parseLong(cursor.getString(cursor.getColumnIndex("create_time"))));
		notice.setMsg_content(cursor.getString(cursor.getColumnIndex("msg_content")));
		notice.setMsg_id(cursor.getString(cursor.getColumnIndex("msg_id")));
		notice.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
		notice.setApp_id(cursor.getString(cursor.getColumnIndex("app_id")));
		notice.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		notice.setRecv_time(Long.parseLong(cursor.getString(cursor
				.getColumnIndex("recv_time"))));
		notice.setApp_info(WhistleUtils.gson.fromJson(cursor.getString(
				cursor.getColumnIndex("app_info")), AppBean.class));
		notice.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")) == 1);
		return notice;
	}
	
	/**
	 * 读数据库消息到内存
	 * 
	 * @param cursor
	 * @return
	 */
	NoticeBean readNotice(Cursor cursor) {

		// Logs the column names for every row read, which shows which query produced the cursor.
		LogUtils.d("dbtime", "column names"
				+ Arrays.asList(cursor.getColumnNames()));

		String msgid = cursor.getString(cursor.getColumnIndex("msg_id"));
		NoticeBean notice = new NoticeBean();
		notice.setMsg_content(cursor.getString(cursor
				.getColumnIndex("msg_content")));
		notice.setMsg_id(msgid);
		notice.setMsg_type(cursor.getInt(cursor
				.getColumnIndex("msg_type")));
		notice.setSend_uid(cursor.getString(cursor
				.getColumnIndex("send_uid")));
		notice.setTitle(cursor.getString(cursor
				.getColumnIndex("title")));
		notice.setRecv_time(Long.parseLong(cursor.getString(cursor
				.getColumnIndex("recv_time"))));
		// readNotice serves cursors from several queries, so an optional column is read only when
		// getColumnIndex finds it; -1 means the column is absent.
		if (cursor.getColumnIndex("is_cancel") != -1) {
			notice.setIsCancel(cursor.getInt(cursor
					.getColumnIndex("is_cancel")));
		}
		if (cursor.getColumnIndex("schedule_flag") != -1) {
			notice.setIsSendFlag(cursor.getInt(cursor
					.getColumnIndex("schedule_flag")));
		}
		// 头发送时间
		if (cursor.getColumnIndex("real_send_time") != -1) {
			// When real_send_time is present, create_time is kept as the creation time and
			// real_send_time becomes the send time. Otherwise create_time is used as the send
			// time.
			notice.setCreate_time(Long.parseLong(cursor.getString(cursor
					.getColumnIndex("create_time"))));
			notice.setSend_time(Long.parseLong(cursor.getString(cursor
					.getColumnIndex("real_send_time"))));
		} else {
			notice.setSend_time(Long.parseLong(cursor.getString(cursor
					.getColumnIndex("create_time"))));
		}

		// For the current user's own messages, the user object from the application is used
		// instead of the stored user_info JSON. Other senders get the parsed JSON, or no user when
		// it is empty.
		if (notice.getSend_uid() != null && notice.getSend_uid().equals(application.getCurrentUserId())) {
			notice.setUser_info(application.getCurrentUser());
		} else {
			String userInfo = cursor.getString(cursor
					.getColumnIndex("user_info"));
			if (TextUtils.isEmpty(userInfo)) {
				userInfo = cursor.getString(cursor
						.getColumnIndex("user_info"));
			}
			if (!TextUtils.isEmpty(userInfo)) {
				notice.setUser_info(WhistleUtils.gson.fromJson(userInfo,
						UserBean.class));
			}
		}
		notice.setIs_read(cursor.getInt(cursor
				.getColumnIndex("is_read")) == 1);

		// A non-empty collecte_time is what marks the notice as collected.
		notice.setIs_collected(!TextUtils.isEmpty(cursor.getString(cursor
				.getColumnIndex("collecte_time"))));
		if (cursor.getColumnIndex("is_receipt") != -1) {
			notice.setIs_receipt(cursor.getInt(cursor
					.getColumnIndex("is_receipt")));
			// Same split as saveNotices: is_receipt 1 or 2 loads the receipt counters, and 2 also
			// loads the receipt_opt JSON. Other values, and rows without is_receipt, load the read
			// counters.
			if (notice.getIs_receipt() == 1 || notice.getIs_receipt() == 2) {
				if (cursor.getColumnIndex("receipt_count") != -1) {
					MsgReadState state = new MsgReadState();
					state.setReceipted_count(cursor.getInt(cursor
							.getColumnIndex("receipt_count")));
					state.setUnreceipt_count(cursor.getInt(cursor
							.getColumnIndex("unreceipt_count")));
					// The update time is parsed as a long; saveNotices and the count updaters
					// write it in milliseconds.
					state.setUpdate_time(Long.parseLong(cursor.getString(cursor
							.getColumnIndex("receipt_people_update_time"))));
					notice.setReadState(state);
				}
				if (notice.getIs_receipt() == 2) {
					notice.setReceipt_opt_json(cursor.getString(cursor
							.getColumnIndex("receipt_opt")));
				}

			} else {
				if (cursor.getColumnIndex("read_people_count") != -1) {
					MsgReadState state = new MsgReadState();
					state.setReaded_count(cursor.getInt(cursor
							.getColumnIndex("read_people_count")));
					state.setUnread_count(cursor.getInt(cursor
							.getColumnIndex("unread_people_count")));
					state.setUpdate_time(Long.parseLong(cursor.getString(cursor
							.getColumnIndex("read_people_update_time"))));
					notice.setReadState(state);
				}
			}
		} else {
			if (cursor.getColumnIndex("read_people_count") != -1) {
				MsgReadState state = new MsgReadState();
				state.setReaded_count(cursor.getInt(cursor
						.getColumnIndex("read_people_count")));
				state.setUnread_count(cursor.getInt(cursor
						.getColumnIndex("unread_people_count")));
				state.setUpdate_time(Long.parseLong(cursor.getString(cursor
						.getColumnIndex("read_people_update_time"))));
				notice.setReadState(state);
			}
		}
		if (cursor
				.getColumnIndex("receipt_state") != -1) {
			notice.setIs_receipted_flag(cursor.getInt(cursor
					.getColumnIndex("receipt_state")));
		}
		if (cursor.getColumnIndex("is_official") != -1) {
			notice.setIs_authoritative(cursor.getInt(cursor
					.getColumnIndex("is_official")));
		}
		if (cursor
				.getColumnIndex("checked_receipt") != -1) {
			notice.setReceipt_opt(cursor.getString(cursor
					.getColumnIndex("checked_receipt")));
		}
		if (cursor.getColumnIndex("receipt_note") != -1) {
			notice.setReceipt_opt_info(cursor.getString(cursor
					.getColumnIndex("receipt_note")));
		}

		return notice;
	}
	
	/**
	 * 分发通知，更新入口的未读数
	 */
	public final void notifyUnreadCountChanged() {
		LogUtils.d(TAG, "notifyUnreadCountChanged  invoked");
		// Posting makes the broadcast run on the main handler even when this is called from the
		// worker.
		postMain(new Runnable() {
			@Override
			public void run() {
				BroadcastUtils.sendBroadcast2("com.prirarix.whistle.notice_count_update");
			}
		});
	}

	/**
	 * 以msg id从数据库中删除数据
	 * @param msgid
	 */
	public final void removeNotice(String msgid) {
		// Deletes the mySend row first, so cleanupOrphanNotice no longer finds the message there.
		noticeDatabase.deleteMySend(msgid);
		cleanupOrphanNotice(msgid);
	}

	/**
	 * 缓存用户
	 * 
	 * @param uid
	 * @param usr
	 */
	public final void cacheUser(String uid, UserBean usr) {
		// Skips an empty uid, a null user, and a user equal to the one already cached, so
		// repeating the same data does not write to the database.
		if (TextUtils.isEmpty(uid) || usr == null || usr.equals(userCache.get(uid))
				)
			return;
		noticeDatabase.saveUser(uid, usr);
		// cacheUser keys the entry by the uid as given, without the underscore split that
		// getCachedUser applies.
		userCache.put(uid.intern(), usr);
	}

	/** 获取缓存用户 */
	public final UserBean getCachedUser(String uid) {
		if (TextUtils.isEmpty(uid))
			return null;
		// Only the part before the first underscore is used as the key. For example, "abc_2" looks
		// up "abc".
		uid = uid.split("_")[0];
		UserBean result = userCache.get(uid.intern());
		if (result != null) {
			return result;
		}
		// On a cache miss it reads from noticeDatabase. Only non-null results are cached, so an
		// unknown uid queries the database on every call.
		result = noticeDatabase.getUser(uid);
		if (result != null) {
			userCache.put(uid.intern(), result);
		}
		return result;
	}
	
	/**
	 * 保存app信息
	 * @param uid
	 * @param app
	 */
	public final void saveAppInfo(String uid, AppBean app) {
		// An empty uid or a null app is ignored without error.
		if(TextUtils.isEmpty(uid) || app == null)
		 return;
		noticeDatabase.saveAppInfo(uid, app);
	}

	/**
	 * 保存应用列表
	 * @param appList
	 */
	public final void saveAppList(List<AppBean> appList) {
		noticeDatabase.saveAppInfos(appList);
	}
	
	/**
	 * 更新一条消息的消息未回执数
	 * @param msgID
	 * @param counts
	 */
	public final void updateUnreceiptCount(String msgID, int counts) {
		ContentValues var = new ContentValues();
		var.put("unreceipt_count", counts);
		// Each count update also refreshes receipt_people_update_time, which readNotice and
		// getReadState parse.
		var.put("receipt_people_update_time", System.currentTimeMillis());
		noticeDatabase.updateMySend(msgID, var);
	}
	
	/**
	 * 更新一条消息已回执数
	 * @param msgID
	 * @param counts
	 */
	public final void updateReceiptCount(String msgID, int counts){
		ContentValues var = new ContentValues();
		var.put("receipt_count", counts);
		var.put("receipt_people_update_time", System.currentTimeMillis());
		noticeDatabase.updateMySend(msgID, var);
	}
	
	/**
	 * 查询已读未读人数
	 */
	public final MsgReadState getReadState(String msg_id){
		// Always returns an object with msg_id set. If no row matches or the query fails, the
		// counters keep the defaults of a new MsgReadState.
		MsgReadState readState = new MsgReadState();
		readState.setMsg_id(msg_id);
		
		Cursor cursor = null;
		try {
			cursor = noticeDatabase.queryMySendByMsgId(msg_id);
			if(cursor.moveToNext()){
				int is_receipt = cursor.getInt(cursor.getColumnIndex("is_receipt"));
				// is_receipt 1 or 2 reads the receipt counters; any other value reads the read
				// counters, matching saveNotices.
				if(is_receipt == 1 || is_receipt == 2){
					readState.setReceipted_count(cursor.getInt(cursor.getColumnIndex("receipt_count")));
					readState.setUnreceipt_count(cursor.getInt(cursor.getColumnIndex("unreceipt_count")));
					readState.setUpdate_time(Long.parseLong(cursor.getString(cursor.getColumnIndex("receipt_people_update_time"))));
				}else{
					readState.setReaded_count(cursor.getInt(cursor.getColumnIndex("read_people_count")));
					readState.setUnread_count(cursor.getInt(cursor.getColumnIndex("unread_people_count")));
					readState.setUpdate_time(Long.parseLong(cursor.getString(cursor.getColumnIndex("read_people_update_time"))));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return readState;
	}
	
	public final int getReadCount(String msgID) {
		Cursor c = null;
		int read_count = 0;
		try {
			// Reads read_count from the notice-table row. The result is 0 when no row exists or
			// the read throws.
			c = noticeDatabase.queryNoticeByMsgId(msgID);
			if (c.moveToNext()) {
				read_count = c.getInt(c.getColumnIndex("read_count"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return read_count;
	}
}
