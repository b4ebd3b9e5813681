package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.base.BaseFragment;

public abstract class NoticeReadBaseFragment extends BaseFragment {

	public abstract void refreshData();
}
