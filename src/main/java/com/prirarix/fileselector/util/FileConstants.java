/*
 * Holds mutable static settings for the selector: the request code, the Intent extra keys used
 * when launching and returning results, the external storage location, and extension lists grouped
 * by document kind. Static initializers fill the lists when the class is first loaded.
 */
package com.prirarix.fileselector.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * 组件配置
 *
 */
public final class FileConstants {
	//启动时给予的请求码
	public static int requestCode = 0x6C0;
	
	//启动时的配置--类名
	public static String classNameKey = "keyClassName";
	//启动时的配置--是否单选文件 (只选一个文件)
	public static String isSelectSingleFileKey = "keyIsSelectSingleFile";
	public static String isSelectFileKey = "keyIsSelectFile";
	
	//结果返回时的配置--选择的文件列表 (文件和文件夹都是以路径表示)
	public static String filePathsKey = "keyFilePaths";
	public static String selectedListKey = "keySelectedList";
	public static String selectedDirectoriesKey = "keySelecteDirectories";
	
	/** 外置存储卡路径 */
	public static File externalStorageDir = new File(Environment.getExternalStorageDirectory().getPath());
	public static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

	/** 压缩包文件扩展名列表 */
	public static ArrayList<String> archiveExtensions = new ArrayList<String>();
	/** 文档文件扩展名列表 */
	public static ArrayList<String> wordExtensions = new ArrayList<String>();
	/** 演示文档文件扩展名列表 */
	public static ArrayList<String> presentationExtensions = new ArrayList<String>();
	/** 电子表格文档文件扩展名列表 */
	public static ArrayList<String> spreadsheetExtensions = new ArrayList<String>();
	/** PDF文档文件扩展名列表 */
	public static ArrayList<String> pdfExtensions = new ArrayList<String>();
	/** 支持所有格式的扩展列表 */
	public static ArrayList<String> allDocumentExtensions = new ArrayList<String>();
	
	// 支持的文件格式
	static {
		// Extensions are stored lowercase and without a leading dot.
		archiveExtensions.add("zip");
		archiveExtensions.add("rar");
		
		wordExtensions.add("doc");
		wordExtensions.add("docx");
		
		spreadsheetExtensions.add("xls");
		spreadsheetExtensions.add("xlsx");
		
		presentationExtensions.add("ppt");
		presentationExtensions.add("pptx");
		presentationExtensions.add("pps");
		presentationExtensions.add("ppsx");

		archiveExtensions.add("zip");
		archiveExtensions.add("rar");
		
		pdfExtensions.add("pdf");
	}
	
	
	// 汇总所有文档格式
	static {
		// Java runs static initializers in textual order, so this block sees the lists filled
		// above; archive extensions are not part of allDocumentExtensions.
		allDocumentExtensions.addAll(wordExtensions);
		allDocumentExtensions.addAll(presentationExtensions);
		allDocumentExtensions.addAll(spreadsheetExtensions);
		allDocumentExtensions.addAll(pdfExtensions);
	}
}
