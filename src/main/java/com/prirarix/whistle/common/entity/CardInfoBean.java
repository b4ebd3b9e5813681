/*
 * Holds a card's template meta plus raw JSON rows, which getData turns into a type the caller
 * chooses.
 */
package com.prirarix.whistle.common.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校卡片详细信息
 */
public class CardInfoBean {

    private InfoBean meta;
    private List<JsonObject> data;

    public InfoBean getMeta() {
        return meta;
    }

    /**
     * Converts each row with a fresh Gson. Returns an empty list when there are no rows, but null
     * if any row fails to convert, so callers must check for null.
     */
    public <T> List<T> getData(Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        if (data == null || data.size() == 0) {
            return list;
        }
        Gson gson = new Gson();

        try {
            for (JsonObject jo : data) {
                list.add(gson.fromJson(jo, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public class InfoBean {
        private int template;

        public int getTemplate() {
            return template;
        }
    }


}
