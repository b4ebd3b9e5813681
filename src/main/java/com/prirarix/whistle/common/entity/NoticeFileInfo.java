/*
 * Attachment of a notice: name, path, size and type, with setters and a public clone.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * 通知附件
 */
public class NoticeFileInfo implements Serializable, Cloneable {
    private String name;
    private String path;
    private long size;
    private String type;

    @Override
    public Object clone() {
        try {
            // Object.clone makes a field-by-field copy. The fields are Strings and a long, so the
            // copy shares nothing mutable with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable; the checked exception is wrapped
            // so that clone declares no throws.
            throw new AssertionError(e);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
