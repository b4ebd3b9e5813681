/*
 * Push passthrough payload, of which only the message type is read.
 */
package com.prirarix.whistle.common.entity;

/**
 * 个推透传消息
 */
public class GeTuiPayload {
    private String msgType;

    public String getMsgType() {
        return msgType;
    }
}
