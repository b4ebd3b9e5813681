/*
 * Holds the process-wide cache of organization selection data: org trees, orgs, users, custom
 * groups, ad hoc receivers, labels and filter conditions, each in a lazily created map keyed by
 * string. The load methods fill the maps from cached JSON, and the toJson methods and
 * getSerializeJson write them back. buildSyncJson and getFilterParamsEncoded turn the current
 * selection into JSON strings. rebuildParentTrees works on maps already loaded, linking cached
 * entries to tree nodes. Lazy creation locks on WhistleApplication.class, while other reads and
 * writes take no lock.
 */
package com.prirarix.whistle.common.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.ReceiverBean;
import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.LogUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织机构相关数据缓存管理类
 */
public class OrgCacheManager {
    private static final String TAG = OrgCacheManager.class.getSimpleName();

    /**
     * Singleton instance, created on the first getInstance call.
     */
    private static OrgCacheManager instance;

    /**
     * Each map field stays null until its getter first runs; the clearing and toJson methods read
     * the fields directly and so must cope with null.
     */
    private Map<String, OrgTreeBean> orgTreeMap = null;

    private Map<String, OrgInfoBean> orgInfoMap = null;

    private Map<String, OrgUserBean> orgUserMap = null;

    private Map<String, CustomOrgListBean.GroupInfo> groupInfoMap = null;

    /**
     * 临时收件人
     */
    public Map<String, AuthAdhocBean> authAdhocMap = null;

    /**
     * 标签分组
     */
    public Map<String, AuthLabelBean> authLabelMap = null;

    /**
     * 过滤条件
     */
    public Map<String, List<SelectFilterBean.FilterItemBean>> filterItemMap = null;

    /**
     * Private so getInstance is the only way to obtain the cache.
     */
    private OrgCacheManager() {
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static OrgCacheManager getInstance() {
        if (instance == null) {
            synchronized (WhistleApplication.class) {
                if (instance == null) {
                    instance = new OrgCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 返回已初始化的组织机构树缓存map
     */
    public final Map<String, OrgTreeBean> getOrgTreeMap() {
        // Same double-checked pattern as getInstance; the returned map is the live cache, so
        // changes made through it are seen by every other method.
        if (orgTreeMap == null) {
            synchronized (WhistleApplication.class) {
                if (orgTreeMap == null) {
                    orgTreeMap = new HashMap<String, OrgTreeBean>();
                }
            }
        }
        return orgTreeMap;
    }

    /**
     * 返回已初始化的组织机构信息缓存map
     */
    public final Map<String, OrgInfoBean> getOrgInfoMap() {
        if (orgInfoMap == null) {
            synchronized (WhistleApplication.class) {
                if (orgInfoMap == null) {
                    orgInfoMap = new HashMap<String, OrgInfoBean>();
                }

            }
        }
        return orgInfoMap;
    }

    /**
     * 返回已初始化的组织机构下用户列表缓存map
     */
    public final Map<String, OrgUserBean> getOrgUserMap() {
        if (orgUserMap == null) {
            synchronized (WhistleApplication.class) {
                if (orgUserMap == null) {
                    orgUserMap = new HashMap<String, OrgUserBean>();
                }
            }
        }
        return orgUserMap;
    }

    /**
     * 返回已初始化的分组信息缓存map
     */
    public final Map<String, CustomOrgListBean.GroupInfo> getGroupInfoMap() {
        if (groupInfoMap == null) {
            synchronized (WhistleApplication.class) {
                if (groupInfoMap == null) {
                    groupInfoMap = new HashMap<String, CustomOrgListBean.GroupInfo>();
                }
            }
        }
        return groupInfoMap;
    }

    /**
     * 返回已初始化的临时范围缓存map
     */
    public final Map<String, AuthAdhocBean> getAuthAdhocMap() {
        if (authAdhocMap == null) {
            synchronized (WhistleApplication.class) {
                if (authAdhocMap == null) {
                    authAdhocMap = new HashMap<String, AuthAdhocBean>();
                }
            }
        }
        return authAdhocMap;
    }

    /**
     * 返回已初始化的标签范围缓存map
     */
    public final Map<String, AuthLabelBean> getAuthLabelMap() {
        if (authLabelMap == null) {
            synchronized (WhistleApplication.class) {
                if (authLabelMap == null) {
                    authLabelMap = new HashMap<String, AuthLabelBean>();
                }
            }
        }
        return authLabelMap;
    }

    /**
     * 返回已初始化的过滤条件缓存map
     */
    public final Map<String, List<SelectFilterBean.FilterItemBean>> getFilterItemMap() {
        if (filterItemMap == null) {
            synchronized (WhistleApplication.class) {
                if (filterItemMap == null) {
                    filterItemMap = new HashMap<String, List<SelectFilterBean.FilterItemBean>>();
                }
            }
        }
        return filterItemMap;
    }

    /**
     * 使用缓存的Json数据加载 组织信息配置相关数据结构
     */
    public final void loadGroupInfoFromJson(String jsonStr) {
        // Parses the JSON into a new map and copies its entries in, so the whole group cache is
        // replaced while the map object held by other code stays the same.
        Map<String, CustomOrgListBean.GroupInfo> groupInfoMap = OrgCacheManager.getInstance().getGroupInfoMap();

        Type type = new GroupInfoMapType(this).getType();

        // clear current data in groupInfoMap
        groupInfoMap.clear();

        // Clearing runs before parsing, so a syntax error thrown here leaves the cache empty
        // rather than with its old entries; a null result, as Gson gives for empty input, also
        // leaves it empty.
        Map<String, CustomOrgListBean.GroupInfo> cachedGroupInfoMap = WhistleUtils.gson.fromJson(jsonStr, type);

        // copy data from cachedGroupInfoMap
        if (cachedGroupInfoMap != null) {
            groupInfoMap.putAll(cachedGroupInfoMap);
        }
    }

    /**
     * 使用缓存的Json数据加载 组织信息树数据
     */
    public final void loadOrgTreeFromJson(String jsonStr) {
        // Works like loadGroupInfoFromJson for the org tree cache, including leaving the map empty
        // on a null or failed parse.
        Map<String, OrgTreeBean> orgTreeMap = OrgCacheManager.getInstance().getOrgTreeMap();

        Type type = new OrgTreeMapType(this).getType();

        // clear current data in orgTreeMap
        orgTreeMap.clear();

        Map<String, OrgTreeBean> cachedOrgTreeMap = WhistleUtils.gson.fromJson(jsonStr, type);

        // copy data from cachedOrgTreeMap
        if (cachedOrgTreeMap != null) {
            orgTreeMap.putAll(cachedOrgTreeMap);
        }
    }

    /**
     * 使用缓存的Json数据加载 组织信息配置数据
     */
    public final void loadOrgInfoFromJson(String jsonStr) {
        // Same clear-then-copy replacement for the org info cache.
        Map<String, OrgInfoBean> orgInfoMap = OrgCacheManager.getInstance().getOrgInfoMap();

        Type type = new OrgInfoMapType(this).getType();

        // clear current data in orgInfoMap
        orgInfoMap.clear();

        Map<String, OrgInfoBean> cachedOrgInfoMap = WhistleUtils.gson.fromJson(jsonStr, type);

        // copy data from cachedOrgInfoMap
        if (cachedOrgInfoMap != null) {
            orgInfoMap.putAll(cachedOrgInfoMap);
        }
    }

    /**
     * 使用缓存的Json数据加载 组织信息 用户列表数据
     */
    public final void loadOrgUserFromJson(String jsonStr) {
        // Same clear-then-copy replacement for the org user cache.
        Map<String, OrgUserBean> orgUserMap = OrgCacheManager.getInstance().getOrgUserMap();

        Type type = new OrgUserMapType(this).getType();

        // clear current data in orgUserMap
        orgUserMap.clear();

        Map<String, OrgUserBean> cachedOrgUserMap = WhistleUtils.gson.fromJson(jsonStr, type);

        // copy data from cachedOrgUserMap
        if (cachedOrgUserMap != null) {
            orgUserMap.putAll(cachedOrgUserMap);
        }
    }

    /**
     * clear All data of org relation
     */
    public final void clearAll() {
        // Empties only maps already created and keeps the map objects, so references taken from
        // the getters stay valid and become empty; maps never created stay null.
        if (orgTreeMap != null) {
            orgTreeMap.clear();
        }
        if (orgInfoMap != null) {
            orgInfoMap.clear();
        }
        if (orgUserMap != null) {
            orgUserMap.clear();
        }
        if (authAdhocMap != null) {
            authAdhocMap.clear();
        }
        if (authLabelMap != null) {
            authLabelMap.clear();
        }
        if (groupInfoMap != null) {
            groupInfoMap.clear();
        }
        if (filterItemMap != null) {
            filterItemMap.clear();
        }
    }

    /**
     * put groupInfoMap into json String
     */
    public final String groupInfoToJson() {
        // Reads the field, not the getter, so if the map was never created Gson writes the string
        // null instead of an empty object.
        return WhistleUtils.gson.toJson(groupInfoMap);
    }

    public final String orgInfoToJson() {
        return WhistleUtils.gson.toJson(orgInfoMap);
    }

    public final String orgUserToJson() {
        return WhistleUtils.gson.toJson(orgUserMap);
    }

    public final String orgTreeToJson() {
        return WhistleUtils.gson.toJson(orgTreeMap);
    }

    /**
     * Joins org id and authority id with an underscore; org 12 with authority 3 gives 12_3.
     */
    public static String buildOrgAuthKey(OrgInfoBean orgInfo, AuthorityListBean.Authority auth) {
        return orgInfo.getOrganization_id() + "_" + auth.getAuthority_id();
    }

    public static String buildOrgLabelKey(OrgInfoBean orgInfo, AuthorityListBean.Authority auth) {
        // The authority's receiver label wins; when it is null or empty the org's own label is
        // used, so org 12 with an empty authority label and org label A gives 12_A.
        String recvLabel = TextUtils.isEmpty(auth.getRecv_user_lable()) ? orgInfo.getRecv_user_lable() : auth
                .getRecv_user_lable();
        return orgInfo.getOrganization_id() + "_" + recvLabel;
    }

    /**
     * Unlike buildOrgLabelKey, this always uses the org's own receiver label.
     */
    public static String buildOrgKey(OrgInfoBean info) {
        return info.getOrganization_id() + "_" + info.getRecv_user_lable();
    }

    /**
     * @param type 110：附带分组数据；111：组织项附带 auth_id 与 lable_name
     */
    public final String buildSyncJson(int type) {
        // Builds one array per category; each helper returns null for an empty map.
        JSONArray orgArray = toOrgJsonArray(getInstance().getOrgInfoMap(), type);
        JSONArray userArray = null;
        Map<String, OrgUserBean> orgUserMap = getInstance().getOrgUserMap();
        if (orgUserMap != null && orgUserMap.size() > 0) {
            userArray = new JSONArray();
            for (Map.Entry<String, OrgUserBean> entry : orgUserMap.entrySet()) {
                userArray.put(entry.getValue().getUser_id());
            }
        }
        JSONArray adhocArray = adhocIdsToJson(getInstance().getAuthAdhocMap());
        JSONArray labelArray = labelIdsToJson(getInstance().getAuthLabelMap());
        JSONArray groupArray = null;
        // Groups are read from the field directly and included only for type 110; any other type,
        // 111 included, leaves them out.
        if (type == 110) {
            groupArray = groupIdsToJson(groupInfoMap);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so an empty
            // category is omitted from the result rather than written as null.
            jsonObject.put("org", orgArray);
            jsonObject.put("user", userArray);
            jsonObject.put("adhoc", adhocArray);
            jsonObject.put("label", labelArray);
            if (type == 110) {
                jsonObject.put("group", groupArray);
            }

        } catch (JSONException e) {
            // The exception is only printed, so the result still holds the keys put before it was
            // thrown.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Produces one object per cached org with its id and the receiver label of its first
     * authority. Type 111 also adds that authority's id and its label name, falling back to the
     * org's label name when empty. Returns null for a null or empty map.
     */
    private static JSONArray toOrgJsonArray(Map<String, OrgInfoBean> orgInfoMap, int type) {
        JSONArray result = null;

        if (orgInfoMap != null && orgInfoMap.size() > 0) {
            result = new JSONArray();
            for (Map.Entry<String, OrgInfoBean> entry : orgInfoMap.entrySet()) {
                JSONObject orgJsonObject = new JSONObject();
                OrgInfoBean orgInfoBean = entry.getValue();
                try {
                    orgJsonObject.put("org", orgInfoBean.getOrganization_id());
                    // Only the first authority is used, so each org is expected to carry at least
                    // one.
                    AuthorityListBean.Authority auth = orgInfoBean.getAuth().get(0);
                    if (type == 111) {
                        orgJsonObject.put("auth_id", auth.getAuthority_id());
                        String lableName = auth.getLable_name();
                        orgJsonObject.put("lable_name",
                                TextUtils.isEmpty(lableName) ? orgInfoBean.getLable_name() : lableName);
                    }
                    orgJsonObject.put("auth", auth.getRecv_user_lable());

                } catch (JSONException e) {
                    // The object is still appended after an exception, holding whatever fields
                    // were set before it.
                    e.printStackTrace();
                }
                result.put(orgJsonObject);
            }
        }
        return result;
    }

    /**
     * Collects group ids in map iteration order, which a HashMap does not fix; null for a null or
     * empty map.
     */
    private static JSONArray groupIdsToJson(Map<String, CustomOrgListBean.GroupInfo> groupInfoMap) {
        JSONArray groupIds = null;

        if (groupInfoMap != null && groupInfoMap.size() > 0) {
            groupIds = new JSONArray();
            for (Map.Entry<String, CustomOrgListBean.GroupInfo> entry : groupInfoMap.entrySet()) {
                groupIds.put(entry.getValue().getGroup_id());
            }
        }
        return groupIds;
    }

    /**
     * Same null-for-empty rule as groupIdsToJson, collecting ad hoc ids.
     */
    private static JSONArray adhocIdsToJson(Map<String, AuthAdhocBean> adhocInfoMap) {
        JSONArray result = null;
        if (adhocInfoMap != null && adhocInfoMap.size() > 0) {
            result = new JSONArray();
            for (Map.Entry<String, AuthAdhocBean> entry : adhocInfoMap.entrySet()) {
                result.put(entry.getValue().getId());
            }
        }
        return result;
    }

    /**
     * Same null-for-empty rule, collecting label ids.
     */
    private static JSONArray labelIdsToJson(Map<String, AuthLabelBean> labelInfoMap) {
        JSONArray result = null;
        if (labelInfoMap != null && labelInfoMap.size() > 0) {
            result = new JSONArray();
            for (Map.Entry<String, AuthLabelBean> entry : labelInfoMap.entrySet()) {
                result.put(entry.getValue().getId());
            }
        }
        return result;
    }

    /**
     * 系列化各种map到json
     */
    public final String getSerializeJson() {
        // Unlike the toJson methods, this goes through the getters, so missing maps are created
        // and serialize as empty lists.
        OrgCacheManager orgCacheManager = OrgCacheManager.getInstance();
        List<OrgInfoBean> orgList = new ArrayList<OrgInfoBean>();

        Map<String, OrgInfoBean> orgInfoMap = orgCacheManager.getOrgInfoMap();
        for (Map.Entry<String, OrgInfoBean> entry : orgInfoMap.entrySet()) {
            orgList.add(entry.getValue());
        }

        List<AuthAdhocBean> adhocList = new ArrayList<AuthAdhocBean>();
        Map<String, AuthAdhocBean> authAdhocMap = orgCacheManager.getAuthAdhocMap();
        for (Map.Entry<String, AuthAdhocBean> entry : authAdhocMap.entrySet()) {
            adhocList.add(entry.getValue());
        }
        List<AuthLabelBean> labelList = new ArrayList<AuthLabelBean>();
        Map<String, AuthLabelBean> authLabelMap = orgCacheManager.getAuthLabelMap();
        for (Map.Entry<String, AuthLabelBean> entry : authLabelMap.entrySet()) {
            labelList.add(entry.getValue());
        }
        List<OrgUserBean> userList = new ArrayList<OrgUserBean>();
        Map<String, OrgUserBean> orgUserMap = orgCacheManager.getOrgUserMap();
        for (Map.Entry<String, OrgUserBean> entry : orgUserMap.entrySet()) {
            userList.add(entry.getValue());
        }

        List<CustomOrgListBean.GroupInfo> groupList = new ArrayList<CustomOrgListBean.GroupInfo>();
        Map<String, CustomOrgListBean.GroupInfo> groupInfoMap = orgCacheManager.getGroupInfoMap();
        for (Map.Entry<String, CustomOrgListBean.GroupInfo> entry : groupInfoMap.entrySet()) {
            groupList.add(entry.getValue());
        }

        ReceiverBean receiverBean = new ReceiverBean();
        receiverBean.setOrg(orgList);
        receiverBean.setAdhoc(adhocList);
        receiverBean.setLabel(labelList);
        receiverBean.setUser(userList);
        receiverBean.setCustom(groupList);

        // A separate Gson carrying the ExposeDeserializeExclusion strategy is built for this call
        // instead of the shared WhistleUtils.gson.
        Gson gson = new GsonBuilder().setExclusionStrategies(
                new ExposeDeserializeExclusion(this)).create();
        // Stays empty when serialization throws, so callers receive an empty string instead of an
        // exception.
        String jsonStr = "";
        try {
            jsonStr = gson.toJson(receiverBean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "getSerializeJson gson parse error :" + e.toString());
        }
        return jsonStr;
    }

    /**
     * check if there is any data in cache
     */
    public static boolean hasData() {
        // Counts orgs, ad hoc receivers, labels, groups and users; tree and filter maps are not
        // counted, so a cache holding only tree nodes reports no data. The getters create any
        // missing map.
        int dataCount = getInstance().getOrgInfoMap().size() + getInstance().getAuthAdhocMap().size()
                + getInstance().getAuthLabelMap().size()
                + getInstance().getGroupInfoMap().size()
                + getInstance().getOrgUserMap().size();
        return dataCount > 0;
    }

    /**
     * 添加一个过滤条件
     */
    public static void addFilterItem(SelectFilterBean.FilterItemBean filterItem) {
        Map<String, List<SelectFilterBean.FilterItemBean>> filterItemMap = getInstance().getFilterItemMap();
        // Items are grouped by their group's field name; duplicates are not checked, so adding the
        // same item twice stores it twice.
        List<SelectFilterBean.FilterItemBean> groupList = filterItemMap.get(filterItem.getGroup().getField());
        if (groupList == null) {
            groupList = new ArrayList<SelectFilterBean.FilterItemBean>();
        }
        groupList.add(filterItem);
        // The put is what stores a newly created list; for an existing list it rewrites the same
        // entry.
        filterItemMap.put(filterItem.getGroup().getField(), groupList);
    }

    /**
     * 移除一个过滤条件
     */
    public static void removeFilterItem(SelectFilterBean.FilterItemBean filterItem) {
        Map<String, List<SelectFilterBean.FilterItemBean>> filterItemMap = getInstance().getFilterItemMap();
        List<SelectFilterBean.FilterItemBean> groupList = filterItemMap.get(filterItem.getGroup().getField());
        if (groupList != null) {
            // Removes only the first item equal to the given one.
            groupList.remove(filterItem);
            if (groupList.size() == 0) { // 若过滤组已无条件，则移除该组
                // Dropping empty groups keeps every stored list non-empty, which
                // getFilterParamsEncoded relies on when it reads the first item.
                filterItemMap.remove(filterItem.getGroup().getField());
            } else {
                filterItemMap.put(filterItem.getGroup().getField(), groupList);
            }
        }
    }

    /**
     * Turns the filter map into a URL-encoded JSON array, one object per group with its field, the
     * operator from the first item's group, and the item keys. Field city with item keys a and b
     * yields an object with field city and value [a, b]. An empty map gives the encoded form of
     * [].
     */
    public static String getFilterParamsEncoded() {
        Map<String, List<SelectFilterBean.FilterItemBean>> filterItemMap = getInstance().getFilterItemMap();
        // contains one json object per filter group
        JSONArray jsonArray = new JSONArray();
        Iterator iter = filterItemMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            List<SelectFilterBean.FilterItemBean> valueList = (List<SelectFilterBean.FilterItemBean>) entry.getValue();

            JSONObject groupJson = new JSONObject();
            try {
                groupJson.put("field", key);
                // Assumes the list is non-empty, as addFilterItem and removeFilterItem keep it.
                groupJson.put("opt", valueList.get(0).getGroup().getOpt());

                JSONArray valueJsonArray = new JSONArray();
                for (int i = 0; i < valueList.size(); i++) {
                    valueJsonArray.put(valueList.get(i).getKey());
                }
                groupJson.put("value", valueJsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(groupJson);
        }
        // The one-argument URLEncoder.encode uses the platform default charset.
        return URLEncoder.encode(jsonArray.toString());
    }

    /**
     * 重建缓存中各节点的父节点树<br>
     * 重复的节点使用同一个引用
     */
    public static void rebuildParentTrees() {
        // With no cached tree nodes there is nothing to link to, so nothing is rebuilt.
        Map<String, OrgTreeBean> orgTreeMap = getInstance().getOrgTreeMap();
        if (orgTreeMap.size() == 0) {
            return;
        }

        // 重建机构的父节点树
        Map<String, OrgInfoBean> orgInfoMap = getInstance().getOrgInfoMap();
        for (Map.Entry<String, OrgInfoBean> entry : orgInfoMap.entrySet()) {
            OrgInfoBean orgInfo = entry.getValue();
            // For each authority the org was selected under, the parent from getParentInfo, when
            // present, is used to rebuild the org's parent chain for that authority.
            for (AuthorityListBean.Authority auth : orgInfo.getSelectedFrom()) {

                String authId = auth.getAuthority_id();

                OrgInfoBean rootIndex = orgInfo.getParentInfo(authId);
                if (rootIndex != null) {
                    orgInfo.rebuildParentTree(authId, rootIndex);
                }
            }
        }

        // 重构用户的父节点树
        Map<String, OrgUserBean> orgUserMap = getInstance().getOrgUserMap();
        for (Map.Entry<String, OrgUserBean> entry : orgUserMap.entrySet()) {
            OrgUserBean userInfo = entry.getValue();
            // Same per-authority rebuild for cached users.
            for (AuthorityListBean.Authority auth : userInfo.getSelectedFrom()) {

                String authId = auth.getAuthority_id();

                OrgInfoBean rootIndex = userInfo.getParentInfo(authId);
                if (rootIndex != null) {
                    userInfo.rebuildParentTree(authId, rootIndex);
                }
            }
        }

        // Tree nodes for an authority are keyed as this prefix, the authority id, an underscore
        // and the id again, so authority 7 looks up -7_7.
        final String KEY_PREFIX = "-";

        // 重构临时范围的父节点树
        Map<String, AuthAdhocBean> authAdhocMap = getInstance().getAuthAdhocMap();
        for (Map.Entry<String, AuthAdhocBean> entry : authAdhocMap.entrySet()) {
            AuthAdhocBean authAdhoc = entry.getValue();
            for (AuthorityListBean.Authority auth : authAdhoc.getSelectedFrom()) {
                String authId = auth.getAuthority_id();
                OrgTreeBean orgTreeBean = orgTreeMap.get(KEY_PREFIX + authId + "_" + authId);
                if (orgTreeBean != null) {
                    // indexOf matches by equals; putting the cached object in place of the equal
                    // element makes the tree node and the cache share one reference. Only the
                    // first match is replaced.
                    int index = orgTreeBean.getAdhoc().indexOf(authAdhoc);
                    if (index != -1) {
                        orgTreeBean.getAdhoc().set(index, authAdhoc);
                    }
                }
            }
        }

        // 重构标签分组的父节点树
        Map<String, AuthLabelBean> authLabelMap = getInstance().getAuthLabelMap();
        for (Map.Entry<String, AuthLabelBean> entry : authLabelMap.entrySet()) {
            AuthLabelBean authLabel = entry.getValue();
            for (AuthorityListBean.Authority auth : authLabel.getSelectedFrom()) {
                String authId = auth.getAuthority_id();
                OrgTreeBean orgTreeBean = orgTreeMap.get(KEY_PREFIX + authId + "_" + authId);
                if (orgTreeBean != null) {
                    // Same replacement for labels, so a label selected under several authorities
                    // becomes the same object in each matching tree node.
                    int index = orgTreeBean.getLabel().indexOf(authLabel);
                    if (index != -1) {
                        orgTreeBean.getLabel().set(index, authLabel);
                    }
                }
            }
        }

    }


}
