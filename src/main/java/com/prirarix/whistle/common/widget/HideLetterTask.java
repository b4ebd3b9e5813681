/*
 * Runnable that dismisses the BladeView's popup only if one exists and is still showing; otherwise
 * it does nothing.
 */
package com.prirarix.whistle.common.widget;

/**
 * 松手一会儿后隐藏中间显示的字母
 */
final class HideLetterTask implements Runnable {
    final BladeView view;

    HideLetterTask(BladeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.popup != null && view.popup.isShowing()) {
            view.popup.dismiss();
        }
    }
}
