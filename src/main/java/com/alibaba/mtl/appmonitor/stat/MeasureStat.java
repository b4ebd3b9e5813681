/*
 * Tracks one metric instance for a page and monitor point. setup looks up the Metric definition in
 * MetricRepository, fills a pooled dimension value set from the definition's dimension set, and
 * takes a pooled measure value set. Measure values live in valueMap, keyed by measure name, and
 * isExpired checks the unfinished ones against timeouts set per measure. reset returns every
 * pooled value to PoolManager and nulls the references, so the same object can be set up again.
 */
package com.alibaba.mtl.appmonitor.stat;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.mtl.appmonitor.model.Metric;
import com.alibaba.mtl.appmonitor.model.MetricRepository;
import com.alibaba.mtl.appmonitor.pool.PoolManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MeasureStat extends BaseStat {
    /**
     * Five minutes in milliseconds, used for any measure that has no timeout of its own.
     */
    private static final Long DEFAULT_TIMEOUT = 300000l;
    Map<String, MeasureValue> valueMap;
    Long timestamp;
    MeasureValueSet measureValues;
    public DimensionValueSet dimensionValues;
    Metric definition;

    /**
     * 构造函数
     */
    public MeasureStat() {
    }

    /**
     * The stat is expired as soon as one unfinished value has waited longer than its measure's
     * timeout. Finished values and measures with no recorded value never count. With the default,
     * an unfinished value started 301000 ms ago expires the stat, and one started 299000 ms ago
     * does not. Needs setup to have set definition.
     */
    public final boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        Double measureTimeout ;
        MeasureValue measureValue ;
        boolean expired = false;

        List<Measure> measures = this.definition.measureSet.measures;
        if (measures != null) {
            Measure measure ;
            int n = measures.size();
            for (int i = 0; i < n; i ++) {
                measure = measures.get(i);
                if (measure != null) {
                    measureTimeout = (measure.getTimeout() != null)? measure.getTimeout():DEFAULT_TIMEOUT;
                    measureValue = this.valueMap.get(measure.getName());
                    if((measureValue != null)&&(measureValue.finished == false)){
                        if(currentTime - measureValue.time > measureTimeout){
                            expired = true;
                            break;
                        }
                    }
                }
            }
        }

        return expired;
    }

    @Override
    public final void reset() {
        super.reset();
        this.definition = null;
        this.timestamp = null;

        // Each value is recycled before the clear, so the pool gets every one back while the map
        // itself is kept for reuse.
        Iterator<MeasureValue> iter = this.valueMap.values().iterator();
        while (iter.hasNext()) {
            MeasureValue measureValue = iter.next();
            PoolManager.getInstance().recycle(measureValue);
        }
        this.valueMap.clear();

        if (this.measureValues != null) {
            PoolManager.getInstance().recycle(this.measureValues);
            this.measureValues = null;
        }

        if (this.dimensionValues != null) {
            PoolManager.getInstance().recycle(dimensionValues);
            this.dimensionValues = null;
        }
    }

    @Override
    public final void setup(Object... objects) {
        super.setup(objects);

        // The map survives reset, so it is created only on the first setup.
        if (this.valueMap == null) {
            this.valueMap = new HashMap<String, MeasureValue>();
        }

        // page and monitorPoint must already be set by super.setup, because they key the lookup.
        this.definition = MetricRepository.getInstance().getMetric(page, monitorPoint);

        if (this.definition.dimensionSet != null) {
            this.dimensionValues = PoolManager.getInstance().obtain(DimensionValueSet.class);
            definition.dimensionSet.fill(this.dimensionValues);
        }

        this.measureValues = PoolManager.getInstance().obtain(MeasureValueSet.class);
    }

}
