// Stand-in for the Hyphenate chat SDK 3.x EMClient: the client of an in-memory chat service that lives in this
// process. Accounts are registered with createAccount; one user is logged in at a time.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> nicks = new ConcurrentHashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMOptions options = new EMOptions();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;
    private Context appContext;

    public static EMClient getInstance() {
        return instance;
    }

    // a new application is a new process of the app: the listeners of the previous one are gone, so are the
    // messages that the service in it held (its accounts and groups are registered anew, the same), and its
    // session goes on only with auto-login and when the app's data still holds it (a fresh install holds none)
    public synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        if (application != appContext) {
            appContext = application;
            connectionListeners.clear();
            chatManager.listeners.clear();
            synchronized (chatManager) {
                chatManager.stores.clear();
                chatManager.offlineMessages.clear();
            }
            if (!options.getAutoLogin() || currentUser == null || !currentUser.equals(session().getString("user", null))) {
                logout(false);
            }
        }
    }

    private android.content.SharedPreferences session() {
        return appContext.getSharedPreferences("em_session", Context.MODE_PRIVATE);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMOptions getOptions() {
        return options;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    // user names are case-insensitive and kept in lower case
    public void createAccount(String username, String password) throws HyphenateException {
        if (passwords.putIfAbsent(username.toLowerCase(), password) != null) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user " + username + " exists");
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        String name = username == null ? "" : username.toLowerCase();
        String saved = passwords.get(name);
        if (currentUser != null) {
            callback.onError(EMError.USER_ALREADY_LOGIN, "user " + currentUser + " is logged in");
        } else if (saved == null) {
            callback.onError(EMError.USER_NOT_FOUND, "user " + username + " not found");
        } else if (!saved.equals(password)) {
            callback.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong password");
        } else {
            currentUser = name;
            if (appContext != null) {
                session().edit().putString("user", name).commit();
            }
            callback.onSuccess();
            for (EMConnectionListener listener : connectionListeners) {
                listener.onConnected();
            }
            chatManager.deliverOfflineMessages(name);
        }
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
        if (appContext != null) {
            session().edit().remove("user").commit();
        }
        groupManager.knownGroupIds.clear();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        String user = currentUser;
        if (user == null || nick == null) {
            return false;
        }
        nicks.put(user, nick);
        return true;
    }
}
