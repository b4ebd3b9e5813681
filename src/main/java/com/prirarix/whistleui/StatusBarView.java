/*
 * Plain View used as a coloured strip behind the translucent status bar; StatusBarUtils finds it
 * by TAG, which is the class's simple name.
 */
package com.prirarix.whistleui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Need to set tag to StatusBarView.TAG
 */
public class StatusBarView extends View {
    public static final String TAG = StatusBarView.class.getSimpleName();

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }

}
