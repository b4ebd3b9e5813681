/*
 * Shows the fragment at the selected tab index.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.SingleSelectLayout;

/** 通知页标签切换：显示所选标签对应的列表（收到、发出、收藏）。 */
final class NoticeTabSelectListener implements SingleSelectLayout.OnSelectChangeListener {
    final NoticeTabFragment owner;

    NoticeTabSelectListener(NoticeTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelectChanged(int position, int lastIndexed) {
        // An index outside the list, such as -1, is ignored; lastIndexed is not used.
        if (position >= 0 && position < owner.fragments.size()) {
            owner.switchTo(owner.fragments.get(position));
        }
    }
}
