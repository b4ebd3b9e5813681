/*
 * Shows short messages in a custom toast layout placed near the bottom centre of the screen. A
 * single CenterToast is created lazily and shared by all callers: makeText writes new text into it
 * and resets the duration to short, and makeTextFromRes resolves a string resource and shows it at
 * once. Because the instance is shared, a later makeText call replaces the text of a toast that
 * may still be on screen.
 */
package com.prirarix.whistleui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class CenterToast extends Toast {
    private TextView textView = null;
    private static CenterToast instance;

    private CenterToast(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        textView = view.findViewById(R.id.text);
        setView(view);
        // The vertical offset is 92 dp converted to pixels, so at density 2.0 the toast sits 184
        // px above the bottom edge.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (92 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Double-checked locking: the view is inflated with the context of the first caller only, and
     * contexts passed on later calls are not used here.
     */
    private static CenterToast getInstance(Context context) {
        if (instance == null) {
            synchronized (CenterToast.class) {
                if (instance == null) {
                    instance = new CenterToast(context);
                }
            }
        }
        return instance;
    }

    public static CenterToast makeText(Context context, CharSequence text) {
        CenterToast toast = getInstance(context);
        toast.textView.setText(text);
        toast.setDuration(LENGTH_SHORT);
        return toast;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setText(CharSequence moemoe) {
        textView.setText(moemoe);
    }

    @Override
    public void setText(int resId) {
        textView.setText(resId);
    }

    public static void makeTextFromRes(Context context, int resId) {
        String text = context.getString(resId);
        makeText(context, text).show();
    }
}
