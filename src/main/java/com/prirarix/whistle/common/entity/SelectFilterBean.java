/*
 * Filter groups offered when sending a notice, each with its options. Each FilterItemBean keeps a
 * key, a name, a selected flag and a copy of its group's header; save() records the current choice
 * in OrgCacheManager by adding or removing the item, and clears selectChanged. Items are equal
 * when their keys are equal, whatever their name, selection or group.
 */
package com.prirarix.whistle.common.entity;

import com.prirarix.whistle.common.manager.OrgCacheManager;

import java.io.Serializable;
import java.util.List;

/**
 * 发送通知时的筛选组（如年级、性别）及其可选条件
 */
public class SelectFilterBean implements Serializable {
    private String field;
    private String name;
    private String opt;
    private List<FilterItemBean> value;

    public static class FilterItemBean implements Serializable {
        private String key;
        private String name;
        private boolean selected;
        /**
         * Transient, so Java serialization drops it and a deserialized item starts as false.
         */
        private transient boolean selectChanged;
        /** 所属筛选组（不含条件列表） */
        private SelectFilterBean group;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelectChanged() {
            return selectChanged;
        }

        public void setSelectChanged(boolean selectChanged) {
            this.selectChanged = selectChanged;
        }

        public SelectFilterBean getGroup() {
            return group;
        }

        public void setGroup(SelectFilterBean group) {
            // Copies only field, name and opt into a new header and leaves value null, so the item
            // does not hold the group's whole option list and no group-item-group loop forms. A
            // null group throws NullPointerException.
            SelectFilterBean header = new SelectFilterBean();
            header.field = group.field;
            header.name = group.name;
            header.opt = group.opt;
            this.group = header;
        }

        /** 保存选中状态到已选筛选条件 */
        public void save() {
            // Cleared in both branches, whether the item is added or removed.
            selectChanged = false;
            if (selected) {
                OrgCacheManager.addFilterItem(this);
            } else {
                OrgCacheManager.removeFilterItem(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            // Only the key counts: two items with key "g1" but different names or selections are
            // equal.
            return o instanceof FilterItemBean && key != null && key.equals(((FilterItemBean) o).key);
        }

        @Override
        public int hashCode() {
            return key == null ? 0 : key.hashCode();
        }
    }

    public String getField() {
        return field;
    }

    public String getName() {
        return name;
    }

    public String getOpt() {
        return opt;
    }

    public List<FilterItemBean> getValue() {
        return value;
    }
}
