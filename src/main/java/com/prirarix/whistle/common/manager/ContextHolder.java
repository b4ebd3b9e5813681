/*
 * Wraps an Android Context in a public field that callers can reassign.
 */
package com.prirarix.whistle.common.manager;

import android.content.Context;

public final class ContextHolder {
    public Context context = null;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
