/*
 * Collects pending monitor statistics in memory, one list per event id, and hands them off in
 * batches. The add and measure methods find or create a pooled stat through find, which gets the
 * event's list from statsOf, and all of them lock on the bucket. flush swaps out the whole map
 * under that lock, keeps unfinished measurements for the next round, and runs FlushTask on the
 * detached map outside the lock, so new data goes into the fresh map.
 */
package com.alibaba.mtl.appmonitor.stat;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.UTDimensionValueSet;
import com.alibaba.mtl.appmonitor.pool.PoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 待上报的统计数据，按事件分组；flush时交给FlushTask生成日志记录
 */
public class StatBucket {
    /**
     * Keys are pooled dimension sets added only by statsOf, one per event id, so lookups go by
     * event id rather than by key equality. flush replaces the map instead of clearing it.
     */
    private Map<UTDimensionValueSet, List<BaseStat>> pending = new HashMap<UTDimensionValueSet, List<BaseStat>>();

    /**
     * Linear scan by event id; with three stat types the map holds at most three entries. On a
     * miss it creates both the pooled key and an empty list, so callers always get a list they can
     * append to.
     */
    private List<BaseStat> statsOf(StatType type) {
        for (Map.Entry<UTDimensionValueSet, List<BaseStat>> entry : pending.entrySet()) {
            if (entry.getKey().getEventId() == type.getEventId()) {
                return entry.getValue();
            }
        }
        List<BaseStat> stats = new ArrayList<BaseStat>();
        pending.put(PoolManager.getInstance().obtain(UTDimensionValueSet.class, type.getEventId()), stats);
        return stats;
    }

    /**
     * page and monitorPoint must be non-null because equals is called on them; arg may be null and
     * then matches only a null arg. The cast holds because each type's list gets only one class
     * from the callers here: ALARM gets CountStat, COUNTER gets SumStat, STAT gets MeasureStat.
     */
    private <T extends BaseStat> T find(StatType type, Class<T> statClass, String page, String monitorPoint, String arg, boolean create) {
        List<BaseStat> stats = statsOf(type);
        for (BaseStat stat : stats) {
            if (page.equals(stat.page) && monitorPoint.equals(stat.monitorPoint) && TextUtils.equals(arg, stat.arg)) {
                return statClass.cast(stat);
            }
        }
        if (!create) {
            return null;
        }
        T stat = PoolManager.getInstance().obtain(statClass, type.getEventId(), page, monitorPoint, arg);
        stats.add(stat);
        return stat;
    }

    public synchronized void addSuccess(String page, String monitorPoint, String arg) {
        find(StatType.ALARM, CountStat.class, page, monitorPoint, arg, true).addSuccess();
    }

    public synchronized void addFailure(String page, String monitorPoint, String arg, String errorCode, String errorMsg) {
        CountStat stat = find(StatType.ALARM, CountStat.class, page, monitorPoint, arg, true);
        stat.addFailure();
        stat.addError(errorCode, errorMsg);
    }

    public synchronized void addValue(String page, String monitorPoint, String arg, double value) {
        find(StatType.COUNTER, SumStat.class, page, monitorPoint, arg, true).addValue(value);
    }

    /**
     * Measurements use a null arg, so one MeasureStat holds every measure name of a page and
     * point. Beginning a name again swaps in a fresh pooled value and returns the old one to the
     * pool.
     */
    public synchronized void beginMeasure(String page, String monitorPoint, String measureName) {
        MeasureStat stat = find(StatType.STAT, MeasureStat.class, page, monitorPoint, null, true);
        MeasureValue old = stat.valueMap.put(measureName, PoolManager.getInstance().obtain(MeasureValue.class));
        if (old != null) {
            PoolManager.getInstance().recycle(old);
        }
    }

    /**
     * Creates nothing, so an end without a begin is ignored. Only the first end records the
     * milliseconds since value.time; later ends see finished. Example: time 1000 and now 1250 give
     * 250.
     */
    public synchronized void endMeasure(String page, String monitorPoint, String measureName) {
        MeasureStat stat = find(StatType.STAT, MeasureStat.class, page, monitorPoint, null, false);
        MeasureValue value = stat == null ? null : stat.valueMap.get(measureName);
        if (value != null && !value.finished) {
            value.value = System.currentTimeMillis() - value.time;
            value.finished = true;
            stat.measureValues.setValue(measureName, value);
        }
    }

    /**
     * 上报所有数据；未结束的测量留到下次，超时的丢弃
     */
    public void flush() {
        Map<UTDimensionValueSet, List<BaseStat>> flushed;
        synchronized (this) {
            flushed = pending;
            pending = new HashMap<UTDimensionValueSet, List<BaseStat>>();
            // A MeasureStat with any unfinished value leaves the batch: expired ones go back to
            // the pool, the rest move whole, finished values included. Example: measure a ended
            // and b running, not expired, so the stat goes to the new map and is reported after b
            // ends.
            List<BaseStat> unfinished = new ArrayList<BaseStat>();
            for (List<BaseStat> stats : flushed.values()) {
                for (Iterator<BaseStat> it = stats.iterator(); it.hasNext(); ) {
                    BaseStat stat = it.next();
                    if (stat instanceof MeasureStat && !isFinished((MeasureStat) stat)) {
                        it.remove();
                        if (((MeasureStat) stat).isExpired()) {
                            PoolManager.getInstance().recycle(stat);
                        } else {
                            unfinished.add(stat);
                        }
                    }
                }
            }
            if (!unfinished.isEmpty()) {
                statsOf(StatType.STAT).addAll(unfinished);
            }
        }
        // Runs on the caller's thread after the lock is released.
        new FlushTask(this, flushed).run();
    }

    /**
     * A stat with no values counts as finished and is flushed.
     */
    private static boolean isFinished(MeasureStat stat) {
        for (MeasureValue value : stat.valueMap.values()) {
            if (!value.finished) {
                return false;
            }
        }
        return true;
    }
}
