// Stand-in for Alibaba AppMonitor's MeasureSet: the measures that a metric declares.
package com.alibaba.mtl.appmonitor.model;

import java.util.Arrays;
import java.util.List;

public class MeasureSet {
    public final List<Measure> measures;

    public MeasureSet(Measure... measures) {
        this.measures = Arrays.asList(measures);
    }
}
