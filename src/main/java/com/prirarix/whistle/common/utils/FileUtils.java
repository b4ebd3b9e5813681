/*
 * Helpers for attachments. Icon and size text come from the fileselector library, sizes convert to
 * MB, the image type is read from the file's first bytes, and files open through an ACTION_VIEW
 * intent. When no installed app can handle the intent, a toast is shown instead of throwing.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.prirarix.fileselector.model.FileItem;
import com.prirarix.whistle.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 附件：图标、大小、打开方式，图片类型
 */
public final class FileUtils {

    /** 超过此大小的图片发送前先压缩 */
    private static final long COMPRESS_THRESHOLD = 204800;

    /** 按扩展名取附件图标 */
    public static int getFileIconRes(String type) {
        FileItem item = new FileItem();
        // A null type is passed as an empty string; the library sets the icon on a throwaway
        // FileItem.
        com.prirarix.fileselector.util.FileUtils.setFileIcon(item, type == null ? "" : type);
        return item.iconRes;
    }

    public static String formatFileSize(long size) {
        return com.prirarix.fileselector.util.FileUtils.formatFileSize(size);
    }

    /** 字节数换算为 MB，保留两位小数 */
    public static float convertFileSize(long size) {
        // Rounds to hundredths: 1572864 bytes gives round(150.0) / 100 = 1.5.
        return Math.round(size * 100f / (1024 * 1024)) / 100f;
    }

    /** 按文件头判断图片类型，返回带点的后缀，如 .jpg */
    public static String getFileSuffix(File file) {
        // If the file has fewer than four bytes, the rest stay zero and match no check, so it
        // falls through to .jpg, as a read failure does.
        byte[] head = new byte[4];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(head);
            in.close();
        } catch (IOException e) {
            return ".jpg";
        }
        // Compares the first bytes with the opening of each format's header; anything unmatched is
        // treated as JPEG.
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P') {
            return ".png";
        }
        if (head[0] == 'G' && head[1] == 'I') {
            return ".gif";
        }
        if (head[0] == 'R' && head[1] == 'I') {
            return ".webp";
        }
        if (head[0] == 'B' && head[1] == 'M') {
            return ".bmp";
        }
        return ".jpg";
    }

    public static boolean needsCompress(File file) {
        // The threshold is 200 × 1024 bytes and the comparison is strict, so a file of exactly
        // that size is not compressed.
        return file.length() > COMPRESS_THRESHOLD;
    }

    /** 用系统中能打开该类型的应用打开 */
    public static void openFile(Activity activity, File file) {
        start(activity, viewIntent(file));
    }

    /** 让用户选择打开方式 */
    public static void openWith(Activity activity, File file) {
        start(activity, Intent.createChooser(viewIntent(file), activity.getString(R.string.open_with)));
    }

    private static Intent viewIntent(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        return intent;
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_to_open_file, Toast.LENGTH_SHORT).show();
        }
    }
}
