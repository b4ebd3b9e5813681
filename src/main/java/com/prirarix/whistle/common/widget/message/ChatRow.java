/*
 * Abstract chat row built on EaseChatRow that fills in the avatar and nickname, the timestamp, the
 * click listeners and a long-press popup menu for one message. Sent messages show the current
 * user's avatar with no nickname. Received messages look up the sender in a cache, then in the
 * message's "user_info" attribute, and finally fall back to a placeholder user. The popupWindow
 * field is shared: showPopupMenu stores each new popup there so that dismissPopup can close it
 * later.
 */
package com.prirarix.whistle.common.widget.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.utils.TimeFormatter;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.CustomToast;

public abstract class ChatRow extends EaseChatRow {

    protected CustomHeadView headView;

    public ChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void findUserHeadView() {
        headView = (CustomHeadView) findViewById(R.id.chv_head);
    }

    @Override
    protected void setUpHeadAndNick() {
        // Only received messages need a nickname, since a sent message is always from the current
        // user.
        if (message.direct() == EMMessage.Direct.SEND) {
            usernickView.setVisibility(View.GONE);
            UserBean user = WhistleApplication.getInstance().getCurrentUser();
            headView.setUser(user);
        } else {
            usernickView.setVisibility(View.VISIBLE);
            String fromName = message.getFrom();
            // Lookup order is the cached user first, then the "user_info" string attribute, then
            // the same attribute read as a JSON object.
            UserBean user = WhistleApplication.getInstance().noticeManager.getCachedUser(fromName);
            if (user == null) {
                String userJson = null;
                try {
                    userJson = message.getStringAttribute("user_info");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // Reached when the string read threw or returned null; some messages carry
                // "user_info" as a JSON object rather than a string.
                if (userJson == null) {
                    try {
                        userJson = message.getJSONObjectAttribute("user_info").toString();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
                if (userJson != null) {
                    try {
                        user = WhistleUtils.gson.fromJson(userJson, UserBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // The parsed user is cached only when its user_id equals the sender id, so a
                    // mismatched profile is shown for this row but never stored under that id.
                    if (user != null && fromName != null && fromName.equals(user.getUser_id())) {
                        WhistleApplication.getInstance().noticeManager.cacheUser(user.getUser_id(), user);
                    }
                }
            }
            // Placeholder for when there is no cache entry, no attribute and no parse result: an
            // empty head, a fixed anonymous name and the "boy" sex value.
            if (user == null) {
                user = new UserBean();
                user.setHead("");
                user.setName("匿名");
                user.setSex("boy");
            }
            headView.setUser(user);
            usernickView.setText(user.getName());
        }
    }


    @Override
    protected void setupTimeStamp(TextView timestamp) {
        // The message time is split into parts first, and those parts are formatted as a relative
        // time.
        timestamp.setText(TimeFormatter.formatRelativeTime(TimeFormatter.splitTimeParts(message.getMsgTime())));
    }

    @Override
    protected void setUserHeadVisibility(int visibility) {
        headView.setVisibility(visibility);
    }

    @Override
    protected void setUserHeadClickListener() {
        // Each listener receives this row so it can reach the row's message and adapter.
        headView.setOnClickListener(new HeadClickListener(this));
    }

    @Override
    protected void setUserHeadLongClickListener() {
        headView.setOnLongClickListener(new HeadLongClickListener(this));
    }

    @Override
    protected void setMessageLongClickListener() {
        bubbleLayout.setOnLongClickListener(new BubbleLongClickListener2(this));
    }

    /**
     * Read once when the row is constructed; used to tell which voice playback mode is active.
     */
    IMSettingManager settingManager = WhistleApplication.getInstance().imSettingManager;

    /**
     * Replaced on every showPopupMenu call and stays null until the first one.
     */
    PopupWindow popupWindow;

    protected final void showPopupMenu(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        popupWindow = new PopupWindow();
        View popupView = View.inflate(context, R.layout.personal_msg_pop_view, null);
        TextView popupDelete = (TextView) popupView.findViewById(R.id.popup_delete);
        TextView popupCopy = (TextView) popupView.findViewById(R.id.popup_copy);
        TextView popupVoiceModelChange = (TextView) popupView.findViewById(R.id.popup_voice_model_change_tv);
        View popupDivider1 = popupView.findViewById(R.id.popup_divider1);
        View popupDivider2 = popupView.findViewById(R.id.popup_divider2);

        popupDelete.setOnClickListener(new DeleteClickListener(this));

        // Delete is always offered, copy only for text messages, and the playback-mode switch only
        // for voice messages.
        if (message.getType() == EMMessage.Type.TXT) {
            popupCopy.setVisibility(View.VISIBLE);
            popupDivider1.setVisibility(View.VISIBLE);
            popupVoiceModelChange.setVisibility(View.GONE);
            popupDivider2.setVisibility(View.GONE);
            popupCopy.setOnClickListener(new CopyClickListener(this));
        } else if (message.getType() == EMMessage.Type.VOICE) {
            popupCopy.setVisibility(View.GONE);
            popupDivider1.setVisibility(View.GONE);

            boolean isHeadPhoneModel = settingManager.isHeadPhoneModel();
            // The label names the mode that is not current, and the listener is given the current
            // mode so it can switch.
            popupVoiceModelChange.setText(isHeadPhoneModel ? R.string.play_with_speaker_phone : R.string.play_with_head_phone);
            popupVoiceModelChange.setVisibility(View.VISIBLE);
            popupDivider2.setVisibility(View.VISIBLE);
            popupVoiceModelChange.setOnClickListener(new VoiceModelClickListener(this, isHeadPhoneModel));
        } else {
            popupCopy.setVisibility(View.GONE);
            popupDivider1.setVisibility(View.GONE);
            popupVoiceModelChange.setVisibility(View.GONE);
            popupDivider2.setVisibility(View.GONE);
        }
        // Measuring with unspecified specs gives the popup its size before it is shown, which the
        // offsets below depend on.
        popupView.measure(0, 0);
        popupWindow.setContentView(popupView);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        // Centers the popup over the anchor. For example, an anchor at x=100 with width 200 and a
        // popup of width 120 give xoff = 100 - 60 + 100 = 140, so the popup's center is at 200.
        int xoff = location[0] - popupView.getMeasuredWidth() / 2 + anchor.getMeasuredWidth() / 2;
        int yoff = location[1];
        // The context must be an IphoneTitleBarActivity or this cast fails. If the anchor's top is
        // below the title bar plus the status bar, the popup sits directly above the anchor.
        // Otherwise it is pinned to that bar height: with a title of 48, a status bar of 24 and a
        // popup of 40, yoff = 32.
        if (location[1] >= ((IphoneTitleBarActivity) context).getTitleHeight()
                + UiUtils.getStatusBarHeight(context)) {
            yoff -= popupView.getMeasuredHeight();
        } else {
            yoff = ((IphoneTitleBarActivity) context).getTitleHeight()
                    + UiUtils.getStatusBarHeight(context) - popupView.getMeasuredHeight();
        }
        popupWindow.showAtLocation((View) anchor.getParent(), Gravity.TOP | Gravity.LEFT, xoff, yoff);

        // Any voice playback in the adapter is stopped once the menu opens.
        adapter.stopPlayVoice();
    }

    // Hook invoked before the message is removed from its conversation
    protected void onBeforeDelete() {
    }

    @Override
    public void dismissPopup() {
        // The null check covers rows that have never shown a popup.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void showToast(String content) {
        CustomToast.showText(content);
    }

}
