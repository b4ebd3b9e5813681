/*
 * Groups a class's members into parents, students and teachers.
 */
package com.prirarix.whistle.common.entity;

import java.util.ArrayList;

public class ClassMemberListBean {
    /**
     * Each getter returns a fresh empty list when its field is null, so anything added to that
     * list is not kept in the bean.
     */
    public ArrayList<UserBean> getParent() {
        return parent == null ? new ArrayList<UserBean>() : parent;
    }

    private ArrayList<UserBean> parent;

    public ArrayList<UserBean> getStudent() {
        return student == null ? new ArrayList<UserBean>() : student;
    }

    private ArrayList<UserBean> student;

    public ArrayList<UserBean> getTeach() {
        return teach == null ? new ArrayList<UserBean>() : teach;
    }

    private ArrayList<UserBean> teach;
}
