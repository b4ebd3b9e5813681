/*
 * Holds a private SharedPreferences reference that starts out null.
 */
package com.prirarix.whistle.common.manager;

import android.content.SharedPreferences;

public final class SharedPrefsHolder {
    private SharedPreferences preferences = null;
}
