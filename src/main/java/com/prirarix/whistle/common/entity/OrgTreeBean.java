/*
 * Carries one level of an organization tree query: the search text and paging window sent with it,
 * and the organizations, users, adhoc and label entries plus organization and user counts that
 * come back. The four list getters create an empty list on first call, so callers never get null
 * and can add to the result directly.
 */
package com.prirarix.whistle.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下属组织实体类
 */
public class OrgTreeBean {

    // 搜索内容
    private String searchStr;
    //返回分页起始下标
    private int offset;
    //分组数量
    private int limit;
    //组织个数
    private int orgCount;
    //人员个数
    private int userCount;
    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    private List<OrgInfoBean> org;
    private List<OrgUserBean> user;
    private List<AuthAdhocBean> adhoc;
    private List<AuthLabelBean> label;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<OrgInfoBean> getOrg() {
        if(org == null){
            org = new ArrayList<OrgInfoBean>();
        }
        return org;
    }

    public List<OrgUserBean> getUser() {
        if(user == null){
            user = new ArrayList<OrgUserBean>();
        }
        return user;
    }

    public List<AuthAdhocBean> getAdhoc() {
        if(adhoc == null){
            adhoc = new ArrayList<AuthAdhocBean>();
        }
        return adhoc;
    }

    public List<AuthLabelBean> getLabel() {
        if(label == null){
            label = new ArrayList<AuthLabelBean>();
        }
        return label;
    }

    /**
     * No setter exists for the counts; this class only reads them.
     */
    public int getOrgCount() {
        return orgCount;
    }

    public int getUserCount() {
        return userCount;
    }
}
