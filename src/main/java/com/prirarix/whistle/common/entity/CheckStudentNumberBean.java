/*
 * Wraps the user record returned when a student number is checked.
 */
package com.prirarix.whistle.common.entity;

public class CheckStudentNumberBean {

    private UserBean user_info;

    public UserBean getUser_info() {
        return user_info;
    }
}
