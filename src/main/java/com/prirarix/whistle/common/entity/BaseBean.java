/*
 * Common contract for selectable items: an id, a display name and a receiver type.
 */
package com.prirarix.whistle.common.entity;

public abstract class BaseBean {

    public abstract String getId();

    public abstract String getName();

    public abstract int getReceiverType();
}
