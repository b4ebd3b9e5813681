/*
 * Sorts AppBeans by popularity, highest first; each popularity string must parse as an int, or
 * parseInt throws NumberFormatException.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;

import java.util.Comparator;

final class PopularityComparator implements Comparator {
    final AppInfoReceiver2 receiver;

    PopularityComparator(AppInfoReceiver2 appInfoReceiver2) {
        this.receiver = appInfoReceiver2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppBean appBean = (AppBean) obj;
        // The result is second minus first: comparing "12" with "30" gives 18, so the 30 sorts
        // ahead.
        return Integer.parseInt(((AppBean) obj2).getPopularity()) - Integer.parseInt(appBean.getPopularity());
    }
}
