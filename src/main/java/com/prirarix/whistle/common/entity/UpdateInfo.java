/*
 * Carries the version-update answer, with the two integer flags turned into booleans by needUpdate
 * and forceUpdate.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * 版本更新信息（m=user&a=userVersionOpt）
 */
public class UpdateInfo implements Serializable {
    private String version;
    private String url;
    private String msg;
    private long file_size;
    /** 1 有新版本 */
    private int need_update;
    /** 1 必须更新 */
    private int force_update;

    /**
     * True only for exactly 1; 0, 2 or a missing field (default 0) all give false, and forceUpdate
     * follows the same rule.
     */
    public boolean needUpdate() {
        return need_update == 1;
    }

    public boolean forceUpdate() {
        return force_update == 1;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }

    public long getFile_size() {
        return file_size;
    }
}
