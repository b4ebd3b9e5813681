/*
 * Keeps the collected list in step with broadcasts, where the message id arrives as the "data"
 * string extra. A cancel-collect broadcast removes the matching row. A collect broadcast moves an
 * existing row to the top, or builds a new row from the stored notice and inserts it first. An
 * authority-changed broadcast copies the app's send permission into canCollect and sets the
 * adapter again.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;

import java.util.Map;

final class CollectedNoticeReceiver extends BroadcastReceiver {
    final MyCollectedNoticeFragment fragment;

	CollectedNoticeReceiver(MyCollectedNoticeFragment fragment) {
	    this.fragment = fragment;
    }

	@Override
    public final void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    String msgI = intent.getStringExtra("data");
	    // The intent must carry an action; a null action throws here.
	    if (action.equals("com.prirarix.whistle.notice_cancel_collect")) {
	    	Map<String, Object> dataMap = fragment.findItemByMsgId(msgI);
	    	// A message id with no row on screen is ignored, so a repeated cancel broadcast is
	    	// harmless.
	    	if (dataMap != null) {
	    		fragment.noticeData.remove(dataMap);
				fragment.adapter.notifyDataSetChanged();
				if (fragment.noticeData.size() <= 0) {
					fragment.showEmptyView(R.string.notice_collected_list_is_null, R.drawable.icon_my_collected_notice_empty);
				}
				fragment.refreshListView.setLoadMoreEnabled(fragment.noticeData.size() > 0);
			}
	    }else if(action.equals("com.prirarix.whistle.notice_collect")){
	    	Map<String, Object> dataMap = fragment.findItemByMsgId(msgI);
	    	if(dataMap!=null){
	    		fragment.noticeData.remove(dataMap);
	    		// Removing and then re-adding at index 0 moves a listed notice to the top instead
	    		// of duplicating it.
	    		fragment.noticeData.add(0, dataMap);
	    		fragment.adapter.notifyDataSetChanged();
	    	} else {
		    	NoticeBean collectNoticeBean = fragment.app.noticeManager.queryNotice(msgI);
		    	Map<String, Object> bean = fragment.buildItem(collectNoticeBean);
		    	fragment.noticeData.add(0, bean);
		    	// The list may have been empty before this insert, so the content view is switched
		    	// back in.
		    	fragment.showContent();
		    	fragment.adapter.notifyDataSetChanged();
	    	}
	    	fragment.refreshListView.setLoadMoreEnabled(fragment.noticeData.size() > 0);
	    }
	    if (intent.getAction().equals("com.prirarix.whistle.action_notice_authority_changed")) {
	    	fragment.canCollect = fragment.app.canSendNotice;
	    	// Setting the same adapter again rebuilds the rows so they reflect the new canCollect
	    	// value.
	    	fragment.refreshListView.setAdapter(fragment.adapter);
	    }
    }
}
