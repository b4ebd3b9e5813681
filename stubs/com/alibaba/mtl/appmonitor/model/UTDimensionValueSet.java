// Stand-in for Alibaba AppMonitor's UTDimensionValueSet: the dimensions of a UT log record, its event id first.
package com.alibaba.mtl.appmonitor.model;

import com.alibaba.mtl.log.model.LogField;

public class UTDimensionValueSet extends DimensionValueSet {
    public Integer getEventId() {
        String eventId = getMap().get(LogField.EVENTID.toString());
        return eventId == null ? null : Integer.valueOf(eventId);
    }

    // objects: the event id
    @Override
    public void setup(Object... objects) {
        if (objects.length > 0) {
            setValue(LogField.EVENTID.toString(), String.valueOf(objects[0]));
        }
    }
}
