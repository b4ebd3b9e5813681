/*
 * Close-button handler for the 80018 dialog raised by StudentNumberCallback; it finishes the
 * activity hosting the recovery page, with clicks throttled by the base class.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class StudentFinishClickListener extends ThrottledClickListener {
    final StudentNumberCallback parent;

    StudentFinishClickListener(StudentNumberCallback parent) {
        super(500);
        this.parent = parent;
    }

    @Override
    public final void onThrottledClick(View paramView) {
        parent.page.activity.finish();
    }
}
