package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 能量值与能量明细（m=growth&a=getEnergyDetail）
 */
public class EnergyDetailInfo implements Serializable {
    private int level;
    private int energy;
    private int min_energy;
    private int max_energy;
    private int total_count;
    private List<DetailBean> detail;

    public static class DetailBean implements Serializable {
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
            return time * 1000;
        }
    }

    public int getLevel() {
        return level;
    }

    public int getEnergy() {
        return energy;
    }

    public int getMin_energy() {
        return min_energy;
    }

    public int getMax_energy() {
        return max_energy;
    }

    public int getTotal_count() {
        return total_count;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }
}
