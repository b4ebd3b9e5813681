/*
 * Lets the user dial a contact's phone numbers from a popup. The constructor keeps the cellphone
 * and then the landline, skipping empty ones, so the list holds zero, one or two numbers. A click
 * with one number shows a centred confirm popup for it, and a click with two shows a bottom list
 * with one entry per number. With no numbers a click does nothing. In each popup the buttons and
 * background panel get listeners that hold the window.
 */
package com.prirarix.whistle.common.listener;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.CancelPopupClickListener;
import com.prirarix.whistle.common.utils.ClosePopupClickListener;
import com.prirarix.whistle.common.utils.DialFirstNumberListener;
import com.prirarix.whistle.common.utils.DialPopupClickListener;
import com.prirarix.whistle.common.utils.DialSecondNumberListener;
import com.prirarix.whistle.common.utils.DismissPopupClickListener;
import com.prirarix.whistle.common.utils.HidePopupClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneCallListener implements View.OnClickListener {
    /**
     * Order matters: when both numbers exist, index 0 is the cellphone and index 1 the landline,
     * which the two-number popup relies on. With only a landline, index 0 is the landline.
     */
    private List<String> phoneNumbers;
    private Activity activity;

    public PhoneCallListener(UserBean user, Activity activity) {
        this.phoneNumbers = new ArrayList();
        if (!TextUtils.isEmpty(user.getCelphone())) {
            this.phoneNumbers.add(user.getCelphone());
        }
        if (!TextUtils.isEmpty(user.getLandline())) {
            this.phoneNumbers.add(user.getLandline());
        }
        this.activity = activity;
        return;
    }

    @Override
    public void onClick(View view) {
        View popupView;
        // Both branches hide the soft keyboard first; an empty list skips both branches.
        if (this.phoneNumbers.size() == 1) {
            Activity activity = this.activity;
            String number = this.phoneNumbers.get(0);
            WhistleUtils.hideSoftInput(activity);
            popupView = View.inflate(activity, R.layout.popup_dialog, null);
            TextView messageView = (TextView) popupView.findViewById(R.id.popup_dialog_msg);
            messageView.setText(number);
            // -1 for width and height is MATCH_PARENT, so the popup covers the whole window behind
            // the dialog.
            PopupWindow window = new PopupWindow(popupView, -1, -1);
            ColorDrawable background = new ColorDrawable(-1946157056);
            window.setBackgroundDrawable(background);
            window.setAnimationStyle(R.style.popwin_anim_style);
            window.setOutsideTouchable(true);
            window.setFocusable(true);
            View okButton = popupView.findViewById(R.id.popup_dialog_ok);
            okButton.setOnClickListener(new DialPopupClickListener(window, activity, number));
            View cancelButton = popupView.findViewById(R.id.popup_dialog_cancel);
            cancelButton.setOnClickListener(new CancelPopupClickListener(window));
            View dialogPanel = popupView.findViewById(R.id.dialog);
            dialogPanel.setOnClickListener(new ClosePopupClickListener(window));
            // Gravity 17 is Gravity.CENTER, which places the confirm dialog in the middle of the
            // decor view.
            window.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
            window.update();
        }
        if (this.phoneNumbers.size() == 2) {
            Activity activity = this.activity;
            List<String> phoneNumbers = this.phoneNumbers;
            WhistleUtils.hideSoftInput(activity);
            popupView = View.inflate(activity, R.layout.popup_call_list, null);
            String celphone = phoneNumbers.get(0);
            TextView celphoneView = (TextView) popupView.findViewById(R.id.popup_call_celphone);
            celphoneView.setText(celphone);
            String landline = phoneNumbers.get(1);
            TextView landlineView = (TextView) popupView.findViewById(R.id.popup_call_landline);
            landlineView.setText(landline);
            PopupWindow window = new PopupWindow(popupView, -1, -1);
            ColorDrawable background = new ColorDrawable(-1946157056);
            window.setBackgroundDrawable(background);
            window.setAnimationStyle(R.style.popwin_anim_style);
            window.setOutsideTouchable(true);
            window.setFocusable(true);
            // Gravity 80 is Gravity.BOTTOM, so the list is anchored to the screen's bottom edge.
            window.showAtLocation(activity.getWindow().getDecorView(), 80, 0, 0);
            window.update();
            // Both dial listeners receive the full list and the window rather than a single
            // number.
            celphoneView.setOnClickListener(new DialFirstNumberListener(window, activity, phoneNumbers));
            landlineView.setOnClickListener(new DialSecondNumberListener(window, activity, phoneNumbers));
            View cancelButton = popupView.findViewById(R.id.popup_call_btn_cancel);
            cancelButton.setOnClickListener(new HidePopupClickListener(window));
            View panel = popupView.findViewById(R.id.popup_window_panel);
            panel.setOnClickListener(new DismissPopupClickListener(window));
        }
        return;
    }
}
