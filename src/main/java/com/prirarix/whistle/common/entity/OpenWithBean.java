/*
 * Holds a browser string with only a getter, so it stays read-only.
 */
package com.prirarix.whistle.common.entity;

public class OpenWithBean {

    private String browser;

    public String getBrowser() {
        return browser;
    }
}
