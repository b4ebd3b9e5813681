/*
 * Holds one row of a table card as a list of cells, each with text, a color string and a column
 * span; the getters return the fields as set, and only the span can be changed afterwards.
 */
package com.prirarix.whistle.common.entity;

import java.util.List;

/**
 * 表格卡片的一行
 */
public class TableCardRowBean {
    private List<TableCellBean> data;

    public static class TableCellBean {
        private String text;
        private String color;
        /** 占 12 栏中的几栏 */
        private int span;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public int getSpan() {
            return span;
        }

        public void setSpan(int span) {
            this.span = span;
        }
    }

    public List<TableCellBean> getData() {
        return data;
    }
}
