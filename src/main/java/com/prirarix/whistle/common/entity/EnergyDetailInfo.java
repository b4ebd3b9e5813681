/*
 * Energy state: level, current energy, the min and max energy bounds, a total count and a list of
 * detail entries. DetailBean reuses CoinDetailItem unchanged, so its getTime also turns seconds
 * into milliseconds.
 */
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
    /**
     * A separate field, so it need not match the detail list's size.
     */
    private int total_count;
    private List<DetailBean> detail;

    /** 同金币明细条目 */
    public static class DetailBean extends CoinDetailItem {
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
