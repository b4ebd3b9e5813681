/*
 * Opens the coin screen from Mine for a teacher and checks the total and the short list on it. It
 * then opens the full history and reads each of its three tabs through amounts.
 */
package com.prirarix.whistle.module.growth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoinActivityTest {

    /** Coins from Mine: the total and the last ten entries; "view all" shows the whole history, by tab all/get/use. */
    @Test
    public void showsTotalAndHistoryPerTab() throws Exception {
        Activity main = MineTab.open("t001", "teacher123");
        Thread.sleep(600);
        AppDriver.tap(main.findViewById(R.id.tv_coin));
        CoinActivity coins = (CoinActivity) AppDriver.follow(main);
        TextView total = (TextView) coins.findViewById(R.id.tv_total_coin);
        AppDriver.await(() -> total.getText().length() > 0);
        // A balance of 20 fits the history below, since eight entries of +5 less four of -5 give
        // 40 - 20 = 20.
        assertEquals("20", total.getText().toString());
        // The coin screen's own list holds 10 entries, although the history has more.
        assertEquals(10, ((ListView) coins.findViewById(R.id.lv_coin_detail)).getAdapter().getCount());

        Thread.sleep(600);
        AppDriver.tap(coins.findViewById(R.id.tv_all_detail));
        CoinDetailActivity detail = (CoinDetailActivity) AppDriver.follow(coins);
        // Tab 0 holds all 12 entries, which is the 8 of tab 1 plus the 4 of tab 2.
        AppDriver.await(() -> amounts(detail, 0).size() == 12 && amounts(detail, 1).size() == 8
                && amounts(detail, 2).size() == 4);
        assertTrue(amounts(detail, 1).stream().allMatch("+5"::equals));
        assertTrue(amounts(detail, 2).stream().allMatch("-5"::equals));
    }

    /** The amounts that the tab's list shows, section bars left out. */
    private static List<String> amounts(CoinDetailActivity detail, int tab) {
        List<String> out = new ArrayList<>();
        // Returns an empty list while the tab's fragment has no view yet, so the await polls again
        // instead of failing.
        if (detail.fragments.get(tab).getView() == null)
            return out;
        ListAdapter adapter = ((ListView) detail.fragments.get(tab).getView().findViewById(R.id.list)).getAdapter();
        // A missing adapter also counts as no rows yet.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i); // header and footer rows have none
            // Only rows with a "coin" value count, so section bars and rows with no item are
            // skipped.
            if (row instanceof Map && ((Map<?, ?>) row).get("coin") != null)
                out.add(((Map<?, ?>) row).get("coin").toString());
        }
        return out;
    }
}
