/*
 * Opens the receipt reply list for one receipt option row, packing the row index, the notice id,
 * that row's option value, the index again as a string id, the schedule flag and the deleted flag
 * into the intent.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

final class ReceiptOptClickListener implements View.OnClickListener {
    final ReceiptOptListFragment.ReceiptOptAdapter adapter;
    final int position;

    ReceiptOptClickListener(ReceiptOptListFragment.ReceiptOptAdapter adapter, int position) {
        this.adapter = adapter;
        this.position=position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(v.getContext(), NoticeReceiptReplyListActivity.class);
        intent.putExtra("INTENT_RECEIPT_REPLY_INDEX", position);
        intent.putExtra("INTENT_RECEIPT_REPLY_MSG_ID", adapter.fragment.noticeBean.getMsg_id());
        intent.putExtra("INTENT_RECEIPT_REPLY_RECEIPT_OPT", adapter.items.get(position).getOpt());
        intent.putExtra("INTENT_RECEIPT_REPLY_RECEIPT_OPT_ID", "" + position);
        // A sendFlag of 0 is sent as true for IS_SCHEDULE_SEND; any other value is sent as false.
        intent.putExtra("IS_SCHEDULE_SEND", adapter.fragment.sendFlag == 0 ? true : false);
        intent.putExtra("IS_SERVER_DELETE",
                adapter.fragment.readState.isDeleted());
        v.getContext().startActivity(intent);
    }
}
