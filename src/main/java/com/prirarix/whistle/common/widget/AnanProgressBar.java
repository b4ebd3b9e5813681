/*
 * A centered horizontal row built in code, holding an animated loading image followed by a padded
 * grey label. Callers set the label text or colour and toggle the image. Making the image visible
 * posts a ProgressAnimationStarter carrying its AnimationDrawable onto the view's message queue.
 * showLoading pairs the wait text with the visible image. applyFooterStyle pads the row and gives
 * it list-child layout params so it can sit at the bottom of a list.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

/**
 * 转圈图标加一行文字，用作列表底部的“加载中/没有更多”或带加载状态的按钮
 */
public class AnanProgressBar extends LinearLayout {
    public final Context context;
    private final ImageView progressView;
    private final TextView labelView;

    public AnanProgressBar(Context context) {
        this(context, null);
    }

    public AnanProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.CENTER);
        progressView = new ImageView(context);
        progressView.setImageResource(R.drawable.anan_loading_anim);
        labelView = new TextView(context);
        labelView.setTextColor(getResources().getColor(R.color.text_color_50));
        // 8dp in pixels is applied on every side of the label.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        labelView.setPadding(padding, padding, padding, padding);
        addView(progressView);
        addView(labelView);
    }

    public void setLabel(int textRes) {
        labelView.setText(textRes);
    }

    public void setLabelColor(ColorStateList colors) {
        labelView.setTextColor(colors);
    }

    public void setProgressVisibility(int visibility) {
        progressView.setVisibility(visibility);
        // Only an AnimationDrawable is handed on. The start is posted instead of run inline, which
        // defers it to a later pass of the UI thread's queue.
        if (visibility == View.VISIBLE && progressView.getDrawable() instanceof AnimationDrawable) {
            post(new ProgressAnimationStarter(this, (AnimationDrawable) progressView.getDrawable()));
        }
    }

    /** 显示转圈和“请稍候” */
    public void showLoading() {
        labelView.setText(R.string.loading_wait);
        setProgressVisibility(View.VISIBLE);
    }

    /** 列表底部的样式：整行宽、上下留白 */
    public void applyFooterStyle() {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // AbsListView.LayoutParams is the params type that list children use. It gives full width
        // and wrapped height.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, -2));
    }
}
