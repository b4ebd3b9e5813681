/*
 * Result that wraps a list of per-school CloudConfig entries.
 */
package com.prirarix.whistle.common.entity;

import java.util.List;

public class GetSchoolCloudConfigResultBean {

    private List<CloudConfig> items;

    public List<CloudConfig> getItems() {
        return items;
    }
}
