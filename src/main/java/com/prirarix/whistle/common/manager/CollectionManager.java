/*
 * Tracks, in one lazily created process-wide instance, the ids of newly collected apps and a flag
 * that a new collection happened; callers read the live id list directly.
 */
package com.prirarix.whistle.common.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录新收藏的应用（“我的应用”中显示小红点）
 */
public final class CollectionManager {
    private static CollectionManager instance;
    private final List<String> newAppIds = new ArrayList<String>();
    public boolean hasNewCollection;

    public static synchronized CollectionManager getInstance() {
        if (instance == null) {
            instance = new CollectionManager();
        }
        return instance;
    }

    public final void addApp(String appId) {
        // Duplicates are skipped, so each id appears at most once until removeApp drops it.
        if (!newAppIds.contains(appId)) {
            newAppIds.add(appId);
        }
    }

    public final void removeApp(String appId) {
        newAppIds.remove(appId);
    }

    public final void markHasNewCollection() {
        hasNewCollection = true;
    }

    public final List<String> getNewAppIds() {
        return newAppIds;
    }
}
