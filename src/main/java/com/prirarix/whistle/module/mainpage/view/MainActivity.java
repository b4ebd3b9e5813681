package com.prirarix.whistle.module.mainpage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.base.TitleBarFragment;
import com.prirarix.whistle.module.contact.view.ContactsFragment;
import com.prirarix.whistle.module.notice.view.NoticeTabFragment;
import com.prirarix.whistle.common.utils.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：首页、通知、消息、通讯录、我的 五个页签；切换时通知页签 enableFlag/disableFlag，
 * 页签上显示未读通知数、未读聊天数和"我的"的红点，返回键先交给当前页签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, EMMessageListener {
    static final int TAB_MAIN = 0;
    static final int TAB_NOTICE = 1;
    static final int TAB_CHAT = 2;
    static final int TAB_CONTACTS = 3;
    static final int TAB_MINE = 4;

    private static final int[] TAB_IDS = {R.id.tab_main, R.id.tab_notice, R.id.tab_chat, R.id.tab_contacts, R.id.tab_mine};

    /** 弹出框（首页"+"面板）的锚点 */
    public View rootLayout;
    final TitleBarFragment[] tabs = new TitleBarFragment[5];
    int currentTab = -1;
    private TextView noticeBadge;
    private TextView chatBadge;
    private View mineBadge;
    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUnreadBadges();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootLayout = findViewById(R.id.ll_main_root);
        noticeBadge = (TextView) findViewById(R.id.tv_notice_unread);
        chatBadge = (TextView) findViewById(R.id.tv_chat_unread);
        mineBadge = findViewById(R.id.v_mine_badge);

        tabs[TAB_MAIN] = new MainPageFragment();
        tabs[TAB_NOTICE] = new NoticeTabFragment();
        tabs[TAB_CHAT] = new ConversationListFragment();
        tabs[TAB_CONTACTS] = new ContactsFragment();
        tabs[TAB_MINE] = new MineFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            transaction.add(R.id.fl_main_content, tabs[i], "tab" + i);
            transaction.hide(tabs[i]);
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
        switchTab(TAB_MAIN);

        EMClient.getInstance().chatManager().addMessageListener(this);
        BroadcastUtils.registerReceiver2(unreadReceiver, "com.prirarix.whistle.converstion_unread_changed",
                "com.prirarix.whistle.notice_count_update", "com.prirarix.whistle.notice_received_new",
                "com.prirarix.whistle.notice_mark_read", "com.prirarix.whistle.action_ease_login_succeed");
    }

    final void switchTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab >= 0) {
            tabs[currentTab].disableFlag();
            transaction.hide(tabs[currentTab]);
            findViewById(TAB_IDS[currentTab]).setSelected(false);
        }
        transaction.show(tabs[index]);
        transaction.commit();
        manager.executePendingTransactions();
        currentTab = index;
        findViewById(TAB_IDS[index]).setSelected(true);
        tabs[index].enableFlag();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                switchTab(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadBadges();
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        BroadcastUtils.unregisterReceiver2(unreadReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (currentTab >= 0 && tabs[currentTab].canGoBack()) {
            return;
        }
        super.onBackPressed();
    }

    public final void setMineTabBadgeVisibility(int visibility) {
        mineBadge.setVisibility(visibility);
    }

    /** 未读通知数（本地库中未撤回、未读的通知）与未读聊天数（免打扰的群不计） */
    final void updateUnreadBadges() {
        int noticeCount = 0;
        if (application.noticeManager != null && application.noticeManager.noticeDatabase != null) {
            Cursor cursor = application.noticeManager.noticeDatabase.queryNotices();
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("is_read")) == 0) {
                    noticeCount++;
                }
            }
            cursor.close();
        }
        showCount(noticeBadge, noticeCount);
        int chatCount = 0;
        List<EMConversation> conversations = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        for (EMConversation conversation : conversations) {
            if (conversation.isGroup() && application.imSettingManager.isGroupRejected(conversation.getUserName())) {
                continue;
            }
            chatCount += conversation.getUnreadMsgCount();
        }
        showCount(chatBadge, chatCount);
    }

    private static void showCount(TextView badge, int count) {
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        application.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUnreadBadges();
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
