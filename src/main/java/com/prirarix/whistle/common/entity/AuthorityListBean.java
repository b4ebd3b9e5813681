/*
 * Response model for an authority list: the authorities, default organizations and two integer
 * flags, all read through getters. Authority is an inner class whose authority_id is the key
 * AuthLabelBean matches on when it tracks selections.
 */
package com.prirarix.whistle.common.entity;

import java.util.List;

public class AuthorityListBean {
    private List<Authority> authority;
    private List<OrgInfoBean> defaultOrg;
    /**
     * isAuthor and flag are kept as raw ints and are not interpreted here.
     */
    private int isAuthor;
    private int flag;

    public List<Authority> getAuthority() {
        return authority;
    }

    public List<OrgInfoBean> getDefaultOrg() {
        return defaultOrg;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getFlag() {
        return flag;
    }

    public class Authority {
        private String authority_id;
        private String recv_user_lable;
        private String lable_name;
        private String authority_name;
        private int type;

        /**
         * The only setter in Authority; the id it sets is the identity used for selection.
         */
        public void setAuthority_id(String authority_id) {
            this.authority_id = authority_id;
        }

        public String getAuthority_id() {
            return authority_id;
        }

        public String getRecv_user_lable() {
            return recv_user_lable;
        }

        public String getLable_name() {
            return lable_name;
        }

        public String getAuthority_name() {
            return authority_name;
        }

        public int getType() {
            return type;
        }
    }
}
