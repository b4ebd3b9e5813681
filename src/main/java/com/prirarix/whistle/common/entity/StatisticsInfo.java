/*
 * Read-only score statistics: a count for each star level, plus the average. The map keys are
 * strings, so levels are looked up as text, not ints.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 应用评分统计：各星级人数与平均分
 */
public class StatisticsInfo implements Serializable {
    private Map<String, Integer> score;
    private float average;

    public Map<String, Integer> getScore() {
        return score;
    }

    public float getAverage() {
        return average;
    }
}
