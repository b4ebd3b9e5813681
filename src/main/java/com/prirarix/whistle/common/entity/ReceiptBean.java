/*
 * Serializable holder for four receipt values: an option, its info text, a receipted flag and a
 * date. Each has a plain getter and setter. The date stays a string and the flag an int, so
 * callers must interpret both.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

public class ReceiptBean implements Serializable{

    private String receipt_opt;
    private String receipt_opt_info;
    /**
     * Stored as a raw int; this class defines and checks no allowed values.
     */
    private int is_receipted_flag;
    private String receipt_date;

    public String getReceipt_opt() {
        return receipt_opt;
    }
    public void setReceipt_opt(String receipt_opt) {
        this.receipt_opt = receipt_opt;
    }
    public String getReceipt_opt_info() {
        return receipt_opt_info;
    }
    public void setReceipt_opt_info(String receipt_opt_info) {
        this.receipt_opt_info = receipt_opt_info;
    }
    public int getIs_receipted_flag() {
        return is_receipted_flag;
    }
    public void setIs_receipted_flag(int is_receipted_flag) {
        this.is_receipted_flag = is_receipted_flag;
    }
    public String getReceipt_date() {
        return receipt_date;
    }
    public void setReceipt_date(String receipt_date) {
        this.receipt_date = receipt_date;
    }
}
