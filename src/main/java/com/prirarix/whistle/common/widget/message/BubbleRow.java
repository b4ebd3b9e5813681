/*
 * Base for message rows with attachments. onUpdateView refreshes by notifying the whole adapter,
 * so the list rebinds its visible rows rather than this row alone.
 */
package com.prirarix.whistle.common.widget.message;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * 带附件（图片等）的消息行：发送或下载状态变化时刷新列表
 */
public abstract class BubbleRow extends ChatRow {

    public BubbleRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }
}
