/*
 * Checks the daily sign-in dialog opened from Mine for a student. It checks the rewards shown for
 * the seven days, the coins added after claiming and the refusal of a second claim that same day.
 * openSignDialog returns the dialog that the tap on Mine's sign-in text opened, so two Mine
 * screens can each hold their own dialog.
 */
package com.prirarix.whistle.module.growth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.SignItemView;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Daily sign-in from Mine: the 7-day strip with each day's reward, the first day's coins added. */
    @Test
    public void signInAddsTheDaysReward() throws Exception {
        Activity main = MineTab.open("s001", "student123");
        Dialog dialog = openSignDialog(main);
        // The first and last cells of the strip, siv_0 and siv_6, show the rewards for day 1 and
        // day 7.
        assertEquals("第1天+5", ((SignItemView) dialog.findViewById(R.id.siv_0)).titleView.getText().toString());
        assertEquals("第7天+20", ((SignItemView) dialog.findViewById(R.id.siv_6)).titleView.getText().toString());
        TextView button = (TextView) dialog.findViewById(R.id.btn_click_sign);
        assertEquals("领取", button.getText().toString());

        AppDriver.tap(button);
        // The button text changes to "已领取" once the claim has been answered.
        AppDriver.await(() -> "已领取".contentEquals(button.getText()));
        assertTrue(ShadowToast.showedCustomToast("领取成功", R.id.text));
        assertFalse(button.isEnabled());
        assertEquals("已签到", ((TextView) main.findViewById(R.id.tv_sign)).getText().toString());
        // Mine's coin count reads 25, the balance with day one's +5 added.
        assertEquals("25", ((TextView) main.findViewById(R.id.tv_coin)).getText().toString());
    }

    /** A second sign-in the same day (the account signed in elsewhere meanwhile) is refused with its message. */
    @Test
    public void secondSignInSameDayIsRefused() throws Exception {
        Activity first = MineTab.open("s001", "student123");
        TextView firstButton = (TextView) openSignDialog(first).findViewById(R.id.btn_click_sign);

        // A second Mine screen for the same account stands for the other device, and it claims
        // first.
        Activity other = MineTab.open("s001", "student123");
        TextView otherButton = (TextView) openSignDialog(other).findViewById(R.id.btn_click_sign);
        AppDriver.tap(otherButton);
        AppDriver.await(() -> "已领取".contentEquals(otherButton.getText()));

        // The first screen's dialog still offers the claim, so this tap reaches the server after
        // the other one has claimed.
        AppDriver.tap(firstButton);
        AppDriver.await(() -> "已领取".contentEquals(firstButton.getText()));
        // Even when refused, the button ends on "已领取", and the refusal shows in a toast.
        assertTrue(ShadowToast.showedCustomToast("今日已领取过奖励", R.id.text));
        assertEquals("已签到", ((TextView) first.findViewById(R.id.tv_sign)).getText().toString());
    }

    private static Dialog openSignDialog(Activity main) throws Exception {
        // The dialog that was already shown is kept, so the wait below can't accept it in place of
        // the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        Thread.sleep(600);
        AppDriver.tap(main.findViewById(R.id.tv_sign));
        // Waits for a dialog that is both new and showing, because in the second test a dialog
        // from the first screen already exists.
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
