/*
 * Upload response carrying the file's uri and its file URL.
 */
package com.prirarix.whistle.common.entity;

public class FileResponseBean {
	private String uri;

	public String getUri() {
		return uri;
	}

	private String file_url;

	public String getFile_url() {
		return file_url;
	}
}
