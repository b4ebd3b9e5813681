/*
 * Builds the profile tab: the user header, growth figures (level, coins, medals, sign state), a
 * grid menu and a seven-day sign-in dialog. onCreate reads the current user and registers a
 * receiver for profile, growth-theme and energy-level broadcasts, which onDestroy unregisters.
 * createContentView binds the views and fills them from the cached growth data and the current
 * user. onResume refreshes the feedback unread count; enableFlag does the same and also reloads
 * growth data. The static helpers are the entry points that callbacks and listeners use to start
 * sign requests and push results back into the dialog and growth views.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.TitleBarFragment;
import com.prirarix.whistle.common.entity.GetGrowthData;
import com.prirarix.whistle.common.entity.GetSignData;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.GrowthDataType;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.SignDataType;
import com.prirarix.whistle.common.http.SignResultType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.manager.GrowthThemeManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.GridAdapterLayout;
import com.prirarix.whistle.common.widget.SignItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MineFragment extends TitleBarFragment {
    /**
     * 金币个数
     */
    TextView coinText;
    /**
     * 签到、未签到
     */
    TextView signText;
    /**
     * 用户名称
     */
    TextView nameText;
    /**
     * 组织及职务
     */
    TextView parentOrgText;
    /**
     * 用户头像
     */
    CustomHeadView headView;
    /**
     * 性别
     */
    ImageView sexIcon;

    /**
     * 菜单容器
     */
    GridAdapterLayout buttonContainer;

    /**
     * Grid cells in display order, padded in createContentView with empty entries up to a multiple
     * of three.
     */
    List<MenuEntry> menuItems = new ArrayList<>();
    private GridAdapterLayout.GridAdapter menuAdapter;
    /**
     * 能量等级
     */
    TextView energyText;
    /**
     * 勋章个数
     */
    TextView medalText;
    private UserBean user;
    WhistleApplication app2;
    /**
     * updateFeedbackBadge shows the Mine tab badge only while this is above zero.
     */
    int unreadCount = 0;
    /**
     * A single receiver instance, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new MyInfoReceiver(this);
    /**
     * Shared by the energy, medal, coin, sign and head views.
     */
    private ThrottledClickListener clickListener = new MainPageClickHandler(this);
    private final String giftKey = "gift";
    private final String feedbackKey = "feedback";
    /**
     * 签到弹框中的领取按钮
     */
    TextView signButton;

    /**
     * Casts the host activity to MainActivity to set the Mine tab badge: visible for a positive
     * unread count, gone for zero or less.
     */
    static void updateFeedbackBadge(MineFragment fragment) {
        if (fragment.unreadCount > 0) {
            ((MainActivity) fragment.activity).setMineTabBadgeVisibility(View.VISIBLE);
        } else {
            ((MainActivity) fragment.activity).setMineTabBadgeVisibility(View.GONE);
        }
    }

    /**
     * Passes isSign true, so days before signDay get state 0 and every later day gets state 2,
     * leaving no pending slot.
     */
    static void markSigned(MineFragment fragment, int signDay) {
        fragment.updateSignItems(signDay, true);
    }

    static void onGrowthDataLoaded(MineFragment fragment, GetGrowthData growthData) {
        fragment.updateGrowth(growthData);
    }

    /**
     * The dialog and its seven items are built only on the first call; later calls just show it
     * again and refill the items.
     */
    static void showSignDialog(MineFragment fragment, GetSignData signData) {
        if (fragment.signDialog == null) {
            fragment.signDialog = new AlertDialog.Builder(fragment.activity).setCancelable(false).create();
            View dialogView = LayoutInflater.from(fragment.activity).inflate(R.layout.dialog_sign, null);
            fragment.signItems[0] = (SignItemView) dialogView.findViewById(R.id.siv_0);
            fragment.signItems[1] = (SignItemView) dialogView.findViewById(R.id.siv_1);
            fragment.signItems[2] = (SignItemView) dialogView.findViewById(R.id.siv_2);
            fragment.signItems[3] = (SignItemView) dialogView.findViewById(R.id.siv_3);
            fragment.signItems[4] = (SignItemView) dialogView.findViewById(R.id.siv_4);
            fragment.signItems[5] = (SignItemView) dialogView.findViewById(R.id.siv_5);
            fragment.signItems[6] = (SignItemView) dialogView.findViewById(R.id.siv_6);
            fragment.signButton = (TextView) dialogView.findViewById(R.id.btn_click_sign);
            dialogView.findViewById(R.id.v_close).setOnClickListener(new DismissClickListener(fragment));
            // show() comes before setContentView and setLayout because an AlertDialog installs its
            // own content on first show, which would replace a view set earlier. The width is
            // 280dp, and -2 is WRAP_CONTENT for the height.
            fragment.signDialog.show();
            fragment.signDialog.setContentView(dialogView);
            fragment.signDialog.getWindow().setLayout((int) UiUtils.dpToPxFloat(280.0F, fragment.activity), -2);
        } else {
            fragment.signDialog.show();
        }
        // Loops over the bonus list size, so the list must hold at most seven entries to fit
        // signItems. Each title shows its base text followed by the number, and the number is also
        // stored as the view's tag.
        for (int n = 0; n < signData.getBouns().size(); n++) {
            SignItemView item = fragment.signItems[n];
            int num = ((GetSignData.BonusBean) signData.getBouns().get(n)).getNum();
            item.titleView.setTag(Integer.valueOf(num));
            item.titleView.setText(item.itemTitle + " " + num);
            // A coin bonus gets rewardType 0; any other type gets 1.
            fragment.signItems[n].rewardType = "coin".equals(((GetSignData.BonusBean) signData.getBouns().get(n)).getType()) ? 0 : 1;
        }
        // Stores the server's sign day on the fragment, then marks the seven items from it.
        fragment.signDay = signData.getSign_day();
        fragment.updateSignItems(signData.getSign_day(), signData.isSigned());
        fragment.signButton.setText(signData.isSigned() ? "已领取" : "领取");
        // The button is disabled once today is signed, and each show replaces its listener with a
        // new one that carries this signData.
        fragment.signButton.setEnabled(!signData.isSigned());
        fragment.signButton.setOnClickListener(new SignClickListener(fragment, signData));
        // Copies the signed flag into the cached growth data, when there is any, so a later
        // updateGrowth shows the same sign text as the one set below.
        if (fragment.app.cloudManager.getGrowthData() != null) {
            fragment.app.cloudManager.getGrowthData().setSigned(signData.isSigned());
        }
        fragment.signText.setText(signData.isSigned() ? "已签到" : "签到");
    }

    static void loadSignData(MineFragment fragment) {
        WhistleApi whistleApi = WhistleApi.getInstance();
        SignDataCallback signDataCallback = new SignDataCallback(fragment);
        HashMap<String, String> map = new HashMap<>();
        // GET with code 500002 and no parameters; SignDataCallback receives the reply, parsed with
        // the type from SignDataType.
        HttpExecutor.execute(new HttpRequestTask(500002, "m=growth&a=getSignData", map, signDataCallback, new SignDataType(whistleApi).getType(), HttpRequest.HttpMethod.GET));
    }

    static void requestSign(MineFragment fragment) {
        WhistleApi whistleApi = WhistleApi.getInstance();
        SignResultCallback signCallback = new SignResultCallback(fragment);
        HashMap<String, String> map = new HashMap<>();
        // GET with code 500003 and no parameters; SignResultCallback receives the reply, parsed
        // with the type from SignResultType.
        HttpExecutor.execute(new HttpRequestTask(500003, "m=growth&a=sign", map, signCallback, new SignResultType(whistleApi).getType(), HttpRequest.HttpMethod.GET));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        app2 = WhistleApplication.getInstance();
        // user must be set here, before createContentView, which reads it without a null check.
        user = app.getCurrentUser();
        // Listens for three actions through one receiver, which onDestroy removes.
        BroadcastUtils.registerReceiver2(this.receiver, "com.prirarix.my_info_changed", "com.prirarix.whistle.action_growth_theme_changed", "com.prirarix.whistle.action_energy_level_up");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The unread count is requested again on every resume.
        refreshFeedbackUnread();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver2(this.receiver);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_tab_mine, null);
        // The title is set on each view creation, together with the rest of the header.
        setTitle(R.string.indicator_userinfo);
        headView = (CustomHeadView) rootView.findViewById(R.id.head);
        nameText = (TextView) rootView.findViewById(R.id.name);
        parentOrgText = (TextView) rootView.findViewById(R.id.parent_org);
        headPanel = rootView.findViewById(R.id.head_panel);
        sexIcon = (ImageView) rootView.findViewById(R.id.icon_sex);
        teacherIcon = rootView.findViewById(R.id.icon_teacher);
        classTeacherIcon = rootView.findViewById(R.id.icon_class_teacher);
        // energy数据
        energyText = (TextView) rootView.findViewById(R.id.tv_energy);
        medalText = (TextView) rootView.findViewById(R.id.tv_medal);
        coinText = (TextView) rootView.findViewById(R.id.tv_coin);
        signText = (TextView) rootView.findViewById(R.id.tv_sign);
        energyText.setOnClickListener(clickListener);
        medalText.setOnClickListener(clickListener);
        coinText.setOnClickListener(clickListener);
        signText.setOnClickListener(clickListener);
        themeContent = (ImageView) rootView.findViewById(R.id.iv_theme_content);
        bgMask = (ImageView) rootView.findViewById(R.id.iv_bg_mask);
        buttonContainer = (GridAdapterLayout) rootView.findViewById(R.id.btn_container);
        // Parents get no campus-card entry, so the menu has five or six real entries before
        // padding.
        menuItems.add(createMenuItem(R.drawable.icon_mine_user_info, "个人资料", "", new UserInfoEditClick(this)));
        menuItems.add(createMenuItem(R.drawable.icon_mine_account_safe, "账号安全", "", new AccountSafeClick(this)));
        if (!user.isParent()) {
            menuItems.add(createMenuItem(R.drawable.icon_mine_card, "我的校园卡", "", new MyCardClick(this)));
        }
        menuItems.add(createMenuItem(R.drawable.icon_mine_about, "关于微哨", "", new AboutClick(this)));
        // This is the only entry with a key, "feedback".
        menuItems.add(createMenuItem(R.drawable.icon_mine_feedback, "问题反馈", "feedback", new CacheClearClick(this)));
        menuItems.add(createMenuItem(R.drawable.icon_mine_setting, "设置", "", new SettingClick(this)));
        // Pads the menu to full rows of three. Five entries give 3 - 5 % 3 = 1 empty cell; six
        // give 3 - 0 = 3, which is reset to 0 so no empty row is added.
        int nullCount = 3 - this.menuItems.size() % 3;
        if (nullCount == 3) {
            nullCount = 0;
        }
        for (int z = 0; z < nullCount; z++) {
            // Empty cells have icon 0, an empty title and no listener.
            this.menuItems.add(createMenuItem(0, "", "", null));
        }
        // The adapter must be attached before populateGrid, which builds the cells from it.
        menuAdapter = new GridAdapterBridge(this);
        GridAdapterLayout gridLayout = this.buttonContainer;
        gridLayout.adapter = this.menuAdapter;
        gridLayout.populateGrid();
        // 初始化签到信息
        updateGrowth(app.cloudManager.getGrowthData());
        // Compares by identity with the default user, so only a real user fills the avatar, name,
        // icons and org line.
        if (user != UserBean.getDefaultUser()) {
            headView.setUser(user);
            nameText.setText(user.getName());
            if (user.isTeacher()) {
                teacherIcon.setVisibility(View.VISIBLE);
            } else {
                teacherIcon.setVisibility(View.GONE);
            }
            sexIcon.setImageResource(user.isBoy() ? R.drawable.icon_sex_boy : R.drawable.icon_sex_girl);
            parentOrgText.setText(buildOrgTitle(user));
            // The class-teacher icon appears only when the feature is enabled and the user's title
            // list contains 班主任; in every other case it is hidden.
            if (app.serviceFactory.isClassTeacherTagEnabled()) {
                if (!CollectionUtils.isEmpty(user.getL_title()) && user.getL_title().contains("班主任")) {
                    classTeacherIcon.setVisibility(View.VISIBLE);
                } else {
                    classTeacherIcon.setVisibility(View.GONE);
                }
            } else {
                classTeacherIcon.setVisibility(View.GONE);
            }
        }
        headView.setOnClickListener(clickListener);
        return rootView;
    }

    private View headPanel;
    /**
     * 教师标签
     */
    private View teacherIcon;
    /**
     * 班主任标签
     */
    private View classTeacherIcon;

    /**
     * 根据签到天数，更新签到信息
     *
     * @param signDay 签到天数
     * @param isSign  今天是否已经签到
     */
    private void updateSignItems(int signDay, boolean isSign) {
        // Every slot is dereferenced, so this must run only after showSignDialog has filled
        // signItems. For example, signDay 3 unsigned gives 0,0,0,1,2,2,2, and signed gives
        // 0,0,0,2,2,2,2.
        for (int n = 0; n < signItems.length; n++) {
            if (isSign) {// 今天已经签到
                if (n < signDay) {// 前几天已经签到
                    signItems[n].setState(0);
                } else {// 签到日后
                    signItems[n].setState(2);
                }
            } else {// 今天未签到
                if (n < signDay) {// 前几天已经签到
                    signItems[n].setState(0);
                } else if (n == signDay) {// 今天，（未签到）
                    signItems[n].setState(1);
                } else {// 签到日后
                    signItems[n].setState(2);
                }
            }
        }
    }

    /**
     * 签到 查看签到星期弹框
     */
    AlertDialog signDialog;
    /**
     * 签到条目item
     */
    SignItemView[] signItems = new SignItemView[7];
    /**
     * 签到天数
     */
    int signDay = 0;
    private ImageView themeContent;
    private ImageView bgMask;

    @Override
    public final void enableFlag() {
        // Unlike onResume, this also reloads growth data each time the flag is enabled.
        super.enableFlag();
        refreshFeedbackUnread();
        loadGrowthData();
    }

    /**
     * Plain holder for one grid cell; badgeCount is never set by createMenuItem and stays 0.
     */
    final class MenuEntry {
        int badgeCount;
        int iconRes;
        ThrottledClickListener listener;
        String key;
        String title;
    }

    /**
     * Joins the first org name with the titles. Org A with titles X and Y gives "A | X Y"; with no
     * org it gives " X Y" with a leading space; with no titles it gives just "A".
     */
    static String buildOrgTitle(UserBean item) {
        String parent = "";
        // An empty org list or a null first element leaves the org part empty.
        if (!CollectionUtils.isEmpty(item.getOrg()) && item.getOrg().get(0) != null) {
            parent = ((OrgInfoBean) item.getOrg().get(0)).getName();
        }
        if (!CollectionUtils.isEmpty(item.getL_title())) {
            if (!TextUtils.isEmpty(parent)) {
                parent = parent + " |";
            }
            for (String s : item.getL_title()) {
                parent = parent + " " + s;
            }
        }
        return parent;
    }

    private void refreshFeedbackUnread() {
        // Asynchronous; UnreadCountCallback receives the count.
        FeedbackAPI.getFeedbackUnreadCount(new UnreadCountCallback(this));
    }

    final void loadGrowthData() {
        WhistleApi whistleApi = WhistleApi.getInstance();
        GrowthDataCallback growthCallback = new GrowthDataCallback(this);
        HashMap<String, String> map = new HashMap<>();
        // GET with code 500001 and no parameters; GrowthDataCallback receives the reply, parsed
        // with the type from GrowthDataType.
        HttpExecutor.execute(new HttpRequestTask(500001, "m=growth&a=getGrowData", map, growthCallback, new GrowthDataType(whistleApi).getType(), HttpRequest.HttpMethod.GET));
    }

    private void updateGrowth(GetGrowthData growthData) {
        // Null growth data leaves every view and the theme unchanged.
        if (growthData != null) {
            // The level shows as "lv" followed by the number; level 5 gives lv5.
            this.energyText.setText("lv" + growthData.getLevel());
            this.coinText.setText(growthData.getCoin() + "");
            this.medalText.setText(growthData.getMedal() + "");
            this.signText.setText(growthData.isSigned() ? "已签到" : "签到");
            applyTheme();
        }
    }


    /**
     * Every resource is chosen from the theme index returned by getTheme2. If any step throws, the
     * exception is printed, and the views updated before that step keep their new values while the
     * rest keep their old ones.
     */
    final void applyTheme() {
        GrowthThemeManager controller = this.app.cloudManager;
        try {
            this.headPanel.setBackgroundResource(GrowthThemeManager.getThemeBgResId(controller.getTheme2()));
            this.signText.setTextColor(getResources().getColorStateList(GrowthThemeManager.getSignBtnTextColorResId(controller.getTheme2())));
            themeContent.setImageResource(controller.getThemeContentResId(controller.getTheme2()));
            themeContent.setLayoutParams(controller.createLayoutParams(controller.getTheme2()));
            bgMask.setImageResource(GrowthThemeManager.getThemeMaskResId(controller.getTheme2()));
            // Theme 0 gives a 24dp mask height; every other theme gives 16dp.
            bgMask.getLayoutParams().height = (int) UiUtils.dpToPxFloat(controller.getTheme2() == 0 ? 24.0F : 16.0F, controller.app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass 0, empty strings and a null listener for padding cells.
     */
    private MenuEntry createMenuItem(int iconRes, String title, String key, ThrottledClickListener listener) {
        MenuEntry mineItem = new MenuEntry();
        mineItem.iconRes = iconRes;
        mineItem.title = title;
        mineItem.listener = listener;
        mineItem.key = key;
        return mineItem;
    }

}
