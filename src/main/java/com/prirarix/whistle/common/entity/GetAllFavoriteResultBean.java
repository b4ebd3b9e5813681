/*
 * Serializable pair of app lists, collected and recommended, plus a count of new apps.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

public class GetAllFavoriteResultBean implements Serializable {
    private int new_app_count;
    private GetAllSchoolAppResultBean collection;

    public GetAllSchoolAppResultBean getCollection() {
        // If nothing was set, the first read creates an empty bean and keeps it. Later calls
        // return that same object and never null, unless setCollection(null) clears it.
        if (collection == null) {
            collection = new GetAllSchoolAppResultBean();
            return collection;
        }
        return collection;
    }

    public void setCollection(
            GetAllSchoolAppResultBean collection) {
        this.collection = collection;
    }

    public GetAllSchoolAppResultBean getRecommend() {
        // Same lazy empty default as getCollection, applied to the recommended list.
        if (recommend == null) {
            recommend = new GetAllSchoolAppResultBean();
            return recommend;
        }
        return recommend;
    }

    public void setRecommend(
            GetAllSchoolAppResultBean recommend) {
        this.recommend = recommend;
    }

    private GetAllSchoolAppResultBean recommend;

    public int getNew_app_count() {
        return new_app_count;
    }

    public void setNew_app_count(int new_app_count) {
        this.new_app_count = new_app_count;
    }
}
