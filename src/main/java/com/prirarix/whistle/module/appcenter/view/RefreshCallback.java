/*
 * When the search fragment reports back, this takes the app center fragment out of search mode via
 * setSearchMode(false).
 */
package com.prirarix.whistle.module.appcenter.view;

final class RefreshCallback implements AppSearchFragment2.OnBackListener {
    final AppCenterFragment fragment;

    RefreshCallback(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBack() {
        fragment.setSearchMode(false);
    }
}
