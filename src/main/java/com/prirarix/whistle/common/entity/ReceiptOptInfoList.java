/*
 * Holds per-option receipt counts in a nested bean list, plus a separate total and two status
 * flags. getAllReceiptCount derives a sum from the list, while all_count is a stored value that is
 * never recomputed from it.
 */
package com.prirarix.whistle.common.entity;

import com.prirarix.whistle.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

// 闪动列表中选项回执信息列表bean
public class ReceiptOptInfoList implements Serializable {

    private List<ReceiptOptInfoBean> optList;
    private int all_count;  //所有消息阅读人数

    /**
     * Starts at 0, so a freshly built list reads as not deleted until the flag is set.
     */
    private int delete_flag = 0; //是否删除的标记 1删除
    /**
     * Starts at 1, so a new instance treats the current account as the sender unless told
     * otherwise.
     */
    private int isSendFlag = 1; // 当前登录账号是否是发送人  1是发送人

    public List<ReceiptOptInfoBean> getOptList() {
        return optList;
    }

    public void setOptList(List<ReceiptOptInfoBean> optList) {
        this.optList = optList;
    }

    /**
     * Adds up every option's count on each call; an empty list gives 0. Example: options with
     * counts 3 and 5 give 8.
     */
    public int getAllReceiptCount() {
        int count = 0;
        if (!CollectionUtils.isEmpty(optList)) {
            for (ReceiptOptInfoBean optInfoBean : optList) {
                count += optInfoBean.getCount();
            }
        }
        return count;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

    /**
     * Only the value 1 counts as deleted.
     */
    public boolean isDeleted() {
        return delete_flag == 1;
    }

    public int getIsSendFlag() {
        return isSendFlag;
    }

    public void setIsSendFlag(int isSendFlag) {
        this.isSendFlag = isSendFlag;
    }

    /**
     * One option text and the number of receipts recorded for it.
     */
    public static class ReceiptOptInfoBean  implements Serializable{
        private String opt;
        private int count;

        public String getOpt() {
            return opt;
        }

        public void setOpt(String opt) {
            this.opt = opt;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
