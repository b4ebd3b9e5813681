/*
 * Binds row values of the received-notice list to views, matched by view id. Most values are
 * Boolean flags that become visibility changes; one Integer becomes an icon and one flag becomes
 * top padding. The return value tells the caller whether the view was handled. For the location,
 * time and divider views it stays false even after their visibility is changed.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;

final class NoticeViewBinder implements AppListAdapter.GroupedItemBinder {
	final MyReceivedNoticeFragment fragment;

	NoticeViewBinder(MyReceivedNoticeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final boolean setViewValue(View view, Object data, Object viewState) {
		boolean boundResult = false;
		// The container's OnClickListener is reported as handled without being attached to the
		// view.
		if (view.getId() == R.id.container && (data instanceof View.OnClickListener)) {
			boundResult = true;
		} else if (view.getId() == R.id.unread_no) {
			// True hides the unread mark and false shows it. INVISIBLE keeps the mark's space in
			// the layout. A value that is not a Boolean throws ClassCastException at this cast.
			view.setVisibility(!((Boolean) data).booleanValue() ? View.VISIBLE : View.INVISIBLE);
			boundResult = true;
		} else if (view.getId() == R.id.img_sign) {
			// The logic is inverted here: true removes img_sign with GONE, and false shows it.
			view.setVisibility(((Boolean) data).booleanValue() ? View.GONE : View.VISIBLE);
			boundResult = true;
		} else if (view.getId() == R.id.file_sign) {
			view.setVisibility(!((Boolean) data).booleanValue() ? View.VISIBLE : View.GONE);
			boundResult = true;
		} else if (view.getId() == R.id.receipt_sign && (data instanceof Boolean)) {
			view.setVisibility(!((Boolean) data).booleanValue() ? View.GONE : View.VISIBLE);
			boundResult = true;
		} else if (view.getId() == R.id.receipt_sign && (data instanceof Integer)) {
			int sub = ((Integer) data).intValue();
			ImageView iv = (ImageView) view;
			// A value of 1 selects the mark icon and 2 the receipt icon. Any other value clears
			// the image with resource 0.
			if (sub == 1) {
				iv.setImageResource(R.drawable.icon_notice_mark);
			} else if (sub == 2) {
				iv.setImageResource(R.drawable.icon_notice_receipt);
			} else {
				iv.setImageResource(0);
			}
			boundResult = true;
		} else if (view.getId() == R.id.activity_location) {
			// Null or empty text collapses the location view, and the binding is still reported as
			// not handled.
			if (data == null || TextUtils.isEmpty(data.toString())) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		} else if (view.getId() == R.id.activity_time) {
			// Same rule as the location view: null or empty text collapses the time view without
			// reporting it as handled.
			if (data == null || TextUtils.isEmpty(data.toString())) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		} else if (view.getId() == R.id.activity_location_time_panel && (data instanceof Boolean)) {
			view.setVisibility(!((Boolean) data).booleanValue() ? View.VISIBLE : View.INVISIBLE);
			boundResult = true;
		} else if (view.getId() == R.id.activity_location_plus && (data instanceof Boolean)) {
			view.setVisibility(!((Boolean) data).booleanValue() ? View.VISIBLE : View.GONE);
			boundResult = true;
		} else if (view.getId() == R.id.v_list_item_divider && (data instanceof Boolean)) {
			// The divider is shown for true. Like location and time, it is reported as not
			// handled.
			view.setVisibility(((Boolean) data).booleanValue() ? View.VISIBLE : View.GONE);
		} else if (view.getId() == R.id.signature_panel && (data instanceof Boolean)) {
			// True removes the top padding. False sets it to 8 dp, converted to pixels through
			// DensityUtils with the app context.
			view.setPadding(
					0,
					((Boolean) data).booleanValue() ? 0 : DensityUtils
							.dip2px(fragment.app, 8.0F), 0, 0);
			boundResult = true;
		}
		return boundResult;
	}
}
