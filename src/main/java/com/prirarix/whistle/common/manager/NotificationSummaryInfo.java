/*
 * Immutable record of one notification summary entry, with all fields fixed in the constructor.
 */
package com.prirarix.whistle.common.manager;

/**
 * 通知栏显示的一条公告/应用消息摘要
 */
public final class NotificationSummaryInfo {
    public final String uid;
    public final String msgId;
    public final String showName;
    public final long time;
    public final String content;
    public final String message;

    public NotificationSummaryInfo(String uid, String msgId, String showName, long time, String content, String message) {
        this.uid = uid;
        this.msgId = msgId;
        this.showName = showName;
        this.time = time;
        this.content = content;
        this.message = message;
    }

    /**
     * The summary is the content field; message is kept separately and is not used here.
     */
    public final String getSummary() {
        return content;
    }
}
