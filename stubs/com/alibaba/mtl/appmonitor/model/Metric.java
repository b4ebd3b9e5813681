// Stand-in for Alibaba AppMonitor's Metric: what a monitor point of a module measures and by which dimensions.
package com.alibaba.mtl.appmonitor.model;

public class Metric {
    public final String module;
    public final String monitorPoint;
    public final MeasureSet measureSet;
    public final DimensionSet dimensionSet;

    public Metric(String module, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.measureSet = measureSet;
        this.dimensionSet = dimensionSet;
    }
}
