package com.prirarix.fileselector.model;

/**
 * 列表项
 *
 */
public final class FileItem {
	/** 列表项绝对路径 */
	public String path = "";
	/** 列表项名称 */
	public String name = "";
	/** 列表项图标 */
	public int iconRes;
	/** 列表项是否被选中 */
	public boolean selected;
	/** 文件上一次被修改的时间 */
	public long lastModified;
	/** 文件大小 */
	public long size = 0;
	/** 文件扩展名 */
	public String extension = "";
	/** 是否为文件 */
	public boolean isFile = false;
	/** 是否为文件夹 */
	public boolean isDirectory = false;

}
