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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis());

    final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    final Set<String> knownGroupIds = ConcurrentHashMap.newKeySet();
    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    private static String loggedInUser() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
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

    public void loadAllGroups() {
        try {
            getJoinedGroupsFromServer();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    public EMGroup createGroup(String groupName, String[] members) throws HyphenateException {
        EMGroup group = new EMGroup(String.valueOf(SEQUENCE.incrementAndGet()), groupName, loggedInUser());
        for (String member : members) {
            if (!group.members.contains(member.toLowerCase())) {
                group.members.add(member.toLowerCase());
            }
        }
        groups.put(group.getGroupId(), group);
        knownGroupIds.add(group.getGroupId());
        return group;
    }

    public void joinGroup(String groupId) throws HyphenateException {
        String me = loggedInUser();
        EMGroup group = getGroupFromServer(groupId);
        if (!group.members.contains(me)) {
            group.members.add(me);
        }
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        getGroupFromServer(groupId).blockedMembers.add(loggedInUser());
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        getGroupFromServer(groupId).blockedMembers.remove(loggedInUser());
    }

    // the owner dissolves the group; the group-change listeners are told
    public void destroyGroup(String groupId) throws HyphenateException {
        EMGroup group = getGroupFromServer(groupId);
        if (!group.getOwner().equals(loggedInUser())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner destroys group " + groupId);
        }
        groups.remove(groupId);
        knownGroupIds.remove(groupId);
        for (EMGroupChangeListener listener : listeners) {
            listener.onGroupDestroyed(groupId, group.getGroupName());
        }
    }
}
