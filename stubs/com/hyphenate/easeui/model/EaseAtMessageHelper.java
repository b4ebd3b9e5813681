// Stand-in for EaseUI's EaseAtMessageHelper: the members @mentioned in the text being typed, the list of them
// that a sent group message carries (attribute "em_at_list"), and the groups with a message that mentions me.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EaseAtMessageHelper {
    public static final String AT_LIST = "em_at_list";
    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();

    private final List<AtInfo> toAtUserList = new ArrayList<>();
    private final Set<String> atMeGroups = ConcurrentHashMap.newKeySet();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public synchronized void addAtUser(AtInfo atInfo) {
        toAtUserList.add(atInfo);
    }

    public synchronized void initToAtUserList(List<AtInfo> atInfoList) {
        toAtUserList.clear();
        toAtUserList.addAll(atInfoList);
    }

    public synchronized void cleanToAtUserList() {
        toAtUserList.clear();
    }

    // the mentioned members whose mention is still in the text
    public synchronized List<AtInfo> getAtInfoList(String content) {
        List<AtInfo> list = new ArrayList<>();
        for (AtInfo atInfo : toAtUserList) {
            if (content.contains(atInfo.mention()) && !list.contains(atInfo)) {
                list.add(atInfo);
            }
        }
        return list;
    }

    // marks a group message about to be sent with the members that its text mentions
    public void setAtList(EMMessage message, String content) {
        JSONArray users = new JSONArray();
        for (AtInfo atInfo : getAtInfoList(content)) {
            users.put(atInfo.username);
        }
        if (users.length() > 0) {
            message.setAttribute(AT_LIST, users.toString());
        }
    }

    public boolean isAtMeMsg(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        try {
            JSONArray users = new JSONArray(message.getStringAttribute(AT_LIST));
            for (int i = 0; i < users.length(); i++) {
                if (users.getString(i).equalsIgnoreCase(me)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public void parseMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat && isAtMeMsg(message)) {
                atMeGroups.add(message.getTo());
            }
        }
    }

    public boolean hasAtMeMsg(String groupId) {
        return atMeGroups.contains(groupId);
    }

    public void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
