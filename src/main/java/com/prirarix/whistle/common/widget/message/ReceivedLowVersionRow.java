/*
 * Row that always inflates the received-message layout and shows the fixed
 * chat_default_low_version string in place of the message's content.
 */
package com.prirarix.whistle.common.widget.message;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.R;

public final class ReceivedLowVersionRow extends ChatRow {
    private TextView contentView;

    public ReceivedLowVersionRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    protected final void onInflatView() {
        inflater.inflate(R.layout.ease_row_received_message_ws, this);
    }

    protected final void onFindViewById() {
        contentView = ((TextView) findViewById(R.id.tv_chatcontent));
    }

    public final void onSetUpView() {
        contentView.setText(R.string.chat_default_low_version);
    }

    /**
     * An update refreshes the whole list through the adapter rather than this row alone.
     */
    protected final void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Taps on the bubble are ignored.
     */
    protected final void onBubbleClick() {
    }

}
