/*
 * Orders Pair objects whose first element is a Long, putting larger values first; it is built by
 * ConversationListFragment.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.util.Pair;

import java.util.Comparator;

final class PairTimeComparator implements Comparator {
    final ConversationListFragment fragment;

    PairTimeComparator(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    // Newest time first
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Pair pair = (Pair) obj;
        Pair pair2 = (Pair) obj2;
        // The same reference, or both null, returns 0; otherwise both firsts must be Long, or the
        // cast or unboxing throws.
        if (pair.first == pair2.first || ((Long) pair.first).longValue() == ((Long) pair2.first).longValue()) {
            return 0;
        }
        // For example, firsts 5 and 9 return 1, so the pair with 9 sorts ahead.
        return ((Long) pair2.first).longValue() > ((Long) pair.first).longValue() ? 1 : -1;
    }
}
