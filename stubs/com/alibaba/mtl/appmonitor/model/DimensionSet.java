// Stand-in for Alibaba AppMonitor's DimensionSet: the dimension names that a metric declares.
package com.alibaba.mtl.appmonitor.model;

public class DimensionSet {
    private final String[] names;

    public DimensionSet(String... names) {
        this.names = names;
    }

    // gives each declared dimension that has no value yet an empty one
    public void fill(DimensionValueSet values) {
        for (String name : names) {
            if (!values.getMap().containsKey(name)) {
                values.setValue(name, "");
            }
        }
    }
}
