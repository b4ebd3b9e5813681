/*
 * Orders SortItem values with lower primary first, then higher secondary first.
 */
package com.prirarix.whistle.common.utils;

import java.util.Comparator;

/**
 * 按primary升序排列，primary相同时按secondary降序排列
 */
final class SortItemComparator implements Comparator {

    @Override
    public final boolean equals(Object obj) {
        return false;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        SortItem sortItem = (SortItem) obj;
        SortItem tagItem = (SortItem) obj2;
        // With equal primary, secondary 3 against 5 gives 1, so 5 sorts first. The -1 default
        // covers the larger-secondary case.
        int value = -1;
        if (sortItem.primary < tagItem.primary) {
            value = -1;
        } else if (sortItem.primary > tagItem.primary) {
            value = 1;
        } else if (sortItem.secondary <= tagItem.secondary) {
            value = sortItem.secondary < tagItem.secondary ? 1 : 0;
        }
        return value;
    }
}
