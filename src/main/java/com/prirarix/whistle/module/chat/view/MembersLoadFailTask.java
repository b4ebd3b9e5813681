/*
 * Runs on the main thread after the group lookup fails. It shows a failure toast and puts the
 * loading view into state 2.
 */
package com.prirarix.whistle.module.chat.view;

final class MembersLoadFailTask implements Runnable {
    final GroupMembersCallback callback;

    MembersLoadFailTask(GroupMembersCallback pThis$1) {
        this.callback = pThis$1;
    }

    @Override
    public final void run() {
        this.callback.activity.showToast("获取群成员列表失败，请稍后重试");
        this.callback.activity.setLoadingViewState(2);
    }
}
