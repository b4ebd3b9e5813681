// Stand-in for Alibaba AppMonitor's StatReporter, which hands stat records to the UT log upload. That upload
// can't be had: the records are logged and kept here, in memory.
package com.alibaba.mtl.appmonitor.util;

import android.util.Log;

import com.alibaba.mtl.appmonitor.stat.StatRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatReporter {
    public static final List<StatRecord> records = Collections.synchronizedList(new ArrayList<StatRecord>());

    public static void report(StatRecord record) {
        Log.d("AppMonitor", record.eventId + " " + record.params);
        records.add(record);
    }
}
