/*
 * Keeps the home-page card list and a map of card data keyed by card URL, both stored as JSON in
 * PreferenceCache. The getters call ensureLoaded, which reparses both entries whenever the current
 * user id differs from the one last loaded; the save methods write the in-memory state back and
 * record the current user as loaded.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.CardInfoBean;
import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页卡片：卡片列表和每张卡片的数据，缓存在用户的Preference中
 */
public final class CardDataManager {
    private static final String KEY_CARD_LIST = "key_card_app_list";
    private static final String KEY_CARD_DATA = "key_card_data_list";
    final WhistleApplication application;
    public CardListResultBean cardListResult;
    public final Map<String, CardInfoBean> cardMap = new HashMap<String, CardInfoBean>();
    private String loadedUser;

    public CardDataManager(WhistleApplication application) {
        this.application = application;
    }

    private void ensureLoaded() {
        String uid = application.getCurrentUserId();
        // A null user id never matches, so with no user logged in every getter call clears the map
        // and reparses the cache.
        if (uid != null && uid.equals(loadedUser)) {
            return;
        }
        loadedUser = uid;
        cardMap.clear();
        String data = PreferenceCache.getString(KEY_CARD_DATA, null);
        if (data != null) {
            Map<String, CardInfoBean> saved = WhistleUtils.gson.fromJson(data,
                    new TypeToken<Map<String, CardInfoBean>>() {
                    }.getType());
            // Keeps a null parse result away from putAll, which would throw on it.
            if (saved != null) {
                cardMap.putAll(saved);
            }
        }
        String list = PreferenceCache.getString(KEY_CARD_LIST, null);
        cardListResult = list == null ? null : WhistleUtils.gson.fromJson(list, CardListResultBean.class);
    }

    public final CardListResultBean getCardList() {
        ensureLoaded();
        return cardListResult;
    }

    public final CardInfoBean getCard(String cardUrl) {
        ensureLoaded();
        return cardMap.get(cardUrl);
    }

    public final void saveCardList() {
        // Marking the user as loaded keeps the next getter from reparsing the cache over the state
        // just written.
        loadedUser = application.getCurrentUserId();
        PreferenceCache.putString(KEY_CARD_LIST, WhistleUtils.gson.toJson(cardListResult));
    }

    public final void saveCardData() {
        loadedUser = application.getCurrentUserId();
        PreferenceCache.putString(KEY_CARD_DATA, WhistleUtils.gson.toJson(cardMap));
    }
}
