package com.prirarix.whistle.module.my_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.module.chat.view.ChatActivityTest;
import com.prirarix.whistle.module.setting.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

    /** The campus card: name, number and organisation, and a QR code from the server that is renewed every 5 minutes. */
    @Test
    public void showsCardAndRenewsQrCode() throws Exception {
        Activity card = MineTab.tap(MineTab.open("t001", "teacher123"), "我的校园卡");
        assertTrue(card instanceof MyCardActivity);
        assertEquals("王老师", text(card, R.id.tv_school_card_name));
        assertEquals("t001", text(card, R.id.tv_school_card_number));
        assertTrue(text(card, R.id.tv_school_card_org).length() > 0);
        ImageView qr = (ImageView) card.findViewById(R.id.iv_act_my_card_qrcode);
        AppDriver.await(() -> qr.getDrawable() instanceof BitmapDrawable);
        Drawable first = qr.getDrawable();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        AppDriver.await(() -> qr.getDrawable() != first);
        assertNotSame(first, qr.getDrawable());
    }

    /** Leaving the card while its QR code is on the way stops the renewals. */
    @Test
    public void leavingBeforeTheQrCodeArrivesStopsTheRenewals() throws Exception {
        Activity card = openOffline();
        card.findViewById(R.id.v_act_my_card_qrcode_refresh).performClick(); // refresh, and back at once
        HttpRequestTask asked = HttpExecutor.lastRequest;
        ChatActivityTest.close(card);
        AppDriver.await(() -> asked.data != null);
        Thread.sleep(200); // the answer is handed to the main thread
        AppDriver.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertSame(asked, HttpExecutor.lastRequest);
    }

    /** Without a network the card says the QR code failed and offers a refresh, which fetches it once online. */
    @Test
    public void failedQrCodeOffersRefresh() throws Exception {
        Activity card = openOffline();
        View refresh = card.findViewById(R.id.v_act_my_card_qrcode_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertTrue(ShadowToast.showedCustomToast("生成二维码失败", R.id.text));

        AppDriver.tap(refresh);
        assertEquals(View.GONE, refresh.getVisibility());
        ImageView qr = (ImageView) card.findViewById(R.id.iv_act_my_card_qrcode);
        AppDriver.await(() -> qr.getDrawable() instanceof BitmapDrawable);
    }

    /** The card, opened without a network (its QR code fails); the network is back afterwards. */
    private static Activity openOffline() throws Exception {
        Activity main = MineTab.open("t001", "teacher123");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity card = MineTab.tap(main, "我的校园卡");
        shadowOf(connectivity).setActiveNetworkInfo(online);
        return card;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
