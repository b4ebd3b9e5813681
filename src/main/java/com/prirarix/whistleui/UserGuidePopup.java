/*
 * Shows a guide image in a popup dropped below an anchor view; the three constants are drawable
 * IDs that callers can pass as bgDrawableId.
 */
package com.prirarix.whistleui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 用户引导popup的显示
 *
 */

public final class UserGuidePopup {
    public static final int mainGuideDrawable = R.drawable.bg_popup_guide_main;
    public static final int chatGuideDrawable = R.drawable.bg_popup_guide_chat;
    public static final int noticeGuideDrawable = R.drawable.bg_popup_guide_notice;

    public static void showPopup(Context context, View anchor, @DrawableRes int bgDrawableId, int y) {
        View contentView = View.inflate(context, R.layout.popup_user_guide, null);
        ImageView guideIv = contentView.findViewById(R.id.iv_popup_user_guide);
        guideIv.setImageResource(bgDrawableId);
        // The popup is created at match_parent, then switched to wrap_content before it is shown,
        // so it takes the size of the image.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background together with outside-touchable lets a tap outside dismiss the
        // popup, and animation style 0 shows it without animation.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed directly below the anchor with no horizontal offset and shifted vertically by y
        // pixels.
        popupWindow.showAsDropDown(anchor, 0, y);
        popupWindow.update();
    }
}
