/*
 * Runnable that, when run, passes its fragment to the static TypeSelectFragment.restoreState.
 */
package com.prirarix.fileselector.ui;

final class RestoreCrumbsTask implements Runnable {
    final TypeSelectFragment fragment;

    RestoreCrumbsTask(TypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TypeSelectFragment.restoreState(this.fragment);
    }
}
