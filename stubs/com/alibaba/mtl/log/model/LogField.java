// Stand-in for Alibaba UT's LogField: the names of a log record's fields.
package com.alibaba.mtl.log.model;

public enum LogField {
    EVENTID, ARG1, ARG2
}
