/*
 * Shows a notice's receipt counts and pages through the people who have or have not confirmed
 * receipt, with isReaded choosing which side. updateTotalCount formats the total from readState.
 * loadReadList builds a paged GET request and hands the response to a callback created with this
 * fragment and the caller's flag. The offset comes from how many rows readerList already holds,
 * unless reloadPending forces a restart at zero.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.MsgReadStateResponseType3;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.MsgReadStateResponseType4;
import com.prirarix.whistle.common.http.WhistleApi;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class ReceiptCountFragment extends NoticeReadPeopleFragment {
    @Override
    protected final void updateTotalCount() {
        // A non-positive update time is treated as no state loaded yet, so a placeholder is shown
        // instead of a number.
        if (this.readState.getUpdate_time() > 0) {
            // Negative counts are clamped to zero, so a count of -3 displays as 0.
            this.totalCountView.setText(this.context.getString(R.string.total_count, Integer.valueOf(isReaded ? Math.max(0,this.readState.getReceipted_count()) : Math.max(this.readState.getUnreceipt_count(), 0))));
        } else {
            this.totalCountView.setText("暂无数据");
        }
    }

    @Override
    protected final void loadReadList(boolean z) {
        // The offset stays 0 when reloadPending is set; otherwise it continues after the rows
        // already loaded, e.g. 30 rows gives offset 30.
        int i = 0;
        if (this.isReaded) {
            WhistleApi api = WhistleApi.getInstance();
            String msg_id = this.activity.notice.getMsg_id();
            if (!this.reloadPending) {
                i = this.readerList.size();
            }
            ReceiptCountCallback callback = new ReceiptCountCallback(this, z);
            HashMap<String, String> map = new HashMap<>();
            map.put("msg_id", msg_id);
            map.put("offset", String.valueOf(i));
            // Each page asks for at most 15 entries.
            map.put("limit", "15");
            Type type = new MsgReadStateResponseType3(api).getType();
            HttpExecutor.execute(new HttpRequestTask(100026,
                    "m=receipt&a=countMsgReceiptEdState", map, callback, type, HttpRequest.HttpMethod.GET));
            return;
        }
        // This branch covers isReaded being false and mirrors the first branch with the
        // unreceipted endpoint, request code and response type.
        WhistleApi api2 = WhistleApi.getInstance();
        String msg_id2 = this.activity.notice.getMsg_id();
        if (!this.reloadPending) {
            i = this.readerList.size();
        }
        UnreceiptCountCallback callback2 = new UnreceiptCountCallback(this, z);
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("msg_id", msg_id2);
        map2.put("offset", String.valueOf(i));
        map2.put("limit", "15");
        Type type2 = new MsgReadStateResponseType4(api2).getType();
        HttpExecutor.execute(new HttpRequestTask(100025,
                "m=receipt&a=countMsgUnReceiptState", map2, callback2, type2, HttpRequest.HttpMethod.GET));
    }

    public ReceiptCountFragment() {
        super();
    }

    public ReceiptCountFragment(boolean z) {
        super(z);
    }
}
