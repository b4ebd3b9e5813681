/*
 * Holds a medal ranking: the chart list of UserMedalItem entries plus a separate entry for the
 * current user, each entry carrying an id, head, name, org, medal count and sex.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 勋章排行榜
 */
public class MedalChartBean implements Serializable {

    private List<UserMedalItem> chart;

    /**
     * Kept apart from chart rather than looked up in it.
     */
    private UserMedalItem myself;

    public UserMedalItem getMyself() {
        return myself;
    }

    public void setMyself(UserMedalItem myself) {
        this.myself = myself;
    }

    public List<UserMedalItem> getChart() {
        return chart;
    }

    public void setChart(List<UserMedalItem> chart) {
        this.chart = chart;
    }

    public static class UserMedalItem implements Serializable {

        private String uid;

        private String head;

        private String name;

        private String org;

        /**
         * Medal count as a primitive int, so it is 0 when never set.
         */
        private int medal;

        private String sex;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public int getMedal() {
            return medal;
        }

        public void setMedal(int medal) {
            this.medal = medal;
        }

        /**
         * A null sex reads as "boy".
         */
        public String getSex() {
            return sex == null ? "boy" : sex;
        }
        
        /**
         * Compares the raw field, not getSex, so it is true only when sex was set to exactly
         * "boy"; a null sex gives false here.
         */
        public boolean isBoy() {
        	return "boy".equals(sex);
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

}
