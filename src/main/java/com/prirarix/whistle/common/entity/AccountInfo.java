/*
 * Plain holder for a saved login: credentials, auto-login flag and profile.
 */
package com.prirarix.whistle.common.entity;

public class AccountInfo {
    public String username;
    public String password;
    public boolean autoLogin;
    public UserBean myInfo;
}
