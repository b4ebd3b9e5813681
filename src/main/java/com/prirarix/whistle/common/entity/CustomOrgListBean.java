/*
 * Response that holds custom groups. GroupInfo exposes each group through BaseBean, decodes its
 * URL-encoded name on read and orders groups by numeric id, largest first. isSelected is a local
 * flag set only through setSelected.
 */
package com.prirarix.whistle.common.entity;

import java.net.URLDecoder;
import java.util.List;

public class CustomOrgListBean {

    private List<GroupInfo> group_info;

    public List<GroupInfo> getGroup_info() {
        return group_info;
    }

    public static class GroupInfo extends BaseBean implements Comparable<GroupInfo> {

        private String group_id;

        private String group_name;

        private int org_count; //部门数

        private int user_count; //成员数

        private int receiverType = 0;

        private boolean isSelected;

        @Override
        public int getReceiverType() {
            return receiverType;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        /**
         * Decodes using UTF-8 URL encoding, so "a%20b" and "a+b" both read as "a b". On any
         * exception, such as a null name or a malformed escape, it prints the trace and returns
         * the raw value.
         */
        public String getGroup_name() {
            String groupName = group_name;
            try {
                groupName = URLDecoder.decode(group_name, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return groupName;
        }

        /**
         * The stored value, without URL decoding.
         */
        public String getRawGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public int getOrg_count() {
            return org_count;
        }

        public int getUser_count() {
            return user_count;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public int compareTo(GroupInfo another) {
            // Larger ids come first: ids "2" and "9" give 9 - 2 = 7, so "2" sorts after "9".
            // Throws NumberFormatException for a non-numeric id.
            return Integer.parseInt(another.getGroup_id()) - Integer.parseInt(getGroup_id());
        }

        @Override
        public String getName() {
            return getGroup_name();
        }

        @Override
        public String getId() {
            return getGroup_id();
        }

    }
}
