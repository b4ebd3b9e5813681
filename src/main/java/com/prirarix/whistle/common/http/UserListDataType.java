/*
 * Package-private Gson type token for DataObject<List<UserBean>>, used to parse user list
 * responses.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.UserBean;

import java.util.List;

final class UserListDataType extends TypeToken<DataObject<List<UserBean>>> {
    final WhistleApi api;

    UserListDataType(WhistleApi api) {
        super();
        this.api = api;
    }
}
