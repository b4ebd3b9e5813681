/*
 * Builds a title bar from three child panels: a left and a right panel pinned to the parent's
 * edges at full height, and a centre panel that holds the title text until setCenterView swaps it
 * out. Each side panel holds at most one view, and setLeftView and setRightView replace it
 * wholesale. Static factories make the icon, text, logo and back buttons that callers place in
 * those panels, with padding scaled by screen density.
 */
package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

/**
 * 标题栏：左边、右边各放一个视图，中间是标题（或自定义视图）
 */
public class IphoneTitleBar extends RelativeLayout {
    private final RelativeLayout leftPanel;
    private final RelativeLayout rightPanel;
    private final RelativeLayout centerPanel;
    private final TextView titleView;

    public IphoneTitleBar(Context context) {
        this(context, null);
    }

    public IphoneTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftPanel = new RelativeLayout(context);
        rightPanel = new RelativeLayout(context);
        centerPanel = new RelativeLayout(context);
        // The default centre content; setTitle always writes to this TextView.
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(getResources().getColor(R.color.title_bar_title_color));
        titleView.setSingleLine(true);
        centerPanel.addView(titleView, centered(LayoutParams.WRAP_CONTENT));
        // Side panels match the bar's height, and replace centres their child vertically inside
        // it.
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(leftPanel, left);
        addView(rightPanel, right);
        // Added after the side panels, so the centre panel draws above them wherever they overlap.
        addView(centerPanel, centered(LayoutParams.MATCH_PARENT));
    }

    /**
     * Wrap-content width centred in the parent; the caller chooses the height.
     */
    private static LayoutParams centered(int height) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(CENTER_IN_PARENT);
        return lp;
    }

    /**
     * Clears the panel first, so passing null simply empties that side.
     */
    private static void replace(RelativeLayout panel, View view) {
        panel.removeAllViews();
        if (view != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_VERTICAL);
            panel.addView(view, lp);
        }
    }

    public void setLeftView(View view) {
        replace(leftPanel, view);
    }

    public void setRightView(View view) {
        replace(rightPanel, view);
    }

    /** 用自定义视图替换中间的标题 */
    public void setCenterView(View view) {
        // This also removes the title TextView, so later setTitle calls no longer change what is
        // shown.
        centerPanel.removeAllViews();
        centerPanel.addView(view, centered(LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** 标题栏上的图标按钮 */
    public static ImageView createIconView(Context context, int drawableRes) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableRes);
        view.setScaleType(ImageView.ScaleType.CENTER);
        // The padding is 16dp on each side; at density 2.0 that is 32 pixels, and the cast drops
        // any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /** 标题栏上的图标按钮，图标旁写着它做什么 */
    public static TextView createIconView(Context context, int drawableRes, int textRes) {
        // Starts from a text button with no click listener, then shrinks the label to 10sp and
        // sets the icon to the left of the text with a 2dp gap.
        TextView view = createTextButton(context, textRes, null);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setCompoundDrawablePadding((int) (2 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public static ImageView createLogoView(Context context, int drawableRes) {
        ImageView view = createIconView(context, drawableRes);
        // Same as a plain icon view, but not clickable, so it shows a logo rather than acting as a
        // button.
        view.setClickable(false);
        return view;
    }

    public static TextView createTextButton(Context context, int textRes, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A colour state list, so the text colour follows the view's pressed and enabled states.
        view.setTextColor(context.getResources().getColorStateList(R.color.title_bar_right_text_color_sel));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(listener);
        return view;
    }

    /** 返回按钮：点击关闭所在的Activity */
    public static TextView createBackView(Activity activity) {
        // Back arrow with the back_to label; FinishOnClickListener keeps the activity and is what
        // closes it.
        TextView view = createIconView(activity, R.drawable.front_back_sel, R.string.back_to);
        view.setOnClickListener(new FinishOnClickListener(activity));
        return view;
    }
}
