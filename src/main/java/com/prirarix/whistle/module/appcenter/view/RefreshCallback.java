package com.prirarix.whistle.module.appcenter.view;

final class RefreshCallback implements BackPressNotifier.OnBackListener {
    final AppCenterFragment fragment;

    RefreshCallback(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBack() {
        fragment.setSearchMode(false);
    }
}
