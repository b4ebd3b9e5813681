/*
 * Serializable data holder pairing two integer counts with a list of CoinDetailItem entries, read
 * and written through plain getters and setters.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

public class CoinDetailBean implements Serializable {

    private int total;
    private int total_count;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<CoinDetailItem> getDetail() {
        return detail;
    }

    public void setDetail(List<CoinDetailItem> detail) {
        this.detail = detail;
    }

    /**
     * Stays null until setDetail is called, and getDetail returns the stored reference itself, so
     * callers share one list.
     */
    private List<CoinDetailItem> detail;
}
