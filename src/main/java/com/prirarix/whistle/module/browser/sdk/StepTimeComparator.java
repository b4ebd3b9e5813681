/*
 * Orders StepBean records by timestamp, newest first, for the sorts in PedometerStatusCallback.
 * The owner reference is stored but takes no part in the comparison.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.module.stepcount.StepBean;

import java.util.Comparator;

final class StepTimeComparator implements Comparator {
    final PedometerStatusCallback owner;

    StepTimeComparator(PedometerStatusCallback pedometerStatusCallback) {
        owner = pedometerStatusCallback;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        StepBean lhsTemp = (StepBean) lhs;
        StepBean rhsTemp = (StepBean) rhs;
        // The sign of the difference is inverted. For example, lhs at 2000 and rhs at 1000 gives
        // minus 1000 and a result of -1, which places lhs first. Returning a sign rather than the
        // long difference avoids narrowing it to int.
        long minus = lhsTemp.getTime().getTime() - rhsTemp.getTime().getTime();

        if (minus > 0) {
            // 降序排列
            return -1;
        } else if (minus == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
