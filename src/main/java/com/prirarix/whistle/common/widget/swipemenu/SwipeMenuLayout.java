/*
 * Row container that places the caller's content view and a horizontal strip of menu buttons side
 * by side. offset is how far the content is pushed left. The menu sits flush against the content's
 * right edge, so it slides into view as offset grows. Button clicks go back to the list view
 * together with the tapped item.
 */
package com.prirarix.whistle.common.widget.swipemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行：内容视图，右侧隐藏着菜单按钮；横向偏移offset时菜单露出
 */
final class SwipeMenuLayout extends ViewGroup implements View.OnClickListener {
    final View contentView;
    final LinearLayout menuView;
    final SwipeMenu menu;
    final SwipeMenuListView listView;
    int position;
    int offset;

    SwipeMenuLayout(View contentView, SwipeMenu menu, SwipeMenuListView listView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menu = menu;
        this.listView = listView;
        Context context = getContext();
        menuView = new LinearLayout(context);
        for (SwipeMenuItem item : menu.items) {
            LinearLayout button = new LinearLayout(context);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(item.background);
            if (item.icon != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.icon);
                button.addView(icon);
            }
            if (item.title != null) {
                TextView title = new TextView(context);
                title.setText(item.title);
                title.setTextSize(item.titleSize);
                title.setTextColor(item.titleColor);
                title.setGravity(Gravity.CENTER);
                button.addView(title);
            }
            // The item is stored as the tag so the shared click handler knows which button was
            // hit.
            button.setTag(item);
            button.setOnClickListener(this);
            // Each button gets exactly its item width and the full row height.
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(contentView);
        addView(menuView);
    }

    int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.items) {
            width += item.width;
        }
        return width;
    }

    /** 设置菜单露出的宽度（0到菜单宽度之间） */
    void setOffset(int value) {
        // The value is clamped to 0..menu width: with a 200 px menu, 300 becomes 200 and -50
        // becomes 0.
        offset = Math.max(0, Math.min(getMenuWidth(), value));
        requestLayout();
        invalidate();
    }

    @Override
    public void onClick(View v) {
        listView.onMenuItemClick(this, (SwipeMenuItem) v.getTag());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // The content sets the row height. A fixed positive height in its layout params is
        // honoured; otherwise it measures freely, and the menu is then forced to that height.
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(widthMeasureSpec, heightSpec);
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        // Example: width 720, a 200 px menu and offset 200 put the content at -200..520 and the
        // menu at 520..720. At offset 0 the menu lies just past the right edge.
        contentView.layout(-offset, 0, width - offset, contentView.getMeasuredHeight());
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }
}
