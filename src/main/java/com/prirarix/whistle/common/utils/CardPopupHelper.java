/*
 * Builds two full-screen popups around a card: a preview with an add/remove button, and a context
 * menu placed next to a tapped view. Both hand the popup to their click listeners so that an
 * action can dismiss it.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.widget.CardView.CardView;

public final class CardPopupHelper {
    public static void showCardPreview(Context context, AppBean appBean, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_card_preview, null);
        // -1 is MATCH_PARENT for both sizes, so the popup covers the screen; true makes it
        // focusable.
        PopupWindow popupWindow = new PopupWindow(inflate, -1, -1, true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        inflate.findViewById(R.id.rl_card_pre_root).setOnClickListener(new CloseCardPopupListener(popupWindow));
        // Giving the card background its own listener makes it clickable, so taps on the card are
        // consumed there and do not reach the root's listener.
        inflate.findViewById(R.id.iv_card_pre_bg).setOnClickListener(new EmptyClickListener());
        CardView cardView = (CardView) inflate.findViewById(R.id.cv_popup_card_pre);
        cardView.bind(appBean);
        cardView.interceptTouch = false;
        inflate.findViewById(R.id.iv_card_pre_close).setOnClickListener(new CloseCardPreviewListener(popupWindow));
        Button button = (Button) inflate.findViewById(R.id.btn_card_pre_add);
        // The button starts with the "add" text and switches to the "already added" text and
        // selected state when the bean reports the card is added; AddCardClickListener later
        // toggles between them.
        int i2 = R.string.app_card_add;
        if (appBean.isAddCard()) {
            i2 = R.string.app_card_already_add;
        }
        button.setText(i2);
        button.setSelected(appBean.isAddCard());
        button.setOnClickListener(new AddCardClickListener(context, appBean, button, i));
        popupWindow.showAsDropDown(new View(context));
    }

    public static void showCardMenu(Context context, View view, CardView cardView, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_card_menu, null);
        PopupWindow popupWindow = new PopupWindow(inflate, -1, -1, true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        inflate.findViewById(R.id.ll_card_menu_root).setOnClickListener(new CloseCardMenuListener(popupWindow));
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_card_menu_content);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_card_menu_hide);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_card_menu_manager);
        // Menu type 1 replaces the hide text and removes the manage item (8 is View.GONE); the
        // same value picks HideRecommendListener instead of HideCardClickListener below.
        if (i == 1) {
            textView.setText("暂时隐藏（当有新推荐时将再次显示）");
            textView2.setVisibility(8);
        }
        int statusBarHeight = UiUtils.getStatusBarHeight(view.getContext());
        // Half the screen height decides the placement. Example: a screen 1920 tall gives 960; an
        // anchor top at 1200, a status bar of 60 and a menu height of 300 set y to 1200 − 60 − 300
        // = 840, above the anchor.
        int i2 = DensityUtils.getScreenSize()[1] / 2;
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        float f = iArr[1];
        if (f > i2) {
            int[] iArr2 = new int[2];
            // The menu has not been laid out yet, so it is measured with unspecified specs to
            // learn its height before it is positioned.
            linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            iArr2[0] = linearLayout.getMeasuredWidth();
            iArr2[1] = linearLayout.getMeasuredHeight();
            int i3 = iArr2[1];
            linearLayout.setBackgroundResource(R.drawable.bg_card_menu_up);
            linearLayout.setY((f - statusBarHeight) - i3);
        } else {
            // Below the anchor: an anchor top at 400, an anchor height of 200 and a status bar of
            // 60 give y = 400 − 60 + 200 = 540.
            int measuredHeight = view.getMeasuredHeight();
            linearLayout.setBackgroundResource(R.drawable.bg_card_menu_down);
            linearLayout.setY((f - statusBarHeight) + measuredHeight);
        }
        linearLayout.requestLayout();
        textView.setOnClickListener(i == 1 ? new HideRecommendListener(popupWindow) : new HideCardClickListener(cardView, context, popupWindow));
        textView2.setOnClickListener(new CardManageClickListener(context, popupWindow));
        popupWindow.showAsDropDown(new View(context));
    }
}
