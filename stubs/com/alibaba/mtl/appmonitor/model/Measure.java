// Stand-in for Alibaba AppMonitor's Measure: a measured quantity of a metric, with its timeout in ms (or null).
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    private final String name;
    private final Double timeout;

    public Measure(String name, Double timeout) {
        this.name = name;
        this.timeout = timeout;
    }

    public String getName() {
        return name;
    }

    public Double getTimeout() {
        return timeout;
    }
}
