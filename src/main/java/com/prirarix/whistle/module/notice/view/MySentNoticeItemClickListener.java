/*
 * Opens SendedNoticeDetailActivity for a tapped sent-notice row, passing the row's NoticeBean as
 * JSON together with an isMine flag set to true.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.Map;

/**
 * ListView item点击事件监听器
 */
final class MySentNoticeItemClickListener extends ThrottledClickListener {
    final MySentNoticeFragment fragment;
    /**
     * Row data map; its "msg" entry holds the NoticeBean shown in the row.
     */
    final Map noticeMap;

    MySentNoticeItemClickListener(MySentNoticeFragment mySentNoticeFragment, Map hashmap) {
        super(1000);
        this.fragment = mySentNoticeFragment;
        this.noticeMap = hashmap;
    }

    @Override
    public final void onThrottledClick(View view) {
        Intent intent = new Intent(fragment.context, SendedNoticeDetailActivity.class);
        NoticeBean noticeBean = (NoticeBean) noticeMap.get("msg");
        // The detail screen receives the bean as a Gson JSON string under the "message" key.
        intent.putExtra("message", WhistleUtils.gson.toJson(noticeBean));
        intent.putExtra("isMine", true);
        fragment.startActivity(intent);
    }
}
