/*
 * Tells the EaseUI notifier, per message, whether to show a notification, and keeps sound and
 * vibration off and the speaker on.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;

/**
 * 通知栏设置
 */
public final class NotifySettingsProvider implements EaseUI.EaseSettingsProvider {
    final ChatUserManager controller;
    final WhistleApplication application;

    public NotifySettingsProvider(ChatUserManager controller, WhistleApplication application) {
        this.controller = controller;
        this.application = application;
    }

    // 返回true则表示有通知
    @Override
    public final boolean isMsgNotifyAllowed(EMMessage message) {
        // A null message is allowed to notify.
        if (message == null) {
            return true;
        }
        boolean allowed;
        // Group messages notify unless the settings manager rejects the group given by
        // message.getTo().
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            allowed = !application.imSettingManager.isGroupRejected(message.getTo());
            // 消息免打扰处理
        } else {
            // 如果处于当前会话界面，不需要处理
            Activity activity = application.currentActivity;
            // A direct message is suppressed only when the current activity is chatting with the
            // sender and is already resumed. The cast runs only after isChatting returns true.
            allowed =  !(ChatUserManager.isChatting(activity, message.getFrom())
                    && ((BaseActivity) activity).isAlreadyResumed());
        }
        return allowed;
    }

    @Override
    public final boolean isMsgSoundAllowed(EMMessage message) {
        return false;
    }

    @Override
    public final boolean isMsgVibrateAllowed(EMMessage message) {
        return false;
    }

    @Override
    public final boolean isSpeakerOpened() {
        return true;
    }
}
