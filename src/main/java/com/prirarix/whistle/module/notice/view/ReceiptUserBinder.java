package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class ReceiptUserBinder implements AppListAdapter.GroupedItemBinder {
    final NoticeReceiptReplyListActivity activity;

    ReceiptUserBinder(NoticeReceiptReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object data, Object textRepresentation) {
        boolean isProcessed = false;
        if ((view.getId() == R.id.ch_common_list_single_line_head  || view.getId() == R.id.ch_common_list_double_line_head) &&
                data instanceof UserBean) {
            ((CustomHeadView) view).setUser((UserBean) data);
            isProcessed = true;
        }
        return isProcessed;
    }
}
