/*
 * Finishes the preview fragment's activity on tap, but only while the fragment's finishOnTap flag
 * is set; otherwise the click does nothing.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;

/**
 * 点击事件
 */
final class FinishOnClickListener2 implements View.OnClickListener {
    final PhotoPreviewFragment fragment;

    FinishOnClickListener2(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.finishOnTap) {
            this.fragment.activity.finish();
        }
    }
}
