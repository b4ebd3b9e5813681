/*
 * Opens the full-screen advanced options popup on the notice publish screen. It hides the
 * keyboard, shows the activity's mask, inflates the layout and wires a time picker and two toggles
 * to common-widget listeners that all share one PublishState. The initial toggle states come from
 * the activity's sendTimeText and authoritativeFlag, and the auth panel is shown only when
 * authorityEnabled is set. Clicks are throttled through ThrottledClickListener with 500, and the
 * popup appears after an 80 ms delay.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.PopupCloseListener;
import com.prirarix.whistle.common.widget.PublishState;
import com.prirarix.whistle.common.widget.ToggleAnimationListener;
import com.prirarix.whistle.common.widget.ToggleStateListener;
import com.prirarix.whistle.common.widget.TimeSelectListener;
import com.prirarix.whistle.common.widget.PopupShowRunnable;
import com.prirarix.whistle.common.widget.ExpandClickListener;
import com.prirarix.whistle.common.widget.timeselector.TimePickerView;
import com.zcw.togglebutton.ToggleButton;

final class AdvancedOptionsClickListener extends ThrottledClickListener {
    final NoticePublishActivity activity;

    AdvancedOptionsClickListener(NoticePublishActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        WhistleUtils.hideSoftInput(activity.context);
        // One state object is handed to every listener below; its activity field is set before any
        // of them is built.
        PublishState popup = new PublishState();
        String sendTime = activity.sendTimeText;
        // authoritativeFlag is an int and only 1 counts as authoritative, so any other value leads
        // to the else branch for the user-info switch below.
        boolean isAuthoritative = activity.authoritativeFlag == 1;
        boolean authorityEnabled = activity.authorityEnabled;
        popup.activity = activity;
        popup.activity.setMaskVisible(true);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.notice_publish_advanced_options_view_layout, null);
        // -1 for width and height is MATCH_PARENT, so the popup fills the window, and the final
        // true makes it focusable.
        PopupWindow popupWindow = new PopupWindow(contentView, -1, -1, true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        ToggleButton hideTimeSwitch = (ToggleButton) contentView.findViewById(R.id.switch_hide_time_panel);
        ToggleButton hideUserInfoSwitch = (ToggleButton) contentView.findViewById(R.id.switch_hide_user_info);
        View hideDivider = contentView.findViewById(R.id.hide_divider);
        View confirmView = contentView.findViewById(R.id.confirm);
        View containerView = contentView.findViewById(R.id.container);
        View timeBar = contentView.findViewById(R.id.time_bar);
        // GONE rather than INVISIBLE, so the auth panel takes no space when authority is not
        // enabled.
        contentView.findViewById(R.id.auth_panel).setVisibility(authorityEnabled ? View.VISIBLE : View.GONE);
        TextView timeText = (TextView) contentView.findViewById(R.id.time);
        LinearLayout hidePanel = (LinearLayout) contentView.findViewById(R.id.hide_panel);
        LinearLayout pickerPanel = (LinearLayout) contentView.findViewById(R.id.hide_panel2);
        timeText.setText(sendTime);
        // TimeSelectListener here is the common.widget class from the imports, not the
        // timeselector interface of the same name; it receives both the shared state and timeText.
        TimePickerView timePicker = new TimePickerView(popup.activity, new TimeSelectListener(popup, timeText));
        pickerPanel.addView(timePicker);
        timeBar.setOnClickListener(new ExpandClickListener(popup, timePicker, hideDivider));
        if (!TextUtils.isEmpty(sendTime)) {
            // 已设置发送时间时直接展开时间选择
            hideTimeSwitch.a();
            // The hide panel loses its margins and the picker is pulled up by 150 dp, converted to
            // pixels through DensityUtils for the current device.
            LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams) hidePanel.getLayoutParams();
            LinearLayout.LayoutParams pickerParams = (LinearLayout.LayoutParams) timePicker.getLayoutParams();
            panelParams.setMargins(0, 0, 0, 0);
            pickerParams.setMargins(0, -DensityUtils.dip2px(popup.activity, 150.0F), 0, 0);
            hidePanel.setLayoutParams(panelParams);
            timePicker.setLayoutParams(pickerParams);
        }
        if (isAuthoritative) {
            hideUserInfoSwitch.a();
        } else {
            hideUserInfoSwitch.a = false;
            hideUserInfoSwitch.a(true);
        }
        // The listeners are assigned only after the initial toggle calls above, so those calls
        // happen before ToggleAnimationListener and ToggleStateListener are attached.
        hideTimeSwitch.b = new ToggleAnimationListener(popup, hidePanel, hideDivider, timePicker);
        hideUserInfoSwitch.b = new ToggleStateListener(popup);
        // Because of the single-type import, this is common.widget.PopupCloseListener, which takes
        // the shared state, not the same-named class in this package.
        confirmView.setOnClickListener(new PopupCloseListener(popup, popupWindow));
        containerView.setOnClickListener(null);
        // The Handler is bound to the looper of the thread handling the click, and the popup is
        // shown after 80 ms rather than at once.
        new Handler().postDelayed(new PopupShowRunnable(popup, popupWindow), 80L);
    }
}
