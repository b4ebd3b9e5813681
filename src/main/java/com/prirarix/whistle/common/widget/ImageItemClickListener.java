package com.prirarix.whistle.common.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.notice.view.NoticePublishActivity;

/**
 * Opens a delete/cancel menu for an image item. The superclass is given 500, and clicks arrive
 * through onThrottledClick. The item's context must be a NoticePublishActivity, or the cast fails.
 */
final class ImageItemClickListener extends ThrottledClickListener {
    final NoticeImageItemView itemView;

    ImageItemClickListener(NoticeImageItemView imageItemView) {
        super(500);
        this.itemView = imageItemView;
    }

    public final void onThrottledClick(View v) {
        NoticePublishActivity activity = (NoticePublishActivity) this.itemView.context;
        View popupView = LayoutInflater.from(this.itemView.context).inflate(R.layout.popup_custom_org_detail, null);
        // Width and height of -1 are MATCH_PARENT, so the popup covers the whole window.
        PopupWindow popup = new PopupWindow(popupView, -1, -1);
        // A background drawable combined with outside-touchable and focusable lets an outside
        // touch or the back key dismiss the popup.
        popup.setBackgroundDrawable(new ColorDrawable(-1946157056));
        popup.setAnimationStyle(R.style.popwin_anim_style);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popupView.findViewById(R.id.del).setOnClickListener(new NoticeMenuClickListener(this.itemView, activity, popup));
        popupView.findViewById(R.id.cancel).setOnClickListener(new PopupDismissListener(this.itemView, popup));
        // Gravity 80 is BOTTOM, anchored to the activity's decor view.
        popup.showAtLocation(activity.getWindow().getDecorView(), 80, 0, 0);
        popup.update();
    }
}
