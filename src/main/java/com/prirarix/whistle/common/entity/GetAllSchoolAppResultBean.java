/*
 * Serializable app list result: the total, the list of apps and two separate new-app counts.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取全部学校应用接口返回值
 *
 */
public class GetAllSchoolAppResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 全部应用总数
	 */
	private int total;

	/**
	 * Starts as an empty list, but setList_data accepts null, so a caller may still see null after
	 * a set.
	 */
	private List<AppBean> list_data = new ArrayList<AppBean>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AppBean> getList_data() {
        return list_data;
    }

    public void setList_data(List<AppBean> list_data) {
        this.list_data = list_data;
    }

    public int getNew_app_count() {
        return new_app_count;
    }

    /**
     * new_app_count has only a getter, unlike new_count, which has both a getter and a setter.
     */
    private int new_app_count;

    private int new_count;

    public int getNew_count() {
        return new_count;
    }

    public void setNew_count(int new_count) {
        this.new_count = new_count;
    }
}
