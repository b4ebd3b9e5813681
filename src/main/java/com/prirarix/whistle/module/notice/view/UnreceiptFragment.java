/*
 * Read-people list fragment for receivers who have not sent a receipt. It loads pages of 15 users
 * by notice id through a GET request, hands each response to UnreceiptLoadCallback, shows a count
 * line built from the shared read state and supplies its own empty hint.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.UnReceiptOptInfoResponseType;
import com.prirarix.whistle.common.http.WhistleApi;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class UnreceiptFragment extends NoticeReadPeopleFragment {

    public UnreceiptFragment() {
        super(false);
    }

    @Override
    protected final void updateTotalCount() {
        // An update time of 0 or less means no response has been stored yet, so placeholder text
        // is shown instead of counts; when counts are shown, a negative total such as -1 appears
        // as 0.
        if (readState.getUpdate_time() > 0) {
            totalCountView.setText(activity.getString(
                R.string.unreceipt_count_with_total,
                readState.getUnreceipt_count(),
                Math.max(readState.getCount(), 0)
            ));
        } else {
            totalCountView.setText("暂无数据");
        }
    }

    @Override
    protected final void loadReadList(boolean fromRefresh) {
        WhistleApi api = WhistleApi.getInstance();
        String msgId = activity.notice.getMsg_id();
        // A pending reload restarts at offset 0; otherwise the next page starts after the rows
        // already loaded, so 30 loaded rows give offset 30.
        int offset = reloadPending ? 0 : readerList.size();

        UnreceiptLoadCallback callback = new UnreceiptLoadCallback(this, fromRefresh);
        HashMap<String,String> map = new HashMap<>();
        map.put("msg_id", msgId);
        map.put("offset", String.valueOf(offset));
        map.put("limit", "15");
        Type type = new UnReceiptOptInfoResponseType(api).getType();

        HttpRequestTask task = new HttpRequestTask(100028, "m=receipt&a=getReceiptNoOptInfoForApp", map, callback,
                type, HttpRequest.HttpMethod.GET);
        HttpExecutor.execute(task);
    }

    @Override
    protected final int getEmptyHintRes() {
        return R.string.all_receivers_has_receipted;
    }
}
