/*
 * Copies one object from each provider into the matching field of a WhistleApplication. create
 * stores the providers through the private constructor, which asserts that each one is non-null.
 * injectMembers later runs the base-class injector first and then fills the manager fields in a
 * fixed order. Nothing is fetched when the injector is built: providers are asked for objects only
 * when injectMembers runs, and each run fetches them anew.
 */
package com.prirarix.whistle.common.app;

import android.support.multidex.MultiDexApplication;

import com.prirarix.whistle.common.manager.AppListHolder;
import com.prirarix.whistle.common.manager.CardDataManager;
import com.prirarix.whistle.common.manager.CollectionManager;
import com.prirarix.whistle.common.manager.GroupManager;
import com.prirarix.whistle.common.manager.GrowthThemeManager;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.manager.MessageAlerter;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.manager.RecentReceiverManager;
import com.prirarix.whistle.common.manager.SharedPrefsHolder;
import com.prirarix.whistle.common.manager.StatusBarManager;
import com.prirarix.whistle.common.manager.StepCountManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WhistleApplicationMembersInjector implements MembersInjector<WhistleApplication> {
    /**
     * Injects anything declared on the MultiDexApplication superclass; the component passes a
     * no-op here, and it runs before the subclass fields are set.
     */
    private final MembersInjector<MultiDexApplication> applicationBase;
    /**
     * The fields hold providers rather than objects, so what each injection pass receives depends
     * on whether a provider caches its result, as the settings provider does, or builds a new one.
     */
    private final Provider<IMSettingManager> settingManagerProvider;
    private final Provider<SharedPrefsHolder> sharedPrefsProvider;
    private final Provider<StatusBarManager> statusBarManagerProvider;
    private final Provider<AppListHolder> appListHolderProvider;
    private final Provider<MessageAlerter> messageAlerterProvider;
    private final Provider<NativeAppManager> nativeAppManagerProvider;
    private final Provider<ImageSelectManager> imageSelectManagerProvider;
    private final Provider<NoticeManager> noticeManagerProvider;
    private final Provider<RecentReceiverManager> recentReceiverManagerProvider;
    private final Provider<GroupManager> groupManagerProvider;
    private final Provider<StepCountManager> stepCountManagerProvider;
    private final Provider<CardDataManager> cardDataManagerProvider;
    private final Provider<CollectionManager> collectionManagerProvider;
    private final Provider<GrowthThemeManager> growthThemeManagerProvider;

    /**
     * Arguments are positional and map one to one onto the constructor parameters, so adding a
     * manager means changing both signatures and the call in the component together.
     */
    public static MembersInjector<WhistleApplication> create(MembersInjector<MultiDexApplication> applicationBase, Provider<IMSettingManager> settingManagerProvider, Provider<SharedPrefsHolder> sharedPrefsProvider, Provider<StatusBarManager> statusBarManagerProvider, Provider<AppListHolder> appListHolderProvider, Provider<MessageAlerter> messageAlerterProvider, Provider<NativeAppManager> nativeAppManagerProvider, Provider<ImageSelectManager> imageSelectManagerProvider, Provider<NoticeManager> noticeManagerProvider, Provider<RecentReceiverManager> recentReceiverManagerProvider, Provider<GroupManager> groupManagerProvider, Provider<StepCountManager> stepCountManagerProvider, Provider<CardDataManager> cardDataManagerProvider, Provider<CollectionManager> collectionProvider, Provider<GrowthThemeManager> growthThemeManagerProvider) {
        return new WhistleApplicationMembersInjector(applicationBase, settingManagerProvider, sharedPrefsProvider, statusBarManagerProvider, appListHolderProvider, messageAlerterProvider, nativeAppManagerProvider, imageSelectManagerProvider, noticeManagerProvider, recentReceiverManagerProvider, groupManagerProvider, stepCountManagerProvider, cardDataManagerProvider, collectionProvider, growthThemeManagerProvider);
    }

    @Override
    public final void injectMembers(WhistleApplication whistleApplication) {
        // Rejects a null target up front with a descriptive NullPointerException instead of
        // failing on the first field write.
        if (whistleApplication == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members go first, so the subclass fields are set on an object whose inherited
        // state is already injected.
        this.applicationBase.injectMembers(whistleApplication);
        // Each get() may construct an object whose factory reads WhistleApplication.getInstance(),
        // as the settings, step-count and image-select factories do, so that static instance must
        // be set before this pass. Fields are assigned in the order listed; if a provider throws,
        // as the image-select one does on a null result, the fields after it stay unset.
        whistleApplication.imSettingManager = this.settingManagerProvider.get();
        whistleApplication.statusBarManager = this.statusBarManagerProvider.get();
        whistleApplication.sessionManager = this.appListHolderProvider.get();
        whistleApplication.loginManager = this.messageAlerterProvider.get();
        whistleApplication.nativeAppManager = this.nativeAppManagerProvider.get();
        whistleApplication.activityListener = this.imageSelectManagerProvider.get();
        whistleApplication.noticeManager = this.noticeManagerProvider.get();
        whistleApplication.notificationManager = this.recentReceiverManagerProvider.get();
        whistleApplication.groupManager = this.groupManagerProvider.get();
        whistleApplication.stepCounterManager = this.stepCountManagerProvider.get();
        whistleApplication.databaseManager = this.cardDataManagerProvider.get();
        whistleApplication.sharedStateManager = this.collectionManagerProvider.get();
        whistleApplication.cloudManager = this.growthThemeManagerProvider.get();
    }

    private WhistleApplicationMembersInjector(MembersInjector<MultiDexApplication> applicationBase, Provider<IMSettingManager> settingManagerProvider, Provider<SharedPrefsHolder> sharedPrefsProvider, Provider<StatusBarManager> statusBarManagerProvider, Provider<AppListHolder> appListHolderProvider, Provider<MessageAlerter> messageAlerterProvider, Provider<NativeAppManager> nativeAppManagerProvider, Provider<ImageSelectManager> imageSelectManagerProvider, Provider<NoticeManager> noticeManagerProvider, Provider<RecentReceiverManager> recentReceiverManagerProvider, Provider<GroupManager> groupManagerProvider, Provider<StepCountManager> stepCountManagerProvider, Provider<CardDataManager> cardDataManagerProvider, Provider<CollectionManager> collectionProvider, Provider<GrowthThemeManager> growthThemeManagerProvider) {
        // Each assert is checked only when Java assertions are enabled; with them off, a null
        // provider is stored anyway and fails later, when get() is called on it.
        assert applicationBase != null;
        this.applicationBase = applicationBase;
        assert settingManagerProvider != null;
        this.settingManagerProvider = settingManagerProvider;
        assert sharedPrefsProvider != null;
        this.sharedPrefsProvider = sharedPrefsProvider;
        assert statusBarManagerProvider != null;
        this.statusBarManagerProvider = statusBarManagerProvider;
        assert appListHolderProvider != null;
        this.appListHolderProvider = appListHolderProvider;
        assert messageAlerterProvider != null;
        this.messageAlerterProvider = messageAlerterProvider;
        assert nativeAppManagerProvider != null;
        this.nativeAppManagerProvider = nativeAppManagerProvider;
        assert imageSelectManagerProvider != null;
        this.imageSelectManagerProvider = imageSelectManagerProvider;
        assert noticeManagerProvider != null;
        this.noticeManagerProvider = noticeManagerProvider;
        assert recentReceiverManagerProvider != null;
        this.recentReceiverManagerProvider = recentReceiverManagerProvider;
        assert groupManagerProvider != null;
        this.groupManagerProvider = groupManagerProvider;
        assert stepCountManagerProvider != null;
        this.stepCountManagerProvider = stepCountManagerProvider;
        assert cardDataManagerProvider != null;
        this.cardDataManagerProvider = cardDataManagerProvider;
        assert collectionProvider != null;
        this.collectionManagerProvider = collectionProvider;
        assert growthThemeManagerProvider != null;
        this.growthThemeManagerProvider = growthThemeManagerProvider;
    }
}
