/*
 * Holds the identity shared by every pooled statistic: type, page, monitor point and an optional
 * argument. setup fills these by position, toJson writes them into a pooled JSON record, and reset
 * clears them before the object goes back to the pool. Subclasses extend all three methods to add
 * their own counters.
 */
package com.alibaba.mtl.appmonitor.stat;

import com.alibaba.mtl.appmonitor.pool.JsonRecord;
import com.alibaba.mtl.appmonitor.pool.PoolManager;
import com.alibaba.mtl.appmonitor.pool.Poolable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计类型基类
 *
 */
public abstract class BaseStat implements Poolable {
    public String page;                            //被监控页面
    public String monitorPoint;                    //监控点
    public String arg;                             //监控点参数
    public int type;                               //统计类型

    /**
     * 构造函数
     */
    public BaseStat() {
        super();
    }

    /**
     * 转成JSON数据
     */
    public JSONObject toJson() {
        // A JSONException from any put is swallowed, so a failed put leaves the record partly
        // filled rather than throwing.
        JSONObject jsonObject = PoolManager.getInstance().obtain(JsonRecord.class);
        try {
            jsonObject.put("page", this.page);
            jsonObject.put("monitorPoint", this.monitorPoint);
            // The "arg" key is left out entirely when arg is null, so the JSON never carries a
            // null argument.
            if (arg != null) {
                jsonObject.put("arg", arg);
            }
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public void reset() {
        this.type = 0;
        this.page = null;
        this.monitorPoint = null;
        this.arg = null;
    }

    @Override
    public void setup(Object... objects) {
        // Needs at least three arguments, in the order type, page, monitor point. A fourth is
        // optional, and a null fourth leaves arg untouched, which is null after reset.
        this.type = (Integer)objects[0];
        this.page = (String)objects[1];
        this.monitorPoint = (String)objects[2];

        if (objects.length > 3) {
            if (objects[3] != null) {
                this.arg = (String)objects[3];
            }
        }
    }
}
