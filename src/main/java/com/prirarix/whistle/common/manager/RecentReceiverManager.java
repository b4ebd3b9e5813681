/*
 * Keeps up to ten recently used message receivers in PreferenceCache as one JSON array. Saving
 * puts the new selection first and then adds stored entries that are not duplicates by id and
 * receiver type. Loading turns each element back into a concrete bean chosen by its receiverType
 * field, and group entries are checked against the application's GroupManager. A migration moves
 * data from an older key, which held whole ReceiverBean selections, into this flat format.
 */
package com.prirarix.whistle.common.manager;

import android.text.TextUtils;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.BaseBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.ReceiverBean;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最近发送联系人
 */
public final class RecentReceiverManager {

    private final static String  KEY_LAST_SEND_LINELIST = "last_send_line_list";

    private WhistleApplication   app ;

    public RecentReceiverManager( WhistleApplication app ) {
        this.app = app ;
    }

    /**
     * @return 获取最近发送联系人列表
     */
    public final List<BaseBean> loadLastSendLines() {
        // Returns null when nothing is stored; otherwise returns the parsed list, which can be
        // empty.
        String json = PreferenceCache.getString(KEY_LAST_SEND_LINELIST, (String) null);
        if (!TextUtils.isEmpty(json)) {
            return parseRecentReceivers(json);
        } else {
            return null;
        }
    }

    /**
     * 保存最近选择的联系人信息
     * @param item 接收人选择结果
     */
    public final void saveLastSendLines(ReceiverBean item) {
        // When the new selection already holds 10 or more beans, it is saved as is and the stored
        // entries are discarded.
        List<BaseBean> receiverList = item.convert2List();

        if (receiverList.size() < 10 ) {
            List<BaseBean> baseList = loadLastSendLines();
            if (baseList != null) {
                for (BaseBean bean : baseList) {
                    String id = extractId( bean );
                    // Stored entries with an empty id are dropped.
                    if (!TextUtils.isEmpty( id )) {
                        int i = 0 ;
                        // An old entry counts as a duplicate only when both id and receiver type
                        // match; i reaches size only for entries not yet present.
                        for( ; i < receiverList.size() ; i ++ ) {
                            String itemId = extractId( receiverList.get( i ) );
                            if (id.equals( itemId )
                                && bean.getReceiverType() == receiverList.get( i ).getReceiverType()) {
                                break ;
                            }
                        }
                        if ( i == receiverList.size() ) {
                            receiverList.add( bean );
                            // Example: 3 new beans and 9 stored, one a duplicate, gives 8
                            // candidates; after 7 are appended the list holds 10 and the last one
                            // is dropped.
                            if ( receiverList.size() >= 10 ) {
                                break ;
                            }
                        }
                    }
                }
            }
        }

        // Overwrites the whole stored value.
        PreferenceCache.putString(KEY_LAST_SEND_LINELIST,
                         WhistleUtils.gson.toJson(receiverList));
    }

    private final static String  KEY_LAST_SEND_LIST     =    "last_send_list" ;

    /**
     * 移除曾经用过的 Key 对应的数据，使用旧数据生成新数据
     */
    public final void migrateLegacySendList() {
        String json = PreferenceCache.getString(KEY_LAST_SEND_LIST, (String) null);

        if (!TextUtils.isEmpty(json)) {
            // Each legacy ReceiverBean is a whole selection, and convert2List flattens it into
            // single beans.
            List<ReceiverBean> beanList = WhistleUtils.gson.fromJson(json, new RecentReceiverListType( this ).getType());

            List<BaseBean> baseBeanList = new ArrayList<BaseBean>();
            for ( ReceiverBean item : beanList ) {
                baseBeanList.addAll(item.convert2List());
            }
            // Keeps at most the first 10 beans and overwrites the new key. The old key is then
            // removed, so a later call finds nothing to move.
            baseBeanList = baseBeanList.subList( 0, Math.min(baseBeanList.size(), 10) );
            // 将数据保存至新位置
            PreferenceCache.putString(KEY_LAST_SEND_LINELIST, WhistleUtils.gson.toJson(baseBeanList));
            PreferenceCache.remove(KEY_LAST_SEND_LIST);
        }
    }

    /**
     * 获取对象的编号
     */
    private static String extractId( Object object ) {
        String id = null ;
        if ( object != null ) {
            // The specific bean types are tested before the BaseBean fallback so each uses its own
            // id getter; null or any other type yields null.
            if ( object instanceof OrgUserBean ) {
                id = ((OrgUserBean) object).getUser_id();
            } else if ( object instanceof OrgInfoBean ) {
                id = ((OrgInfoBean) object).getOrganization_id();
            } else if ( object instanceof CustomOrgListBean.GroupInfo ) {
                id = ((CustomOrgListBean.GroupInfo) object).getGroup_id();
            } else if ( object instanceof BaseBean ) {
                id = ((BaseBean) object).getId();
            }
        }
        return id ;
    }

    /**
     * 使用 Json 生成最近使用联系人列表
     * @return List<BaseBean>
     */
    private List<BaseBean> parseRecentReceivers( String json ) {
        List<BaseBean> result = new ArrayList<BaseBean>() ;
        if ( !TextUtils.isEmpty( json ) ) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0 ; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject( i );

                    // receiverType selects the bean class, and values outside 0 to 4 add nothing.
                    int receiverType = JsonUtils.getInt( object, "receiverType", 0 );

                    String jsonString = object.toString();

                    // 根据接收对象中的receiverType判断其所属类型
                    switch( receiverType ) {
                        case 2:
                            OrgUserBean user = WhistleUtils.gson.fromJson(jsonString, OrgUserBean.class);
                            result.add( user );
                            break ;
                        case 1:
                            OrgInfoBean dept = WhistleUtils.gson.fromJson(jsonString, OrgInfoBean.class);
                            result.add( dept );
                            break ;
                        case 0:
                            CustomOrgListBean.GroupInfo groupInfo = WhistleUtils.gson.fromJson( jsonString, CustomOrgListBean.GroupInfo.class );
                            GroupManager manager = app.groupManager;
                            // A group with the same id in the group manager replaces the stored
                            // copy, so current group data is used.
                            CustomOrgListBean.GroupInfo realInfo = manager.findGroup(groupInfo.getId());
                            if (null != realInfo) {
                                result.add( realInfo );
                            } else if (PreferenceCache.getBoolean( "group_list_update", false )) {
                                // 本地找不到该群组且已设置群列表更新标志时，丢弃该记录
                            } else {
                                // 否则直接恢复该历史记录
                                result.add(groupInfo);
                            }

                            break ;
                        case 3:
                            AuthAdhocBean adhoc = WhistleUtils.gson.fromJson( jsonString, AuthAdhocBean.class );
                            result.add( adhoc );
                            break ;
                        case 4:
                            result.add( WhistleUtils.gson.fromJson(jsonString, AuthLabelBean.class) );
                            break;
                    }
                }
            } catch (Exception e) {
                // A parse error stops the loop, and the beans parsed so far are still returned.
                e.printStackTrace();
            }
        }
        return result ;
    }

    /**
     * True only when stored data exists and parses into at least one bean.
     */
    public final boolean hasRecentLines() {
        List<BaseBean> list = loadLastSendLines();
        return list != null && !list.isEmpty();
    }
}
