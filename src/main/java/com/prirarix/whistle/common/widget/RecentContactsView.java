/*
 * Builds a row of check boxes for up to ten recent send targets returned by the notification
 * manager. Each box is tied to the matching entry in the chat helper's cached group, organisation,
 * label, ad hoc and user maps. A box is checked when the group is in the group map, or otherwise
 * when isSelectedFrom is true against a synthetic authority with id "search". refreshChecked
 * re-reads the same maps to update every box, and notifyChanged forwards to the public listener.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.BaseBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean.GroupInfo;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecentContactsView extends LinearLayout {
	private static final String TAG = RecentContactsView.class.getSimpleName();

	private Context context;

	private LinearLayout container;
	/**
	 * Null until populateContacts finds at least one contact.
	 */
	private List<CheckBox> checkBoxes;

	OrgCacheManager contactsManager;

	/**
	 * Map references fetched once in the constructor and read by both populateContacts and
	 * refreshChecked.
	 */
	Map<String, GroupInfo> groupInfoMap;
	Map<String, OrgInfoBean> orgInfoMap;
	Map<String, AuthAdhocBean> adhocAuthMap;
	Map<String, AuthLabelBean> labelAuthMap;
	Map<String, OrgUserBean> userMap;

	// 下面这个对象虚拟了一个统计目的对象，专为搜索内容服务
	AuthorityListBean.Authority searchAuthority;

	public RecentContactsView(Context context) {
		this(context, null);
	}

	public RecentContactsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecentContactsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// The maps are read from this manager before populateContacts runs, because it depends on
		// them.
		contactsManager = WhistleApplication.getInstance().getChatHelper();

		groupInfoMap = contactsManager.getGroupInfoMap();
		orgInfoMap = contactsManager.getOrgInfoMap();
		adhocAuthMap = contactsManager.getAuthAdhocMap();
		labelAuthMap = contactsManager.getAuthLabelMap();
		userMap = contactsManager.getOrgUserMap();

		searchAuthority = new AuthorityListBean().new Authority();
		searchAuthority.setAuthority_id("search");

		// Inflating with this view as root attaches the layout, so the container lookup below can
		// find it.
		LayoutInflater.from(context).inflate(R.layout.view_recent_contacts,
				this);

		container = (LinearLayout) findViewById(R.id.ll_recent_contacts_container);

		populateContacts();
	}

	private void populateContacts() {
		List<BaseBean> contacts = WhistleApplication.getInstance().notificationManager
				.loadLastSendLines();
		// With no contacts, the container stays empty and checkBoxes stays null.
		if (contacts == null || contacts.isEmpty()) {
			LogUtils.w(TAG, "there's no recent contacts !!!");
			return;
		}
		checkBoxes = new ArrayList<CheckBox>();

		// At most ten boxes are built, in the order the manager returns them.
		for (int index = 0; index < Math.min(10, contacts.size()); index++) {
			BaseBean receiver = contacts.get(index);

			// Inflated without a parent; its layout params come from lp below.
			CheckBox checkBox = (CheckBox) LayoutInflater.from(context)
					.inflate(R.layout.item_recent_contacts, null);

			String name = receiver.getName() == null ? "" : receiver.getName();

			// Names longer than 16 characters are cut to 16 plus an ellipsis, so 20 characters
			// become 19.
			if (name.length() > 16) {
				name = name.substring(0, 16) + "...";
			}

			checkBox.setText(name);

			if (receiver instanceof GroupInfo) {
				GroupInfo group = (GroupInfo) receiver;
				// A group is checked whenever it is present in the cached map, and the cached
				// instance becomes the tag.
				if (groupInfoMap.containsKey(group.getGroup_id())) {
					group = groupInfoMap.get(group.getGroup_id());

					checkBox.setChecked(true);
				}

				// The checked state is set before the listener is attached, so the initial state
				// does not fire it.
				checkBox.setTag(group);
				checkBox.setOnCheckedChangeListener(new RecentGroupCheckListener(this));
			} else if (receiver instanceof AuthLabelBean) {
				AuthLabelBean label = (AuthLabelBean) receiver;
				// When a cached instance exists it replaces the recent entry, so the tag and the
				// selection check use the shared object.
				if (labelAuthMap.containsKey(label.getId())) {
					label = labelAuthMap.get(label.getId());
				}
				checkBox.setTag(label);
				checkBox.setChecked(label.isSelectedFrom(searchAuthority));
				checkBox.setOnCheckedChangeListener(new RecentAuthLabelCheckListener(this));
			} else if (receiver instanceof AuthAdhocBean) {
				AuthAdhocBean adhoc = (AuthAdhocBean) receiver;

				if (adhocAuthMap.containsKey(adhoc.getId())) {
					adhoc = adhocAuthMap.get(adhoc.getId());
				}
				checkBox.setTag(adhoc);
				checkBox.setChecked(adhoc.isSelectedFrom(searchAuthority));
				checkBox.setOnCheckedChangeListener(new RecentAuthAdhocCheckListener(this));
			} else if (receiver instanceof OrgInfoBean) {
				OrgInfoBean orgInfo = (OrgInfoBean) receiver;

				// Organisations are keyed by OrgCacheManager.buildOrgKey rather than by a single
				// id.
				if (orgInfoMap.containsKey(OrgCacheManager
						.buildOrgKey(orgInfo))) {
					orgInfo = orgInfoMap.get(OrgCacheManager
							.buildOrgKey(orgInfo));
				}

				checkBox.setTag(orgInfo);
				checkBox.setChecked(orgInfo.isSelectedFrom(searchAuthority));
				checkBox.setOnCheckedChangeListener(new RecentOrgCheckListener(this));
			} else if (receiver instanceof OrgUserBean) {
				OrgUserBean user = (OrgUserBean) receiver;

				if (userMap.containsKey(user.getUser_id())) {
					user = userMap.get(user.getUser_id());
				}

				checkBox.setTag(user);
				checkBox.setChecked(user.isSelectedFrom(searchAuthority));
				checkBox.setOnCheckedChangeListener(new RecentOrgUserCheckListener(this));
			}
			// Receivers of any other type reach here with only their text set. Each box is 24 dp
			// tall with 4 dp side margins.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					DensityUtils.dip2px(context, 24));

			lp.leftMargin = DensityUtils.dip2px(context, 4);
			lp.rightMargin = DensityUtils.dip2px(context, 4);

			container.addView(checkBox, lp);
			checkBoxes.add(checkBox);
		}
	}

	/**
	 * Calls only the public listener field, and does nothing when none is set.
	 */
	public final void notifyChanged() {
		if (listener != null) {
			listener.onChanged();
		}
	}

	/**
	 * Re-syncs every box from the current maps, and an entry missing from its map unchecks the
	 * box. setChecked here runs the box's listener when the state actually changes.
	 */
	public final void refreshChecked() {
		if (checkBoxes == null || checkBoxes.size() <= 0) {
			return;
		}
		for (CheckBox cb : checkBoxes) {
			if (cb == null) {
				continue;
			}

			Object tag = cb.getTag();
			if (tag instanceof GroupInfo) {
				cb.setChecked(groupInfoMap.containsKey(((GroupInfo) tag).getGroup_id()));
			}
			if (tag instanceof AuthAdhocBean) {
				AuthAdhocBean adhoc = adhocAuthMap
						.get(((AuthAdhocBean) tag).getId());
				cb.setChecked(adhoc == null ? false : adhoc
						.isSelectedFrom(searchAuthority));
			}
			if (tag instanceof AuthLabelBean) {
				AuthLabelBean label = labelAuthMap
						.get(((AuthLabelBean) tag).getId());
				cb.setChecked(label == null ? false : label
						.isSelectedFrom(searchAuthority));
			}
			if (tag instanceof OrgInfoBean) {
				OrgInfoBean orgInfo = orgInfoMap.get(OrgCacheManager
						.buildOrgKey((OrgInfoBean) tag));
				cb.setChecked(orgInfo == null ? false : orgInfo
						.isSelectedFrom(searchAuthority));
			}
			if (tag instanceof OrgUserBean) {
				OrgUserBean user = userMap.get(((OrgUserBean) tag).getUser_id());
				cb.setChecked(user == null ? false : user
						.isSelectedFrom(searchAuthority));
			}
		}
	}

	/**
	 * Callback fired by notifyChanged.
	 */
	public interface OnChangeListener {
		void onChanged();
	}

	public OnChangeListener listener;
}
