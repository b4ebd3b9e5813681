/*
 * Holds a user record nested as retData.my_info; both levels only expose getters.
 */
package com.prirarix.whistle.common.entity;

public class QRCodeInfoBean {

    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }


    public static class RetDataBean {

        private UserBean my_info;

        public UserBean getMy_info() {
            return my_info;
        }

    }
}
