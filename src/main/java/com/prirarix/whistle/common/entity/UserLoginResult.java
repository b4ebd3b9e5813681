/*
 * Carries a user and two strings from a login, exposed through getters only; no setters are
 * declared.
 */
package com.prirarix.whistle.common.entity;

public class UserLoginResult {
    private UserBean my_info;
    private String verify;
    private String easep;

    public UserBean getMy_info() {
        return my_info;
    }

    public String getVerify() {
        return verify;
    }

    public String getEasep() {
        return easep;
    }

}
