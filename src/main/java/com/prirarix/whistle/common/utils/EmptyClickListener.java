/*
 * No-op listener that makes a view clickable so it swallows taps.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
