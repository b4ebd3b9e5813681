/*
 * Gson type token carrying the full generic type DataObject<ClassMemberListBean>, which a plain
 * Class object cannot express.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ClassMemberListBean;

public final class ClassMemberListDataType extends TypeToken<DataObject<ClassMemberListBean>> {
    final WhistleApi api;

    public ClassMemberListDataType(WhistleApi api) {
        super();
        this.api = api;
    }
}
