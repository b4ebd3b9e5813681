/*
 * Builds the file list for a document picker. scanFiles walks a directory tree through the shared
 * fileFilter and recurses into directories that checkIgnoredDir and its own app-folder rules let
 * through. It records each matching file's path, plus its parent directory, in a caller's set.
 * createFileItem turns a single path into a FileItem whose icon comes from getExtension and
 * setFileIcon. syncSelectedPaths reconciles that scanned set with the user's selections, one
 * directory level at a time. The other helpers format sizes, request storage permission and
 * shorten names for display.
 */
package com.prirarix.fileselector.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.prirarix.fileselector.R;
import com.prirarix.fileselector.model.FileItem;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 文件操作工具类
 *
 */
public final class FileUtils {

	private static String secureDirPath = "/mnt/sdcard/.android_secure";
	/** 被忽略的文件夹 */
	private static String[] ignoredDirNames = { "miren_browser/imagecaches" };

	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	/**
	 * 文件过滤器 (必须的格式才显示出来)
	 */
	public static ExtensionFilter fileFilter = new ExtensionFilter();

	/**
	 * Accepts every directory so that scanFiles can descend into it. Files pass only when their
	 * lowercased name ends with a supported dotted extension, so "Report.PDF" matches ".pdf".
	 */
	public static final class ExtensionFilter implements FileFilter {

		@Override
		public final boolean accept(File file) {
			// 显示所有的文件夹和指定类型的文件
			if (file.isDirectory()) {
				return true;
			}
			if (file.isFile()) {
				for (String extension : getSupportedExtensionsWithDot()) {
					if (file.getName().toLowerCase().endsWith(extension)) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/** 文件大小单位常量 */
	private static final long KB = 1024;
	private static final long MB = 1024 * 1024;
	private static final long GB = 1024 * 1024 * 1024;

	/**
	 * Picks the largest unit the size reaches and divides by it. Values above 100 drop decimals,
	 * so 1536 gives "1.50 KB" and 153600 gives "150 KB". Exactly 100.0 keeps two decimals because
	 * the test is strictly greater. Sizes under 1024 print as whole bytes.
	 */
	public static String formatFileSize(long size) {
		if (size >= GB) {
			float mLength = size / (float) GB;
			return String.format("%.1f GB", mLength);
		} else if (size >= MB) {
			float mLength = size / (float) MB;
			return String.format((mLength > 100 ? "%.0f MB" : "%.2f MB"), mLength);
		} else if (size >= KB) {
			float mLength = size / (float) KB;
			return String.format((mLength > 100 ? "%.0f KB" : "%.2f KB"), mLength);
		} else {
			return String.format("%d B", size);
		}
	}

	/**
	 * Expects the extension without its dot, as getExtension returns it. Matching ignores case,
	 * and any unlisted extension gets the unknown icon. A null extension throws
	 * NullPointerException from toLowerCase.
	 */
	public static void setFileIcon(FileItem fileItem, String extension) {
		//转小写了
		switch (extension.toLowerCase()) {
			case "zip":
			case "rar":
				fileItem.iconRes = R.drawable.icon_zip;
				break;
			case "doc":
			case "docx":
				fileItem.iconRes = R.drawable.icon_word;
				break;
			case "xls":
			case "xlsx":
				fileItem.iconRes = R.drawable.icon_excel;
				break;
			case "ppt":
			case "pptx":
			case "pps":
			case "ppsx":
				fileItem.iconRes = R.drawable.icon_ppt;
				break;
			case "pdf":
				fileItem.iconRes = R.drawable.icon_pdf;
				break;
			default:
				fileItem.iconRes = R.drawable.icon_unknown;
				break;
		}
	}
	
	/**
	 * Returns null instead of throwing when the class cannot be found, so callers must check the
	 * result.
	 */
	public static Class<?> loadClass(String className){
		Class<?> mClass = null;
		try {
			mClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return mClass;
	}
	
	/**
	 * Rounds to the nearest pixel, e.g. density 2.75 gives 22.0 + 0.5 = 22.5, which truncates to
	 * 22. Returns -1 for a null context.
	 */
	public static int getEightDpPx(Context mContext){
		if(mContext == null){
			return -1;
		}
		float density = mContext.getResources().getDisplayMetrics().density;
		return (int) (8.0f * density + 0.5f);
	}
	
	public static List<String> getSupportedExtensionsWithDot(){
		List<String> fileExtensions = new ArrayList<String>();
		fileExtensions = Arrays.asList(".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pps", ".ppsx",
				".zip", ".rar");
		return fileExtensions;
	}
	
	// 获取支持的文件格式 (不带.)
	public static List<String> getSupportedExtensions(){
		// Arrays.asList gives a fixed-size list, so callers calling add or remove on the result
		// get UnsupportedOperationException.
		List<String> fileExtensions = new ArrayList<String>();
		fileExtensions = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pps", "ppsx", "zip",
				"rar");
		return fileExtensions;
	}

	/**
	 * 递归遍历目录,把符合格式的文件路径以及其所在目录的路径加入集合
	 *
	 * @param dirPath
	 * @param allFilePaths
	 */
	public static void scanFiles(String dirPath, Set<String> allFilePaths) {

		File root = new File(dirPath);

		// listFiles returns null when the path is not a directory or cannot be read.
		File[] files = root.listFiles(fileFilter);

		if (files == null) {// 读取异常
			return;
		}

		for (File file : files) {
			if (file.isDirectory()) {
				// 被忽略文件夹过滤
				if (checkIgnoredDir(file.getName())) {
					continue;
				}
				// 排除tencent目录下除QQ_Favorite、QQfile_recv、MicroMsg外的文件夹
				if (file.getParentFile() != null && file.getParentFile().getName().toLowerCase().equals("tencent")
						&& !file.getName().toLowerCase().equals("qq_favorite")
						&& !file.getName().toLowerCase().equals("qqfile_recv")
						&& !file.getName().toLowerCase().equals("micromsg")
						// 排除MicroMsg微信目录下除了download外的所有文件夹
						|| file.getParentFile() != null && file.getParentFile().getName().toLowerCase().equals("micromsg")
								&& !file.getName().toLowerCase().equals("download")) {
					// This skips subfolders of a folder named tencent other than the three kept,
					// and every subfolder of micromsg except download.
					continue;
				}
				// 递归扫描子目录
				scanFiles(file.getPath(), allFilePaths);
			} else {
				// 加入文件路径
				if (allFilePaths.add(file.getPath())) { 
					// 同时加入文件所在目录的路径
					if (!allFilePaths.contains(file.getParent())) {
						// Directories enter the set only as the parent of a newly added matching
						// file, so folders with no matching files anywhere below them never
						// appear. A duplicate file path makes add return false and skips this
						// step.
						allFilePaths.add(file.getParent());
					}
				}
			}
		}
	}


	/**
	 * Returns the text after the last dot. A name with no dot, or one ending in a dot, is returned
	 * whole, so "README" yields "README" and later gets the unknown icon.
	 */
	public static String getExtension(String filename) {
		if (filename != null && filename.length() > 0) {
			int i = filename.lastIndexOf('.');
			if (i >= 0 && i < filename.length() - 1) {
				return filename.substring(i + 1);
			}
		}
		return filename;
	}

	/** 检测是否是被忽略的文件夹 */
	public static boolean checkIgnoredDir(String dirName) {
		// 忽略常见文件
		return dirName.equals(".") || dirName.equals("..") || dirName.equalsIgnoreCase("Android")
				|| dirName.equalsIgnoreCase("LOST.DIR") || dirName.equalsIgnoreCase("backup")
				|| dirName.equalsIgnoreCase("backups") || dirName.equalsIgnoreCase("system")
				|| dirName.equalsIgnoreCase("wandoujia") || dirName.equalsIgnoreCase("data")
				|| dirName.equalsIgnoreCase("DCIM") || dirName.equalsIgnoreCase("media")
				|| dirName.equalsIgnoreCase("music") || dirName.equalsIgnoreCase("movies")
				|| dirName.equalsIgnoreCase("pictures") || dirName.equalsIgnoreCase("tencentmapsdk")

				// 排除手机中的其他APP目录
				|| dirName.equalsIgnoreCase("taobao") || dirName.equalsIgnoreCase("kugou")
				|| dirName.equalsIgnoreCase("kgmusic") || dirName.equalsIgnoreCase("kuwomusic")
				|| dirName.equalsIgnoreCase("qqmusic") || dirName.equalsIgnoreCase("qqgame")
				|| dirName.equalsIgnoreCase("game") || dirName.equalsIgnoreCase("xiaomi")
				|| dirName.equalsIgnoreCase("alipay")

				// 视频应用目录
				|| dirName.equalsIgnoreCase("youku") || dirName.equalsIgnoreCase("tudou")
				|| dirName.equalsIgnoreCase("iqiyi") || dirName.equalsIgnoreCase("letv")
				|| dirName.equalsIgnoreCase("funshion") || dirName.toLowerCase().startsWith("iqiyi")
				|| dirName.toLowerCase().startsWith("pptv") || dirName.toLowerCase().startsWith("ttpod")

				// 小米手机文件
				|| dirName.equalsIgnoreCase("miui") || dirName.equalsIgnoreCase("mishop")
				|| dirName.equalsIgnoreCase("mimarket")

				// 其他应用目录以及隐藏目录
				|| dirName.equalsIgnoreCase("ZAKER") || dirName.equalsIgnoreCase("xiaomi_fs")
				|| dirName.equalsIgnoreCase("dbop") || dirName.equalsIgnoreCase("sogou")
				|| dirName.equalsIgnoreCase("cloudmusic") || dirName.equalsIgnoreCase("BaiduMap")
				|| dirName.equalsIgnoreCase("baidumapmapsdk") || dirName.startsWith(".")
				|| dirName.startsWith("com.");
	}
	
	// 通过路径创建的对象
	public static FileItem createFileItem(String path){
		// Returns null when the path does not exist. A directory is built the same way as a file,
		// with its extension and icon taken from its name.
		File mFile = new File(path);//创建的本地文件的对象
		FileItem item = null;
		if(mFile.exists()){
			item = new FileItem();
			item.name = mFile.getName();
			item.path = path;
			item.size = mFile.length(); // 文件大小 (以字节为单位)
			item.lastModified = mFile.lastModified();
			item.isFile = mFile.isFile();
			item.isDirectory = mFile.isDirectory();
			item.extension = getExtension(mFile.getName());
			// 通过文件名获取的文件格式 根据查看这种格式进行显示对应的Logo
			FileUtils.setFileIcon(item, item.extension);  
		}
		return item;
	}

	/**
	 * "all" and any unrecognised type both return null, which callers must treat as no extension
	 * filter.
	 */
	public static ArrayList<String> getExtensionsByType(String type){
		ArrayList<String> extensions = null;
		switch (type) {
			case "doc":
				extensions = FileConstants.allDocumentExtensions;
				break;
			case "ppt":
				extensions = FileConstants.presentationExtensions;
				break;
			case "WPRD":
				extensions = FileConstants.wordExtensions;
				break;
			case "excel":
				extensions = FileConstants.spreadsheetExtensions;
				break;
			case "zip":
				extensions = FileConstants.archiveExtensions;
				break;
			case "pdf":
				extensions = FileConstants.pdfExtensions;
				break;
			case "all":
			default:
				return extensions;
		}
		return extensions;
	}

	/**
	 * 同步路径集合:把集合中当前目录下存在但已选列表中不存在的路径移除,并加入已选但集合中没有的路径
	 *
	 * @param deliveredSet
	 *            刷新后的文件集合
	 * @return 集合是否有改动
	 */
	public static boolean syncSelectedPaths(Set<String> selectedPaths, Set<String> deliveredSet, String parentPath) {
		// Example with parentPath "/s", delivered {"/s/a.pdf", "/s/d", "/s/d/x.doc"} and selected
		// {"/s/a.pdf"}. The parent set becomes {"/s/a.pdf", "/s/d"}. Because "/s/d" is an
		// unselected directory on disk, "/s/d/x.doc" is removed, and then "/s/d" itself is
		// removed, leaving {"/s/a.pdf"} and returning true.
		boolean anyChanged = false;
		// 一次只刷新一层
		Set<String> parentSet = new HashSet<String>();
		for (String path : deliveredSet) {
			// Keeps only direct children of parentPath by cutting each path at its last slash.
			if (path.substring(0, path.lastIndexOf("/")).equals(parentPath)) {
				parentSet.add(path);
			}
		}

		Set<String> toAddSet = new HashSet<String>();
		Set<String> toRemoveSet = new HashSet<String>();
		for (String candidate : parentSet) {
			// Asks the file system whether the path is a directory, so a directory that no longer
			// exists keeps its delivered descendants.
			if (new File(candidate).isDirectory() && !selectedPaths.contains(candidate)) {
				for (String subPath : deliveredSet) {
					if (subPath.startsWith(candidate + "/") && !selectedPaths.contains(subPath)) {
						toRemoveSet.add(subPath);
					}
				}
			}
		}

		for (String selected : selectedPaths) {
			if (!parentSet.contains(selected)) {
				toAddSet.add(selected);
			}
		}

		for (String candidate : parentSet) {
			if (!selectedPaths.contains(candidate)) {
				toRemoveSet.add(candidate);
			}
		}

		if (!toAddSet.isEmpty()) {
			// Selected paths are added whether or not they lie under parentPath.
			deliveredSet.addAll(toAddSet);
			anyChanged = true;
		}

		if (!toRemoveSet.isEmpty()) {
			deliveredSet.removeAll(toRemoveSet);
			anyChanged = true;
		}

		return anyChanged;
	}
	
	/** 请求文件读取权限 */
	public static void requestStoragePermission(Activity context) {
		int permissionCheckRead = ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		int permissionCheckWrite = ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheckRead != PackageManager.PERMISSION_GRANTED
                || permissionCheckWrite != PackageManager.PERMISSION_GRANTED) {

			// Requests both permissions if either one is missing. The result arrives in the
			// activity's permission callback with request code 0x661.
			context.requestPermissions(new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE }, 0x661);
		}
	}
	
	// 处理名字长度超过8格的显示问题
	public static String truncateName(String displayName) {
		if (TextUtils.isEmpty(displayName)) {
			displayName = "";
		} else if (displayName.length() > 8) {
			// Names longer than 8 characters keep their first 7 characters plus an ellipsis, so
			// the result is 8 characters, e.g. "abcdefghi" becomes "abcdefg…". A null name becomes
			// "".
			displayName = displayName.substring(0, 7) + "…";
		}
		return displayName;
	}

}
