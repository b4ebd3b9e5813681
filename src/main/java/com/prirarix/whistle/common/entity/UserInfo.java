/*
 * Serves only as a holder for the nested Gender enum.
 */
package com.prirarix.whistle.common.entity;

public class UserInfo {

    public enum Gender {BOY, GIRL}//性别 0男，1女
}
