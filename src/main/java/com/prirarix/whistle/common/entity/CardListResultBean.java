/*
 * Result of the home card list: a total count and a list of AppBean. total is a separate field, so
 * it need not equal the list's size.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页卡片列表（m=app&a=collectCard）
 */
public class CardListResultBean implements Serializable {
    private int total;
    private List<AppBean> list_data;

    public int getTotal() {
        return total;
    }

    public List<AppBean> getList_data() {
        return list_data;
    }
}
