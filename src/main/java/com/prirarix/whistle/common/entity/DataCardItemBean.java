/*
 * Read-only card row of title, color and value, all kept as strings.
 */
package com.prirarix.whistle.common.entity;

public class DataCardItemBean {
	private String title;
	private String color;
	private String value;

	public String getTitle() {
		return title;
	}

	public String getColor() {
		return color;
	}

	public String getValue() {
		return value;
	}
}
