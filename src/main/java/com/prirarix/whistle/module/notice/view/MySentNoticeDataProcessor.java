/*
 * Converts the server's list of the user's sent notices into NoticeBean records, replaces the
 * locally stored sent notices with them, and hands the first page to the list.
 * MySentNoticeFragment builds it with the raw list. run() reads the notice manager's cache, lets
 * the fragment sort the result, rewrites the database and sets fragment.loadedCount. It then posts
 * a MySentNoticeUiUpdater through app.mainHandler, so the list view itself is only touched by that
 * posted runnable.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.MySendNoticeBean;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.CollectionUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MySentNoticeDataProcessor implements Runnable
{

    /**
     * Loosely typed list; run() casts each element to MySendNoticeBean.
     */
    final List notices;
    final MySentNoticeFragment fragment;

    public void run(){
        // Local notices keyed by msg_id. They are used below only to carry over msg_content, which
        // this conversion does not copy from the server bean.
        Map<String, NoticeBean> cachedNotices = fragment.app.noticeManager.getMessageMap();
        List<NoticeBean> noticeList = new ArrayList<>();
        for (MySendNoticeBean mysendnoticebean : (List<MySendNoticeBean>) notices)
        {
            String title = mysendnoticebean.getTitle();
            try
            {
                // Titles arrive URL-encoded. If decoding throws, the undecoded title is kept.
                title = URLDecoder.decode(title);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            mysendnoticebean.setTitle(title);
            // Server times are in seconds; multiplying by 1000 gives milliseconds, e.g. 5 becomes
            // 5000. The source bean itself is changed, so the same list must not be processed
            // twice.
            mysendnoticebean.setCreate_time(mysendnoticebean.getCreate_time() * 1000L);
            mysendnoticebean.setSend_time(mysendnoticebean.getSend_time() * 1000L);
            NoticeBean noticeBean = new NoticeBean();
            noticeBean.setMsg_id(mysendnoticebean.getMsg_id());
            noticeBean.setSend_time(mysendnoticebean.getSend_time());
            noticeBean.setCreate_time(mysendnoticebean.getCreate_time());
            noticeBean.setIsSendFlag(mysendnoticebean.getIsSendFlag());
            noticeBean.setTitle(mysendnoticebean.getTitle());
            noticeBean.setIsCancel(mysendnoticebean.getIsCancel());
            noticeBean.setMsg_type(mysendnoticebean.getMsg_type());
            noticeBean.setSend_uid(mysendnoticebean.getSend_uid());
            noticeBean.setIs_receipt(mysendnoticebean.getIs_receipt());
            noticeBean.setIs_authoritative(mysendnoticebean.getIs_authoritative());
            // -1 stands for no unread count. Otherwise only the first UnreadState entry's count is
            // used.
            int i = -1;
            if(!CollectionUtils.isEmpty(mysendnoticebean.getUnRead()) && mysendnoticebean.getUnRead().get(0) != null)
                i = ((MySendNoticeBean.UnreadState)mysendnoticebean.getUnRead().get(0)).getCount();
            MsgReadState readState = new MsgReadState();
            readState.setUnread_count(i);
            readState.setReceipted_count(mysendnoticebean.getReceipted_count());
            readState.setUnreceipt_count(mysendnoticebean.getUnreceipt_count());
            // Stamped with the local clock in milliseconds, not with a server time.
            readState.setUpdate_time(System.currentTimeMillis());
            noticeBean.setReadState(readState);
            try
            {
                // Receipt options are also URL-encoded. If decoding fails, receipt_opt_json stays
                // unset on the new bean.
                noticeBean.setReceipt_opt_json(URLDecoder.decode(mysendnoticebean.getReceipt_opt_json()));
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            noticeList.add(noticeBean);
            // The content is copied after the bean was added to the list. It still shows up there,
            // because the list holds the same object.
            NoticeBean cachedNotice = cachedNotices.get(mysendnoticebean.getMsg_id());
            if(cachedNotice != null)
                noticeBean.setMsg_content(cachedNotice.getMsg_content());
        }

        // Sorting comes before saving and paging, so the first page is cut from the sorted order.
        fragment.sortNotices(noticeList);
        // Every stored sent notice is deleted before the save, so the database ends up holding
        // only this server list. Notices missing from the response disappear locally.
        fragment.app.noticeManager.noticeDatabase.deleteAllMySends();
        fragment.app.noticeManager.saveNotices(noticeList);
        // Counts all converted notices, not just the page that is shown.
        fragment.loadedCount = noticeList.size();
        List pageNotices = new ArrayList<>();
        // Take at most pageSize items: with 25 notices and pageSize 10, the first 10 are shown.
        if(noticeList.size() > fragment.pageSize)
            pageNotices.addAll(noticeList.subList(0, fragment.pageSize));
        else
            pageNotices.addAll(noticeList);
        // The full list goes along for its size; the page list is what gets displayed.
        fragment.app.mainHandler.post(new MySentNoticeUiUpdater(this, noticeList, pageNotices));
    }

    MySentNoticeDataProcessor(MySentNoticeFragment mySentNoticeFragment, List list)
    {
        super();
        fragment = mySentNoticeFragment;
        notices = list;
    }
}
