/*
 * One coin detail entry: a description, an amount, and a time stored in seconds.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * 金币明细条目
 */
public class CoinDetailItem implements Serializable {
    private String desc;
    private int num;
    /** 秒 */
    private long time;

    public String getDesc() {
        return desc;
    }

    public int getNum() {
        return num;
    }

    /** 毫秒 */
    public long getTime() {
        // Converts seconds to milliseconds in long arithmetic; for example, 90 becomes 90000.
        return time * 1000;
    }
}
