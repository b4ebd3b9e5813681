/*
 * Turns a snapshot of pending statistics, grouped by dimension value set, into one report per
 * group. For each group it serializes every stat into a pooled JSON array and wraps it with the
 * SDK meta under the key of the group's stat type. It adds the comma-joined pages and monitor
 * points as ARG1 and ARG2, then hands the record to StatReporter. Stats, arrays and dimension sets
 * go back to the pool as it proceeds, so the map's contents must not be used after run.
 */
package com.alibaba.mtl.appmonitor.stat;

import com.alibaba.mtl.appmonitor.SdkMeta;
import com.alibaba.mtl.appmonitor.model.UTDimensionValueSet;
import com.alibaba.mtl.appmonitor.pool.JsonArray;
import com.alibaba.mtl.appmonitor.pool.PoolManager;
import com.alibaba.mtl.appmonitor.util.StatReporter;
import com.alibaba.mtl.log.model.LogField;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class FlushTask implements Runnable {
    final StatBucket owner;
    final Map entries;

    FlushTask(StatBucket owner,Map pendingStats) {
        this.owner = owner;
        this.entries = pendingStats;
    }

    @Override
    public final void run() {
        Map pendingStats = entries;
        StringBuilder pages = new StringBuilder();
        StringBuilder eventids = new StringBuilder();

        for (Iterator it = pendingStats.entrySet().iterator(); it
                .hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            UTDimensionValueSet dimensionValueSet = (UTDimensionValueSet) entry
                    .getKey();
            List<BaseStat> statList = (List<BaseStat>) entry.getValue();

            // Empty groups and groups without an event id produce no report, but their dimension
            // set is still recycled.
            if (statList.size() == 0) {
                PoolManager.getInstance().recycle(dimensionValueSet);
                continue;
            }

            Integer type = dimensionValueSet.getEventId();
            if (type == null) {
                PoolManager.getInstance().recycle(dimensionValueSet);
                continue;
            }

            // each record lists only the pages and monitor points of its own entry
            pages.setLength(0);
            eventids.setLength(0);

            // The event id selects the stat type, and that type's key names the payload field in
            // the record params.
            StatType statType = StatType.getByEventId(type.intValue());
            StatRecord statRecord = PoolManager.getInstance().obtain(
                    StatRecord.class);
            statRecord.eventId = type;
            // Dimension values are copied first, so the payload, ARG1 and ARG2 entries written
            // afterwards overwrite any dimension with the same name.
            if (dimensionValueSet.getMap() != null) {
                statRecord.params.putAll(dimensionValueSet.getMap());
            }
            Map<String, Object> valueMap = new HashMap<String, Object>();
            valueMap.put("meta", SdkMeta.getMeta());

            JsonArray logMsgJsonArray = PoolManager.getInstance().obtain(
                    JsonArray.class);

            // i marks the first stat so that commas go only between entries. Stats on pages "a"
            // and "b" give "a,b".
            int i = 0;
            for (BaseStat stat : statList) {
                logMsgJsonArray.put(stat.toJson());
                if (i == 0) {
                    pages.append(stat.page);
                    eventids.append(stat.monitorPoint);
                } else {
                    pages.append(",");
                    pages.append(stat.page);
                    eventids.append(",");
                    eventids.append(stat.monitorPoint);
                }
                i++;

                // Each stat is recycled right after its JSON is taken, and that JSON object stays
                // in the array.
                PoolManager.getInstance().recycle(stat);
            }

            valueMap.put("data", logMsgJsonArray);
            // The payload is stored as a string holding "meta" and the "data" array, built before
            // the array is recycled below.
            statRecord.params.put(statType.getKey(),
                    new JSONObject(valueMap).toString());
            String argString1 = pages.toString();
            String argString2 = eventids.toString();
            statRecord.params.put(
                    LogField.ARG1.toString(),
                    argString1);
            statRecord.params.put(
                    LogField.ARG2.toString(),
                    argString2);
            statRecord.arg1 = argString1;
            statRecord.arg2 = argString2;
            StatReporter.report(statRecord);
            PoolManager.getInstance().recycle(logMsgJsonArray);
            PoolManager.getInstance().recycle(dimensionValueSet);
        }
    }
}
