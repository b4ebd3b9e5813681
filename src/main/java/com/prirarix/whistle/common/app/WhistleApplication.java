/*
 * Holds the process-wide state (school config, current user, rights, handlers, verify-code flags)
 * and initializes the managers and third-party SDKs. onCreate fixes the order: the static instance
 * first, then handlers, the subclass's FeedbackConfig and injection of the manager fields, and
 * only then loadConfig. loadConfig may restore a user through onUserLogin and so needs
 * noticeManager. The school config is stored as JSON in files/config.txt, while the user, rights
 * and push client id live in the private whistle_app preferences.
 */
package com.prirarix.whistle.common.app;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.igexin.sdk.PushManager;
import com.prirarix.whistle.common.cache.GlobalPrefs;
import com.prirarix.whistle.common.cache.HistoryDatabase;
import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.feedback.FeedbackConfig;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.AppListHolder;
import com.prirarix.whistle.common.manager.BizBridgeCallback;
import com.prirarix.whistle.common.manager.CardDataManager;
import com.prirarix.whistle.common.manager.CollectionManager;
import com.prirarix.whistle.common.manager.GroupManager;
import com.prirarix.whistle.common.manager.GrowthThemeManager;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.manager.MessageAlerter;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.manager.OrgCacheManager;
import com.prirarix.whistle.common.manager.RecentReceiverManager;
import com.prirarix.whistle.common.manager.StatusBarManager;
import com.prirarix.whistle.common.manager.StepCountManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.ChatUserManager;
import com.prirarix.whistle.common.utils.GroupChangeListener;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.MessageListener;
import com.prirarix.whistle.common.utils.NotificationInfoProvider;
import com.prirarix.whistle.common.utils.NotifySettingsProvider;
import com.prirarix.whistle.common.utils.UserProfileProvider;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.module.stepcount.StepCountService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 应用入口：全局状态（学校配置、当前用户、权限）、各个manager以及第三方SDK的初始化
 */
public abstract class WhistleApplication extends MultiDexApplication {
    public static final String TAG = WhistleApplication.class.getSimpleName();
    private static final String CONFIG_FILE = "config.txt";
    /**
     * Null until onCreate runs.
     */
    private static WhistleApplication instance;

    // 由AppComponentImpl注入
    public IMSettingManager imSettingManager;
    public NoticeManager noticeManager;
    public StatusBarManager statusBarManager;
    public AppListHolder sessionManager;
    public MessageAlerter loginManager;
    public NativeAppManager nativeAppManager;
    public ImageSelectManager activityListener;
    public RecentReceiverManager notificationManager;
    public GroupManager groupManager;
    public StepCountManager stepCounterManager;
    public CardDataManager databaseManager;
    public CollectionManager sharedStateManager;
    public GrowthThemeManager cloudManager;

    public Handler mainHandler;
    public Handler workerHandler;
    public Activity currentActivity;
    public CloudConfig cloudConfig;
    public FeedbackConfig serviceFactory;
    /**
     * Null when no one is logged in.
     */
    public UserBean currentUser;
    /**
     * Taken from serviceFactory; when false, loadConfig does not restore a cached user.
     */
    public boolean userCacheEnabled;

    // 发送通知的权限 / 官方通知权限 / 班主任
    public boolean canSendNotice;
    public boolean hasOfficialAuth;
    public boolean classTeacher;

    // 验证码倒计时状态
    public Handler verifyCodeHandler;
    public boolean verifyCodeEnabled = true;
    public Handler sessionHandler;
    public boolean sessionValid = true;
    /**
     * Cleared by startIdleTimer for 120 seconds and set back to true by stopServices.
     * verifyCodeEnabled is reset by startServices and sessionValid by doStopServices.
     */
    public boolean codeLimitPassed = true;

    public static WhistleApplication getInstance() {
        return instance;
    }

    /**
     * Supplied by the subclass and called once in onCreate. Cache, push, feedback id and debug
     * settings are all read from its result.
     */
    protected abstract FeedbackConfig createServiceFactory();

    @Override
    public void onCreate() {
        // Set before super.onCreate so getInstance and the preference helpers' static app work for
        // anything that runs from here on.
        instance = this;
        PreferenceCache.app = GlobalPrefs.app = this;
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        // Background thread whose looper backs workerHandler.
        HandlerThread worker = new HandlerThread("whistle_worker");
        worker.start();
        workerHandler = new Handler(worker.getLooper());
        // Created before anything below reads serviceFactory.
        serviceFactory = createServiceFactory();
        userCacheEnabled = serviceFactory.isCacheEnabled();
        // Fills the manager fields. The bind below uses stepCounterManager and loadConfig's user
        // restore uses noticeManager, so this must run before both.
        AppComponentImpl.builder().appModule(new AppModule()).build().onApplicationCreated(this);
        bindService(new Intent(this, StepCountService.class), stepCounterManager.serviceConnection, Context.BIND_AUTO_CREATE);
        ImageLoaderUtils.initImageLoader(this);
        loadConfig();
        initChat();
        // Push is registered only when the subclass's config enables it.
        if (serviceFactory.isPushEnabled()) {
            PushManager.getInstance().initialize(this);
            PushManager.getInstance().registerPushIntentService(this, GetuiIntentService.class);
        }
        FeedbackAPI.init(this, serviceFactory.getAppId());
        MobclickAgent.setDebugMode(serviceFactory.isDebugMode());
    }

    /**
     * Sets up the chat UI for the process: EaseUI is initialized before its providers are set,
     * then connection, message and group listeners are added to the chat client, all backed by one
     * ChatUserManager.
     */
    private void initChat() {
        EaseUI easeUI = EaseUI.getInstance();
        easeUI.init(this);
        ChatUserManager chatUserManager = ChatUserManager.getInstance();
        easeUI.setSettingsProvider(new NotifySettingsProvider(chatUserManager, this));
        easeUI.setUserProfileProvider(new UserProfileProvider(chatUserManager));
        easeUI.getNotifier().setNotificationInfoProvider(new NotificationInfoProvider(chatUserManager, this));
        EMClient.getInstance().addConnectionListener(chatUserManager.new ConnectionListener((byte) 0));
        EMClient.getInstance().chatManager().addMessageListener(new MessageListener(chatUserManager, this, easeUI));
        EMClient.getInstance().groupManager().addGroupChangeListener(new GroupChangeListener(chatUserManager));
    }

    /**
     * my_info, authority and device_token are all kept in this one private file.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("whistle_app", Context.MODE_PRIVATE);
    }

    /** 读取保存的学校配置和缓存的用户 */
    private void loadConfig() {
        File file = new File(getFilesDir(), CONFIG_FILE);
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                // Reads the file in a single call and decodes only the bytes actually read;
                // Math.max turns a -1 result into an empty string. Any error is logged and leaves
                // cloudConfig unset.
                byte[] data = new byte[(int) file.length()];
                int read = in.read(data);
                cloudConfig = WhistleUtils.gson.fromJson(new String(data, 0, Math.max(read, 0), "UTF-8"), CloudConfig.class);
            } catch (Exception e) {
                LogUtils.e(TAG, "read config failed: " + e.getMessage());
            }
        }
        String userJson = getPrefs().getString("my_info", null);
        // A cached user is restored only with caching on, a loaded config and non-empty JSON. The
        // restore goes through onUserLogin, which writes the JSON back and opens that user's
        // notice database.
        if (userCacheEnabled && cloudConfig != null && !TextUtils.isEmpty(userJson)) {
            onUserLogin(WhistleUtils.gson.fromJson(userJson, UserBean.class));
        }
    }

    public boolean hasConfigFile() {
        return new File(getFilesDir(), CONFIG_FILE).exists();
    }

    /**
     * Memory only; saveConfig writes it to disk.
     */
    public void setCloudConfig(CloudConfig config) {
        this.cloudConfig = config;
    }

    /**
     * 保存学校配置；update为true时只刷新已保存的配置（登录成功前不落盘）
     */
    public void saveConfig(boolean update) {
        // Without a config nothing is written. With update true the file must already exist, so an
        // update never creates it. Example: a school is picked but no one has logged in yet, so
        // saveConfig(true) does nothing while saveConfig(false) writes the file.
        if (cloudConfig == null || (update && !hasConfigFile())) {
            return;
        }
        // Overwrites the whole file; a failure is only logged.
        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), CONFIG_FILE))) {
            out.write(WhistleUtils.gson.toJson(cloudConfig).getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.e(TAG, "save config failed: " + e.getMessage());
        }
    }

    public UserBean getCurrentUser() {
        // Falls back to UserBean.getDefaultUser() when no one is logged in.
        return currentUser == null ? UserBean.getDefaultUser() : currentUser;
    }

    public String getCurrentUserId() {
        return getCurrentUser().getUser_id();
    }

    /**
     * 登录（或资料更新）时保存用户并打开该用户的公告库；user为null表示退出登录
     */
    public void onUserLogin(UserBean user) {
        // The old id is captured before the field changes, to tell a new user apart from a profile
        // update.
        String oldId = currentUser == null ? null : currentUser.getUser_id();
        currentUser = user;
        if (user == null) {
            // Logout removes the cached user and rights and turns both rights off, which also
            // sends the rights broadcast.
            getPrefs().edit().remove("my_info").remove("authority").commit();
            setAuthority(false, false);
            return;
        }
        getPrefs().edit().putString("my_info", WhistleUtils.gson.toJson(user)).commit();
        // The database is reopened only when none is open or the user id differs, and
        // TextUtils.equals accepts a null old id. Example: a profile update for user 7 keeps the
        // open database and rights; switching from 7 to 8 opens 8's database and reapplies the
        // saved rights, where a flag of 1 means true.
        if (noticeManager.noticeDatabase == null || !TextUtils.equals(oldId, user.getUser_id())) {
            noticeManager.noticeDatabase = new HistoryDatabase(this, user.getUser_id(), serviceFactory.getCache());
            String authority = getPrefs().getString("authority", null);
            // Without saved rights the current flags stay as they are.
            if (authority != null) {
                AuthorityListBean bean = WhistleUtils.gson.fromJson(authority, AuthorityListBean.class);
                setAuthority(bean.getFlag() == 1, bean.getIsAuthor() == 1);
            }
        }
    }

    public String getServerDomain() {
        // Returns null until a config is loaded or set; getEbAddress below behaves the same.
        return cloudConfig == null ? null : cloudConfig.getDomain();
    }

    public String getEbAddress() {
        return cloudConfig == null ? null : cloudConfig.getEb();
    }

    public String getVerifyCode() {
        return getCurrentUser().getVerify();
    }

    public String getDeviceToken() {
        return getPrefs().getString("device_token", null);
    }

    /** 保存个推的clientid，已登录时同步给服务器 */
    public void saveDeviceToken(String clientId) {
        getPrefs().edit().putString("device_token", clientId).commit();
        // The token is always stored, but it is sent to the server only when both a user and a
        // config are present.
        if (currentUser != null && cloudConfig != null) {
            WhistleApi.getInstance(this).setClientId(currentUser.getStudent_number(), clientId, new ApplicationHttpCallback(this));
        }
    }

    public OrgCacheManager getChatHelper() {
        return OrgCacheManager.getInstance();
    }

    public void setAuthority(boolean canSendNotice, boolean hasOfficialAuth) {
        // The broadcast goes out on every call, even when both values are unchanged.
        this.canSendNotice = canSendNotice;
        this.hasOfficialAuth = hasOfficialAuth;
        // the notice tab, the notice screen and the collected list show or hide what the rights allow
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_notice_authority_changed");
    }

    public void saveAuthority(AuthorityListBean authority) {
        // Only stores the rights. setAuthority applies them, and onUserLogin reads them back when
        // it opens a database.
        getPrefs().edit().putString("authority", WhistleUtils.gson.toJson(authority)).commit();
    }

    public void setClassTeacher(boolean classTeacher) {
        this.classTeacher = classTeacher;
    }

    /** 教师的班级下是否还有下级机构 */
    public boolean hasChildOrg;

    public void setHasChildOrg(boolean hasChildOrg) {
        this.hasChildOrg = hasChildOrg;
    }

    /** 退出登录：解绑推送clientid，成功后清除用户并退出聊天服务器 */
    public void logout(Activity activity, BizBridgeCallback.CompletionCallback callback) {
        Dialog dialog = WhistleUtils.showLoadingDialog(activity, "正在退出...", false);
        // An empty client id is sent to unbind push. LogoutCallback gets the loading dialog, the
        // completion callback and the activity.
        WhistleApi.getInstance(this).setClientId(getCurrentUser().getStudent_number(), "",
                new LogoutCallback(this, dialog, callback, activity));
    }

    public void finishLogout() {
        // Clears the chat helper's caches and the current activity; the user and the config are
        // not touched here.
        getChatHelper().clearAll();
        currentActivity = null;
    }

    /** 切换学校：清除学校配置 */
    public void resetState() {
        finishLogout();
        // Only the in-memory config is dropped; config.txt stays, so hasConfigFile still returns
        // true.
        cloudConfig = null;
    }

    /** 验证码发送后120秒内不能重复发送 */
    public void startIdleTimer() {
        codeLimitPassed = false;
        // Removing earlier posts with the same token restarts the window instead of stacking
        // timers. Example: calls at 0 s and 50 s leave one task due at 170 s.
        mainHandler.removeCallbacksAndMessages(ApplicationCleanupTask.class);
        mainHandler.postAtTime(new ApplicationCleanupTask(this), ApplicationCleanupTask.class,
                android.os.SystemClock.uptimeMillis() + 120000L);
    }

    public void notifyPhoneVerified() {
        // Starts the same 120-second limit as sending a code.
        startIdleTimer();
    }

    final void stopServices() {
        // Package-private: ends the verify-code limit.
        codeLimitPassed = true;
    }

    final void startServices() {
        // Package-private: sets verifyCodeEnabled back to true.
        verifyCodeEnabled = true;
    }

    final void doStopServices() {
        // Package-private: sets sessionValid back to true.
        sessionValid = true;
    }
}
