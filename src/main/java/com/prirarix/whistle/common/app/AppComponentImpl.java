/*
 * Assembles the application's object graph and injects it into WhistleApplication. The Builder
 * settles on an AppModule. The private constructor turns that module and the application provider
 * into one provider per manager, then wraps them all in a WhistleApplicationMembersInjector, which
 * onApplicationCreated runs against the live application. The providers are created before the
 * injector because the injector keeps the references it is handed, so a provider assigned
 * afterwards would never reach it. Only the setting-manager provider caches its result; the other
 * providers may build or look up an object on each get().
 */
package com.prirarix.whistle.common.app;

import android.support.multidex.MultiDexApplication;

import com.prirarix.whistle.common.manager.AppListHolder;
import com.prirarix.whistle.common.manager.AppListHolder_Factory;
import com.prirarix.whistle.common.manager.CardDataManager;
import com.prirarix.whistle.common.manager.CollectionManager;
import com.prirarix.whistle.common.manager.GroupManager;
import com.prirarix.whistle.common.manager.GroupManagerFactory;
import com.prirarix.whistle.common.manager.GrowthThemeManager;
import com.prirarix.whistle.common.manager.HomePageManager_Factory;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.manager.MessageAlerter;
import com.prirarix.whistle.common.manager.MessageAlerterFactory;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.manager.NativeAppManagerFactory;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.manager.RecentReceiverManager;
import com.prirarix.whistle.common.manager.RecentReceiverManager_Factory;
import com.prirarix.whistle.common.manager.StatusBarManager;
import com.prirarix.whistle.common.manager.StatusBarManagerFactory;
import com.prirarix.whistle.common.manager.StepCountManager;
import com.prirarix.whistle.common.manager.UnreadManagerFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
    /**
     * Set once in the constructor; after that only the members injector, which holds these same
     * provider references, reads them.
     */
    private Provider<IMSettingManager> settingManagerProvider;
    private Provider<StatusBarManager> statusBarManagerProvider;
    private MembersInjector<WhistleApplication> whistleApplicationMembersInjector;
    private Provider<WhistleApplication> applicationProvider;
    private Provider<AppListHolder> appListHolderProvider;
    private Provider<MessageAlerter> messageAlerterProvider;
    private Provider<NativeAppManager> nativeAppManagerProvider;
    private Provider<ImageSelectManager> imageSelectManagerProvider;
    private Provider<NoticeManager> noticeManagerProvider;
    private Provider<RecentReceiverManager> recentReceiverManagerProvider;
    private Provider<GroupManager> groupManagerProvider;
    private Provider<StepCountManager> stepCountManagerProvider;
    private Provider<CardDataManager> cardDataManagerProvider;
    private Provider<CollectionManager> collectionManagerProvider;
    private Provider<GrowthThemeManager> growthThemeManagerProvider;

    /**
     * Fills the application's manager fields by calling get() on each wired provider. A second
     * call runs the providers again: the setting manager comes back as the same cached object,
     * while the step-count provider constructs a fresh instance.
     */
    @Override
    public final void onApplicationCreated(WhistleApplication whistleApplication) {
        this.whistleApplicationMembersInjector.injectMembers(whistleApplication);
    }

    /**
     * Entry point for creating the component; the Builder constructor is private, so this is the
     * only way to get one from outside.
     */
    public static Builder builder() {
        return new Builder();
    }

    private AppComponentImpl(Builder builder) {
        // Only build() calls this constructor, and it passes itself, so builder is non-null here;
        // the assertion is checked only when Java assertions are enabled.
        assert builder != null;
        // DoubleCheck memoizes the factory: the first get() creates the IMSettingManager, and
        // every later get() on this component returns that same instance, so the factory's debug
        // log appears once per component.
        this.settingManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationModuleSettingManagerFactory.create(builder.module));
        // A no-op members injector is passed, so nothing is injected into the StatusBarManager's
        // own fields after it is built.
        this.statusBarManagerProvider = StatusBarManagerFactory.create(
                (MembersInjector<StatusBarManager>) (MembersInjector) MembersInjectors.noOp());
        // Created before the providers on the following lines because each of them is handed this
        // provider to obtain the application from.
        this.applicationProvider = ProvideApplicationFactory.create(builder.module);
        this.appListHolderProvider = AppListHolder_Factory.create(this.applicationProvider);
        this.messageAlerterProvider = MessageAlerterFactory.create(this.applicationProvider);
        this.nativeAppManagerProvider = NativeAppManagerFactory.create(this.applicationProvider);
        this.imageSelectManagerProvider = ApplicationModuleManagerFactory.create(builder.module);
        this.noticeManagerProvider = UnreadManagerFactory.create(this.applicationProvider);
        this.recentReceiverManagerProvider = RecentReceiverManager_Factory.create(this.applicationProvider);
        this.groupManagerProvider = GroupManagerFactory.create(this.applicationProvider);
        this.stepCountManagerProvider = ApplicationModuleStepCountManagerFactory.create(builder.module);
        this.cardDataManagerProvider = ProvideManagerFactory.create(builder.module);
        this.collectionManagerProvider = ProvideSingletonManagerFactory.create(builder.module);
        this.growthThemeManagerProvider = ProvideCloudManagerFactory.create(builder.module);
        // Built last so it can capture every provider above; the base-class injector is a no-op,
        // so no fields declared on MultiDexApplication get injected.
        this.whistleApplicationMembersInjector =
                WhistleApplicationMembersInjector.create(
                        (MembersInjector<MultiDexApplication>) (MembersInjector) MembersInjectors.noOp(),
                        this.settingManagerProvider,
                        HomePageManager_Factory.create(),
                        this.statusBarManagerProvider, this.appListHolderProvider, this.messageAlerterProvider, this.nativeAppManagerProvider, this.imageSelectManagerProvider, this.noticeManagerProvider, this.recentReceiverManagerProvider, this.groupManagerProvider, this.stepCountManagerProvider, this.cardDataManagerProvider, this.collectionManagerProvider, this.growthThemeManagerProvider);
    }

    /**
     * Collects the optional AppModule before the component is created.
     */
    public static final class Builder {
        AppModule module;

        private Builder() {
        }

        /**
         * Optional; it returns this so calls can chain, and passing null ends up the same as never
         * calling it, because build() fills in a default.
         */
        public Builder appModule(AppModule module) {
            this.module = module;
            return this;
        }

        public AppComponent build() {
            // With no module set, a default AppModule is created so the factories receive a
            // non-null module, which their constructor assertions require.
            if (module == null) {
                module = new AppModule();
            }
            return new AppComponentImpl(this);
        }
    }
}
