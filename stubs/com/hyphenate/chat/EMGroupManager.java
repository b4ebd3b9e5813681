// Stand-in for the Hyphenate chat SDK 3.x EMGroupManager: the groups of the in-memory chat service. A group is
// known on this client (getGroup) once it has been fetched from the service or loaded as one of the user's groups.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
    final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    final Set<String> knownGroupIds = ConcurrentHashMap.newKeySet();

    // no call of this service changes a group: there is nothing to tell the listener
    public void addGroupChangeListener(EMGroupChangeListener listener) {
    }

    private static String loggedInUser() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    // the chat service's own side, as a business server calls it (its REST API): a new group with its owner
    // and members
    public EMGroup createGroup(String groupName, String owner, List<String> members) {
        EMGroup group = new EMGroup(String.valueOf(100000 + groups.size() + 1), groupName, owner.toLowerCase());
        for (String member : members) {
            if (!group.members.contains(member.toLowerCase())) {
                group.members.add(member.toLowerCase());
            }
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    public EMGroup getGroup(String groupId) {
        return groupId != null && knownGroupIds.contains(groupId) ? groups.get(groupId) : null;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        knownGroupIds.add(groupId);
        return group;
    }

    /**
     * Runs the callback on the calling thread; the SDK calls it from a background thread.
     */
    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        try {
            callback.onSuccess(getGroupFromServer(groupId));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
        }
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String me = loggedInUser();
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(me)) {
                joined.add(group);
                knownGroupIds.add(group.getGroupId());
            }
        }
        return joined;
    }

    /**
     * Asks the in-memory service; the SDK reads its local database instead.
     */
    public void loadAllGroups() {
        try {
            getJoinedGroupsFromServer();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
