// Stand-in for EaseUI's EaseChatInputMenu: the input part of the chat screen, the text row and the extend menu
// (take a photo: item 1, pick pictures: item 2).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class EaseChatInputMenu extends LinearLayout {
    public static final int ITEM_TAKE_PICTURE = 1;
    public static final int ITEM_PICTURE = 2;

    private final EaseChatPrimaryMenu primaryMenu;
    private ChatInputMenuListener listener;

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onExtendMenuItemClick(int itemId, View view);
    }

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        primaryMenu = new EaseChatPrimaryMenu(context);
        primaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
        });
        addView(primaryMenu);
        LinearLayout extendMenu = new LinearLayout(context);
        addExtendItem(extendMenu, ITEM_TAKE_PICTURE, "拍照");
        addExtendItem(extendMenu, ITEM_PICTURE, "图片");
        addView(extendMenu);
    }

    private void addExtendItem(LinearLayout extendMenu, final int itemId, String name) {
        Button item = new Button(getContext());
        item.setText(name);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExtendMenuItemClick(itemId, v);
                }
            }
        });
        extendMenu.addView(item);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EaseChatPrimaryMenuBase getPrimaryMenu() {
        return primaryMenu;
    }

    public void showKeyboard() {
        primaryMenu.getEditText().requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(primaryMenu.getEditText(), 0);
    }
}
