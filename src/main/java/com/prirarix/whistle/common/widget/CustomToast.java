/*
 * Shows short messages through one shared toast built on a custom layout, placed bottom-centre and
 * 92dp above the edge. Every static helper rewrites the text and duration of that single instance
 * and returns it, so later calls reuse the same object instead of creating new toasts.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;

public final class CustomToast extends Toast {
    /**
     * Created once at class load from the application context, so callers need no live Activity;
     * every create method returns this object.
     */
    private static CustomToast cachedToast = new CustomToast(WhistleApplication.getInstance());
    private TextView messageView = null;

    public CustomToast(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.poast, null);
        this.messageView = (TextView) view.findViewById(R.id.text);
        this.setView(view);

        // The vertical offset is 92dp converted to pixels: at density 2.0 it is 184 px, and at 3.0
        // it is 276 px.
        this.setGravity(
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                (int) (92 * context.getResources().getDisplayMetrics().density));
    }

    public static CustomToast createWithResource(Context context, int resId, int duration) {
        return createWithText(context.getString(resId), duration);
    }

    public static CustomToast createWithText(CharSequence text, int duration) {
        cachedToast.setText(text);
        cachedToast.setDuration(duration);
        return cachedToast;
    }
    
    @Override
    public final void show() {
        super.show();
    }
    public static void showNetworkUnavailable(Context context){
        createWithResource(context, R.string.network_Unavailable, 0).show();
    }
    /**
     * Text is written into the inflated layout's TextView, which the shared instance keeps for
     * every later message.
     */
    @Override
    public final void setText(CharSequence text) {
        this.messageView.setText(text);
    }

    @Override
    public final void setText(int resId) {
        this.messageView.setText(resId);
    }
    
public static void showText(String text){
    createWithText(text, 0).show();
}
public static void showResource(Context context, int resId){
    createWithResource(context, resId, 0).show();
}
}
