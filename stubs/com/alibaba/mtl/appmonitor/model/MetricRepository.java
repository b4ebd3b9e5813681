// Stand-in for Alibaba AppMonitor's MetricRepository: the registered metrics.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class MetricRepository {
    private static final MetricRepository instance = new MetricRepository();
    private final List<Metric> metrics = new ArrayList<Metric>();

    public static MetricRepository getInstance() {
        return instance;
    }

    public synchronized void add(Metric metric) {
        metrics.add(metric);
    }

    public synchronized Metric getMetric(String module, String monitorPoint) {
        for (Metric metric : metrics) {
            if (metric.module.equals(module) && metric.monitorPoint.equals(monitorPoint)) {
                return metric;
            }
        }
        return null;
    }
}
