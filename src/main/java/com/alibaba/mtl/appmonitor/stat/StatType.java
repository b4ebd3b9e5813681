/*
 * Fixed table of the three stat kinds, each pairing an event id with the key its data is reported
 * under.
 */
package com.alibaba.mtl.appmonitor.stat;

/**
 * 统计类型：事件ID与上报数据的字段名
 */
public enum StatType {
    ALARM(65501, "alarmData"),
    COUNTER(65502, "counterData"),
    STAT(65503, "statData");

    private final int eventId;
    private final String key;

    StatType(int eventId, String key) {
        this.eventId = eventId;
        this.key = key;
    }

    public int getEventId() {
        return eventId;
    }

    public String getKey() {
        return key;
    }

    /**
     * Linear lookup over the three values; returns null for an id none of them uses.
     */
    public static StatType getByEventId(int eventId) {
        for (StatType type : values()) {
            if (type.eventId == eventId) {
                return type;
            }
        }
        return null;
    }
}
