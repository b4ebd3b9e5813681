// Stand-in for EaseUI's EaseUI: holds the application context, the notifier, and the providers the app gives it
// (notification settings and user profiles), and starts the chat client.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private Context appContext;
    private EaseNotifier notifier;
    private EaseSettingsProvider settingsProvider;
    private EaseUserProfileProvider userProfileProvider;

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return instance;
    }

    // a new application (a new process) starts with a new notifier and providers
    public synchronized boolean init(Context context) {
        Context application = context.getApplicationContext();
        if (application == appContext) {
            return false;
        }
        appContext = application;
        notifier = new EaseNotifier(application);
        settingsProvider = null;
        userProfileProvider = null;
        EMClient.getInstance().init(application);
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }
}
