/*
 * App comment list result: a total count, whether the current user has commented, the comments and
 * the score statistics.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 应用评论列表（m=comment&a=list）
 */
public class GetAppCommentListResultBean implements Serializable {
    private int total;
    /** 1 当前用户已评论 */
    private int iscomment;
    private List<AppCommentBean> list_data;
    private StatisticsInfo statistics;

    public int getTotal() {
        return total;
    }

    /**
     * Returned as a raw int rather than a boolean, so callers compare it with 1.
     */
    public int getIscomment() {
        return iscomment;
    }

    public List<AppCommentBean> getList_data() {
        return list_data;
    }

    public StatisticsInfo getStatistics() {
        return statistics;
    }
}
