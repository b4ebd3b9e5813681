/*
 * Orders FileItems by name. Names are lowercased and compared character by character: Chinese
 * characters by their first Hanyu Pinyin reading from pinyin4j, and other differing characters by
 * code unit. When one name is a prefix of the other, the shorter one sorts first.
 */
package com.prirarix.fileselector.util;

import com.prirarix.fileselector.model.FileItem;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/**
 * * 文件比较器
 * 
 */
public final class FileNameComparator implements Comparator {

    @Override
    public final int compare(Object object1, Object object2) {
        // The raw Comparator casts its arguments, so anything that is not a FileItem throws
        // ClassCastException.
        FileItem left = (FileItem) object1;
        FileItem right = (FileItem) object2;
        String ls = left.name.toLowerCase();
        String rs = right.name.toLowerCase();
        // Example: "a1" vs "a2" returns '1' - '2' = -1, and "ab" vs "abc" reaches the end and
        // returns 2 - 3 = -1.
        for (int i = 0; i < ls.length() && i < rs.length(); i++) {
            char lc = ls.charAt(i);
            char rc = rs.charAt(i);
            if (Character.isSupplementaryCodePoint(lc) || Character.isSupplementaryCodePoint(rc)) {
                i++;
            }
            if (lc != rc) {
                if (Character.isSupplementaryCodePoint(lc) || Character.isSupplementaryCodePoint(rc)) {
                    return lc - rc;
                }
                String pl = getPinyin(lc);
                String pr = getPinyin(rc);
                // Two different characters with the same reading count as equal and the loop moves
                // on; if either character has no reading, the code unit difference decides.
                if (pl != null && pr != null) {
                    if (!pl.equals(pr)) {
                        return pl.compareTo(pr);
                    }
                } else {
                    return lc - rc;
                }
            }
        }
        return ls.length() - rs.length();
    }

    private static String getPinyin(char c) {
        // 汉字的第一个读音 (形如 "pin1")，不是汉字时为null
        String[] data = PinyinHelper.toHanyuPinyinStringArray(c);
        // For a character with several readings, only the first is used.
        return data != null ? data[0] : null;
    }
}
