/*
 * Builds the row view for one text list item, showing its title and its time as month-day. When
 * sizeScale is not 1, the title and date heights and text sizes are scaled. A link listener is
 * attached when the item has a URL. Both constructors set columnCount to 8.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.TextCardItemBean;

import java.text.SimpleDateFormat;

public class TextCardView extends ListCardContentView {

    /**
     * A single static formatter shared by every TextCardView. The MM-dd pattern shows two-digit
     * month and day, with no year or time.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    public TextCardView(@NonNull Context context) {
        super(context);
        this.columnCount = 8;
    }

    public TextCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.columnCount = 8;
    }

    @Override
    public final View createItemView(Object object) {
        // The cast assumes each object passed in is a TextCardItemBean.
        TextCardItemBean item = (TextCardItemBean)object;

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_card_text, null);
        TextView tittle = (TextView)itemView.findViewById(R.id.tv_card_text_tittle);
        TextView date = (TextView)itemView.findViewById(R.id.tv_card_text_date);

        tittle.setText(item.getTitle());
        // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds, so getTime
        // must return one of those, or an IllegalArgumentException is thrown.
        date.setText(dateFormat.format(item.getTime()));

        // set tittle date height and size
        if(sizeScale != 1) {
            // Only the heights are scaled here, with +0.5 rounding; widths and margins stay as
            // inflated.
            LinearLayout.LayoutParams params_tittle = (LinearLayout.LayoutParams) tittle.getLayoutParams();
            params_tittle.height = (int) (params_tittle.height * sizeScale + 0.5);
            //text size
            tittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (sizeScale * tittle.getTextSize()));
            // getTextSize returns px, so the size is rewritten in px. For example, 12 px at scale
            // 1.5 becomes 18 px.
            tittle.requestLayout();

            LinearLayout.LayoutParams params_date = (LinearLayout.LayoutParams) date.getLayoutParams();
            params_date.height = (int) (params_date.height * sizeScale + 0.5);
            //text size
            date.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (sizeScale * date.getTextSize()));
            tittle.requestLayout();
        }

        // Rows with a null or empty URL get no click listener.
        if (!TextUtils.isEmpty(item.getUrl())) {
            itemView.setOnClickListener(new CardLinkClickListener(getContext(), item.getUrl()));
        }

        return itemView;
    }
}
