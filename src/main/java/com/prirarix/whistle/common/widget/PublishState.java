package com.prirarix.whistle.common.widget;

import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

/**
 * 发布状态
 */
public final class PublishState {
    // 发布通知的activity
    public NoticePublishActivity    activity;
    // 选择状态
    boolean                         checked;
    // authoritativeFlag 对应的开关状态
    boolean                         required;
}
