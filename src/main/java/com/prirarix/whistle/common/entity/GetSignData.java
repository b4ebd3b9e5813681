/*
 * Sign-in state read only through getters, with one nested BonusBean for each reward.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 签到状态：今天是否已签、连续签到天数、每天的奖励（m=growth&a=getSignData）
 */
public class GetSignData implements Serializable {
    private boolean signed;
    private int sign_day;
    /**
     * The field is spelled bouns and its getter getBouns; each BonusBean carries a type and an
     * amount.
     */
    private List<BonusBean> bouns;

    public static class BonusBean implements Serializable {
        /** coin 或 energy */
        private String type;
        private int num;

        public String getType() {
            return type;
        }

        public int getNum() {
            return num;
        }
    }

    public boolean isSigned() {
        return signed;
    }

    public int getSign_day() {
        return sign_day;
    }

    public List<BonusBean> getBouns() {
        return bouns;
    }
}
