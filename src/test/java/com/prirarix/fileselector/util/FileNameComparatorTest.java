/*
 * Checks that FileNameComparator, used with Collections.sort over FileItem objects that only have
 * a name set, puts Latin names first with case ignored, then Chinese names in pinyin order.
 */
package com.prirarix.fileselector.util;

import static org.junit.Assert.assertEquals;

import com.prirarix.fileselector.model.FileItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileNameComparatorTest {

    @Test
    public void latinFirstIgnoringCaseThenChineseByPinyin() {
        List<FileItem> items = new ArrayList<>();
        for (String name : new String[]{"中国.doc", "张三.pdf", "apple2.pdf", "安排.xls", "Banana.doc", "课程表.ppt", "apple.pdf", "报表.xls"}) {
            FileItem item = new FileItem();
            item.name = name;
            items.add(item);
        }
        Collections.sort(items, new FileNameComparator());
        List<String> names = new ArrayList<>();
        for (FileItem item : items) {
            names.add(item.name);
        }
        // apple.pdf is expected before apple2.pdf, and the capital in Banana.doc does not move it
        // ahead of the lowercase names.
        assertEquals(Arrays.asList("apple.pdf", "apple2.pdf", "Banana.doc", "安排.xls", "报表.xls", "课程表.ppt", "张三.pdf", "中国.doc"), names);
    }
}
