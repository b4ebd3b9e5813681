/*
 * Handles the second toggle. It stores the checked state as the activity's authoritativeFlag and
 * as PublishState.required, then refreshes the advance-selection display with both flags.
 */
package com.prirarix.whistle.common.widget;

import com.zcw.togglebutton.ToggleButton;

/**
 * 开关切换时同步 authoritativeFlag
 */
public final class ToggleStateListener implements ToggleButton.a {
    final PublishState state;

    public ToggleStateListener(PublishState state) {
        this.state = state;
    }

    @Override
    public final void a(boolean checked) {
        PublishState state = this.state;
        // The flag is stored as an int: 1 when checked and 0 when not.
        int i = checked?1:0;
        this.state.activity.authoritativeFlag = i;
        this.state.required = checked;
        this.state.activity.setAdvanceSelected(state.checked, state.required);
    }
}
