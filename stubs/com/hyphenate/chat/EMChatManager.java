// Stand-in for the Hyphenate chat SDK 3.x EMChatManager: the conversations of the in-memory chat service. Each user
// has a store of conversations; a sent message is stored in the sender's conversation and a copy of it in each
// recipient's. A recipient who is not logged in gets the copies through the message listeners at the next login.
package com.hyphenate.chat;

import android.graphics.Bitmap;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.util.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final int THUMBNAIL_SIZE = 360;

    final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    final Map<String, List<EMMessage>> offlineMessages = new HashMap<>();
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    private synchronized Map<String, EMConversation> store(String user) {
        String key = user == null ? "" : user;
        Map<String, EMConversation> store = stores.get(key);
        if (store == null) {
            store = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
            stores.put(key, store);
        }
        return store;
    }

    private static String currentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public EMConversation getConversation(String id) {
        return store(currentUser()).get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(currentUser(), id, type, createIfNotExists);
    }

    private EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> store = store(user);
        synchronized (store) {
            EMConversation conversation = store.get(id);
            if (conversation == null && create) {
                conversation = new EMConversation(id, type);
                store.put(id, conversation);
            }
            return conversation;
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        return store(currentUser());
    }

    // the conversations are kept in memory: there is nothing to read in
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        // The deleteMessages flag is ignored: the conversation just leaves the user's in-memory
        // store, whereas Hyphenate also removes its messages from the local database when the flag
        // is true.
        return store(currentUser()).remove(id) != null;
    }

    private static EMConversation.EMConversationType typeOf(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }

    /**
     * All of this runs on the calling thread, so the callback and onMessageChanged fire before
     * sendMessage returns; Hyphenate sends in the background and reports later.
     */
    public void sendMessage(EMMessage message) {
        String me = currentUser();
        message.status = EMMessage.Status.INPROGRESS;
        message.from = me;
        conversation(me, message.getUserName(), typeOf(message), true).addMessage(message);
        if (me == null) {
            fail(message, EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        List<String> recipients = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().groups.get(message.getTo());
            if (group == null || !group.members.contains(me)) {
                fail(message, EMError.GROUP_NOT_JOINED, "not a member of group " + message.getTo());
                return;
            }
            for (String member : group.members) {
                if (!member.equals(me)) {
                    recipients.add(member);
                }
            }
        } else {
            recipients.add(message.getTo());
        }
        if (message.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody body = (EMFileMessageBody) message.getBody();
            if (!new File(body.localUrl).isFile()) {
                fail(message, EMError.FILE_NOT_FOUND, "file not found: " + body.localUrl);
                return;
            }
            // Nothing is uploaded: the remote url is the local path and the secret is the message
            // id.
            body.remoteUrl = body.localUrl;
            body.secret = message.getMsgId();
        }
        message.status = EMMessage.Status.SUCCESS;
        for (String recipient : recipients) {
            deliver(message.copyForRecipient(), recipient);
        }
        if (message.callback != null) {
            message.callback.onSuccess();
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageChanged(message, message.status);
        }
    }

    private void fail(EMMessage message, int code, String error) {
        message.status = EMMessage.Status.FAIL;
        if (message.callback != null) {
            message.callback.onError(code, error);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageChanged(message, message.status);
        }
    }

    private void deliver(EMMessage message, String recipient) {
        if (message.getBody() instanceof EMImageMessageBody) {
            downloadThumbnail(message);
        }
        conversation(recipient, message.getUserName(), typeOf(message), true).addMessage(message);
        if (recipient.equals(currentUser())) {
            List<EMMessage> received = new ArrayList<>();
            received.add(message);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(received);
            }
        } else {
            synchronized (offlineMessages) {
                List<EMMessage> queue = offlineMessages.get(recipient);
                if (queue == null) {
                    queue = new ArrayList<>();
                    offlineMessages.put(recipient, queue);
                }
                queue.add(message);
            }
        }
    }

    // hands the messages that came while the user was away to the listeners
    void deliverOfflineMessages(String user) {
        List<EMMessage> received;
        synchronized (offlineMessages) {
            received = offlineMessages.remove(user);
        }
        if (received != null) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(received);
            }
        }
    }

    // the recipient reports that it has read the message: both copies are marked acknowledged
    public void ackMessageRead(String to, String msgId) {
        EMConversation mine = getConversation(to);
        EMMessage message = mine == null ? null : mine.findMessage(msgId);
        if (message != null) {
            message.acked = true;
            String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : currentUser();
            EMConversation theirs = conversation(message.getFrom(), id, typeOf(message), false);
            EMMessage sent = theirs == null ? null : theirs.findMessage(msgId);
            if (sent != null) {
                // Only the flag changes; the sender's listeners get no onMessageReadAckReceived
                // call as they would from Hyphenate.
                sent.acked = true;
            }
        }
    }

    // makes the thumbnail of a picture from the picture kept by the service
    public void downloadThumbnail(EMMessage message) {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        body.thumbnailDownloadStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
        // The thumbnail is scaled from the file on this machine on the calling thread, where
        // Hyphenate downloads it from the server in the background.
        Bitmap bitmap = ImageUtils.decodeScaleImage(body.remoteUrl, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        boolean saved = false;
        if (bitmap != null) {
            try (OutputStream out = new FileOutputStream(body.thumbnailLocalPath)) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        body.thumbnailDownloadStatus = saved ? EMFileMessageBody.EMDownloadStatus.SUCCESSED
                : EMFileMessageBody.EMDownloadStatus.FAILED;
        if (message.callback != null) {
            if (saved) {
                message.callback.onSuccess();
            } else {
                message.callback.onError(EMError.FILE_NOT_FOUND, "cannot make thumbnail of " + body.remoteUrl);
            }
        }
    }

    // copies a file kept by the service (its remote url is its path on this machine) to localFilePath in the
    // background, reporting the percentage done; the service's files are read without the share secret of the headers
    public void downloadFile(final String remoteUrl, final String localFilePath, Map<String, String> headers, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File source = new File(remoteUrl);
                File target = new File(localFilePath);
                target.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        callback.onProgress((int) (done * 100 / source.length()), null);
                    }
                } catch (IOException e) {
                    callback.onError(EMError.FILE_NOT_FOUND, e.getMessage());
                    return;
                }
                callback.onSuccess();
            }
        }).start();
    }
}
