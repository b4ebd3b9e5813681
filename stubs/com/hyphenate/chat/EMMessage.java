// Stand-in for the Hyphenate chat SDK 3.x EMMessage: a message of the in-memory chat service, with its
// extension attributes (strings, numbers, JSON objects) and its sending status.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    /**
     * This stub has no ChatRoom chat type, unlike the SDK's ChatType.
     */
    public enum ChatType { Chat, GroupChat }

    public enum Direct { SEND, RECEIVE }

    /**
     * Only text, image and voice messages exist here, while the SDK's Type also has VIDEO,
     * LOCATION, FILE and CMD.
     */
    public enum Type { TXT, IMAGE, VOICE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis());

    String msgId;
    String from;
    String to;
    long msgTime;
    ChatType chatType = ChatType.Chat;
    Direct direct;
    Type type;
    Status status = Status.CREATE;
    EMMessageBody body;
    boolean acked;
    boolean delivered;
    boolean unread;
    Map<String, Object> attributes = new HashMap<>();
    EMCallBack callback;

    private EMMessage() {
    }

    private static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage();
        message.msgId = String.valueOf(SEQUENCE.incrementAndGet());
        message.msgTime = System.currentTimeMillis();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.direct = Direct.SEND;
        message.type = type;
        message.body = body;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(String filePath, String to) {
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(new File(filePath)), to);
    }

    // the recipient's copy of a sent message
    EMMessage copyForRecipient() {
        EMMessage message = new EMMessage();
        message.msgId = msgId;
        message.msgTime = msgTime;
        message.from = from;
        message.to = to;
        message.chatType = chatType;
        message.direct = Direct.RECEIVE;
        message.type = type;
        message.status = Status.SUCCESS;
        message.body = body.copy();
        message.unread = true;
        message.attributes = new HashMap<>(attributes);
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    // the id of the conversation that holds the message
    public String getUserName() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public Status status() {
        return status;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    /**
     * This stub has setters only for string, int and JSONObject values, while the SDK's EMMessage
     * also takes boolean, long and JSONArray values.
     */
    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    private Object attribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value == null) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + name + " not found");
        }
        return value;
    }

    // null when the attribute holds something other than a string
    public String getStringAttribute(String name) throws HyphenateException {
        Object value = attribute(name);
        return value instanceof String ? (String) value : null;
    }

    public JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        Object value = attribute(name);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        try {
            return new JSONObject(value.toString());
        } catch (JSONException e) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + name + " is not a JSON object");
        }
    }
}
