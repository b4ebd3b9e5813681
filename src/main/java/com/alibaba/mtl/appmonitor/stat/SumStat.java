/*
 * Accumulates a running total and a submission count for one monitor point, adding "count" and
 * "value" to the base JSON.
 */
package com.alibaba.mtl.appmonitor.stat;

import org.json.JSONObject;

public class SumStat extends BaseStat {
    public double value;              //累计值
    public int count;                 //提交次数
    
    /**
     * 构造函数
     */
    public SumStat() {
        super();
    }
    
    /**
     * Each call adds to the total and increments the count, so the values 2.5 and 4 give value 6.5
     * and count 2.
     */
    public final synchronized void addValue(double value) {
        this.value += value;
        this.count ++;
    }
    
    @Override
    public final synchronized JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        
        try {
            jsonObject.put("count",count);
            jsonObject.put("value", value);
        } catch (Exception e) {
            
        }
        
        return jsonObject;
    }
    
    @Override
    public final synchronized void setup(Object... objects) {
        // The sums are zeroed here rather than in reset, so a reused pooled instance starts fresh.
        super.setup(objects);
        this.value = 0;
        this.count = 0;
    }
}
