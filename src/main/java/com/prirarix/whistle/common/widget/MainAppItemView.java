/*
 * Builds in code one horizontal row of four equal-width cells, one for each id in itemIds. Each
 * cell is a RelativeLayout with a 44 dp icon centred at the top, a badge image aligned to the
 * icon's right edge, and a single-line name text centred below the icon. The child ids repeat in
 * all four cells, so callers reach a piece by first finding the cell by its own id and then the
 * shared child id inside it.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

/**
 * 首页一行四个应用：每格有图标、新应用标记和名称
 */
public class MainAppItemView extends LinearLayout {
    public static final int[] itemIds = {R.id.main_app_item_1, R.id.main_app_item_2, R.id.main_app_item_3, R.id.main_app_item_4};
    public final Context context;

    public MainAppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        float density = getResources().getDisplayMetrics().density;
        // 44 dp converted to pixels, e.g. 88 px at density 2.0.
        int iconSize = (int) (44 * density);
        for (int id : itemIds) {
            RelativeLayout cell = new RelativeLayout(context);
            cell.setId(id);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView head = new ImageView(context);
            head.setId(R.id.iv_item_app_head);
            RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            headParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cell.addView(head, headParams);
            ImageView badge = new ImageView(context);
            badge.setId(R.id.iv_item_app_new);
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(-2, -2);
            // Only a right-edge rule is set, so the badge sits over the icon's top-right corner.
            badgeParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_item_app_head);
            cell.addView(badge, badgeParams);
            TextView name = new TextView(context);
            name.setId(R.id.tv_item_app_name);
            name.setSingleLine(true);
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, -2);
            nameParams.addRule(RelativeLayout.BELOW, R.id.iv_item_app_head);
            nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cell.addView(name, nameParams);
            // Width 0 with weight 1 gives each of the four cells a quarter of the row width.
            addView(cell, new LayoutParams(0, -2, 1));
        }
    }
}
