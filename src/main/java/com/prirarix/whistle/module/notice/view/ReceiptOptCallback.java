package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UnReceiptOptInfoList;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;

final class ReceiptOptCallback extends LoadingResponseCallback {
    final NoticeReceiptReplyListActivity activity;

    ReceiptOptCallback(NoticeReceiptReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask requestTask) {
        DataObject response = (DataObject) requestTask.data;
        boolean isOk = response.isOk();
        if (isOk) {
            UnReceiptOptInfoList receiptReplyListBean = (UnReceiptOptInfoList) response.getData();
            List<UserBean> userList = receiptReplyListBean.getOpt_user_list();
            if (userList != null && userList.size() != 0) {
                // 成功获取人员列表
                activity.addReplyUsers(userList);
                activity.dismissLoadingView();
                if (userList.size() == 45) {
                    activity.listView.onLoadMoreComplete();
                }
            } else {
                if (activity.items.size() == 0) {
                	if(activity.isScheduleSend){
                		activity.setLoadingViewState(0, true, R.string.schedule_notice_read_list_empty, R.drawable.icon_notice_delay_read_state_empty);
                	} else {
                        activity.setLoadingViewState(0, true, R.string.empty_receipt_option_hint, R.drawable.icon_app_or_file_empty);
                	}
                } else {
                    activity.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                    activity.adapter.notifyDataSetChanged();
                    activity.dismissLoadingView();
                }
            }
        } else {
            activity.setLoadingViewState(2);
        }

    }

}
