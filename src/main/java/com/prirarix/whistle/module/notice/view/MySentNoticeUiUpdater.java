/*
 * Last step of MySentNoticeDataProcessor, posted to the main handler: it empties the fragment's
 * row list and shows the new first page.
 */
package com.prirarix.whistle.module.notice.view;

import java.util.List;

final class MySentNoticeUiUpdater implements Runnable
{

    final List pageNotices;
    final List notices;
    final MySentNoticeDataProcessor processor;

    MySentNoticeUiUpdater(MySentNoticeDataProcessor mysentnoticedataprocessor, List list, List list1)
    {
        super();
        processor = mysentnoticedataprocessor;
        notices = list;
        pageNotices = list1;
    }

    public void run()
    {
        // Clearing first keeps old rows from mixing with the fresh page. The count passed is the
        // full list size, not the page size.
        processor.fragment.notices.clear();
        processor.fragment.onNoticesLoaded(notices.size(), pageNotices);
    }
}
