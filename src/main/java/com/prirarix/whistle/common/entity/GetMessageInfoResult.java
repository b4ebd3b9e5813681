/*
 * Wraps the list of notices returned by a message-info request.
 */
package com.prirarix.whistle.common.entity;

import java.util.List;

public class GetMessageInfoResult {

    private List<NoticeBean> msg_info;

    public List<NoticeBean> getMsg_info() {
        return msg_info;
    }
}
