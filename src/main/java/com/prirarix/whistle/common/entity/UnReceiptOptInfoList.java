/*
 * Holds a list of users plus stored counts and two status flags. The counts are set from outside
 * and are not derived from the user list.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

//闪动未选择选项回执的人员信息列表bean
public class UnReceiptOptInfoList implements Serializable {

    private List<UserBean> opt_user_list;
    /**
     * Both counts start at 0 and stay there until set.
     */
    private int count = 0;
    private int all_count = 0;
    private int delete_flag = 0; // 是否删除的标记 1 删除
    /**
     * Defaults to 1, so a new instance assumes the current account sent the message.
     */
    private int isSendFlag = 1; // 当前登录账号是否是发送人  1是发送人

    public List<UserBean> getOpt_user_list() {
        return opt_user_list;
    }

    public void setOpt_user_list(List<UserBean> opt_user_list) {
        this.opt_user_list = opt_user_list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public int getIsSendFlag() {
        return isSendFlag;
    }

    public void setIsSendFlag(int isSendFlag) {
        this.isSendFlag = isSendFlag;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    /**
     * Only the value 1 marks the list as deleted; the default 0 does not.
     */
    public boolean isDeleted() {
        return delete_flag == 1;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

}
