/*
 * Groups receiver entries of five kinds in separate lists and can merge them into one BaseBean
 * list. Only org, user and custom have getters; label and adhoc are set-only.
 */
package com.prirarix.whistle.common.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReceiverBean {

    /**
     * 接收人员，综合的对象。
     */

    private List<CustomOrgListBean.GroupInfo> custom;
    private List<OrgInfoBean> org;
    private List<AuthLabelBean> label;
    private List<AuthAdhocBean> adhoc;
    private List<OrgUserBean> user;

    public List<OrgInfoBean> getOrg() {
        return org;
    }

    public void setOrg(List<OrgInfoBean> org) {
        this.org = org;
    }

    public void setAdhoc(List<AuthAdhocBean> adhoc) {
        this.adhoc = adhoc;
    }

    public void setLabel(List<AuthLabelBean> label) {
        this.label = label;
    }

    public List<OrgUserBean> getUser() {
        return user;
    }

    public void setUser(List<OrgUserBean> user) {
        this.user = user;
    }

    public List<CustomOrgListBean.GroupInfo> getCustom() {
        return custom;
    }

    public void setCustom(List<CustomOrgListBean.GroupInfo> custom) {
        this.custom = custom;
    }

    /**
     * Sorts each non-null list in place, which reorders the bean's own lists, then appends them in
     * a fixed order: custom, label, adhoc, org, user. Null lists are skipped. Example: custom [b,
     * a] and user [x] give [a, b, x]. Collections.sort needs each element type to be Comparable.
     */
    public List<BaseBean> convert2List() {
        List<BaseBean> all = new ArrayList<>();
        if (custom != null) {
            Collections.sort(custom);
            all.addAll(custom);
        }
        if (label != null) {
            Collections.sort(label);
            all.addAll(label);
        }
        if (adhoc != null) {
            Collections.sort(adhoc);
            all.addAll(adhoc);
        }
        if (org != null) {
            Collections.sort(org);
            all.addAll(org);
        }

        if (user != null) {
            Collections.sort(user);
            all.addAll(user);
        }

        return all;
    }
}
