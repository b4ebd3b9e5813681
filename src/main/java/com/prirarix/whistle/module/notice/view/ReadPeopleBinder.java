package com.prirarix.whistle.module.notice.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomHeadView;

final class ReadPeopleBinder implements AppListAdapter.GroupedItemBinder {
    final NoticeReadPeopleFragment fragment;

    ReadPeopleBinder(NoticeReadPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean setViewValue(View view, Object data, Object textRepresentation) {
        boolean isProcessed = false;
        if (view.getId() == R.id.head) {
            ((CustomHeadView) view).setUser((UserBean) data);
            isProcessed = true;
        } else if (view.getId() == R.id.call && data instanceof UserBean) {
            if (TextUtils.isEmpty(((UserBean) data).getCelphone()) && TextUtils.isEmpty(((UserBean) data).getLandline())) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
            }
            isProcessed = true;
        } else if (view.getId() == R.id.primate_msg && data instanceof Boolean) {
            view.setVisibility(((Boolean) data).booleanValue() ? View.VISIBLE : View.GONE);
            isProcessed = true;
        } else if (view.getId() == R.id.call && data instanceof Boolean) {
            view.setVisibility(((Boolean) data).booleanValue() ? View.VISIBLE : View.GONE);
            isProcessed = true;
        }

        return isProcessed;
    }

}
