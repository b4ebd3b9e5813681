/*
 * Image view that shows an off-state checkbox bitmap, choosing between three on/off pairs by its
 * tag. Both bitmaps are decoded once in the constructor and the off one is shown first.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prirarix.whistle.R;

public class AnanCheckBox extends ImageView {
    private BitmapDrawable onDrawable;
    private BitmapDrawable offDrawable;
    private Boolean checked = false;

    public AnanCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.TRANSPARENT);
        int onId = R.drawable.setting_cb_on;
        int offId = R.drawable.setting_cb_off;
        // The View constructor has already applied any android:tag from the layout, so the tag is
        // readable here; a missing or unmatched tag keeps the settings pair.
        Object obj = getTag();
        if (obj != null) {
            if (obj.toString().equals("notice_item")) {
                onId = R.drawable.vote_multi_checked;
                offId = R.drawable.vote_unchecked;
            } else if (obj.toString().equals("notice_select_all")) {
                onId = R.drawable.notice_checkbox_checked;
                offId = R.drawable.notice_checkbox_unchecked;
            }
        }
        onDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), onId));
        offDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), offId));
        setImageDrawable(offDrawable);
    }

    /**
     * Inflation path from XML, delegating with defStyle 0 so no default style attribute is
     * applied.
     */
    public AnanCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
