/*
 * Holds the option titles, a title and a flag for an option receipt; getters and setters only copy
 * references, and the only derived value is the flag check.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

//闪动选项回执信息
public class ReceiptOptBean implements Serializable {

    private List<String> receipt_opt_ary;
    private int winfo_flag;
    private String receipt_opt_title;

    public List<String> getReceipt_opt_ary() {
        return receipt_opt_ary;
    }

    public void setReceipt_opt_ary(List<String> receipt_opt_ary) {
        this.receipt_opt_ary = receipt_opt_ary;
    }

    public int getWinfo_flag() {
        return winfo_flag;
    }

    public void setWinfo_flag(int winfo_flag) {
        this.winfo_flag = winfo_flag;
    }

    /**
     * The accessor name drops "opt" from the field name.
     */
    public String getReceipt_title() {
        return receipt_opt_title;
    }

    public void setReceipt_title(String receipt_opt_title) {
        this.receipt_opt_title = receipt_opt_title;
    }

    /**
     * True only when winfo_flag is exactly 1; the default 0 and any other value give false.
     */
    public boolean wInfoOpened() {
        return winfo_flag == 1;
    }
}
