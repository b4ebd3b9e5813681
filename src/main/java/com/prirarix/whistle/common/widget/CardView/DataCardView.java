/*
 * Shows key figures in rows of three equal-width cells, each with a coloured value and a title.
 * Only the first row is built at first. With more than three items the content becomes expandable:
 * the second row is added on expand and removed on collapse, so at most six items are ever shown.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.DataCardItemBean;
import com.prirarix.whistle.common.utils.UiUtils;

public class DataCardView extends ExpandableCardContentView<DataCardItemBean> {
    public DataCardView(@NonNull Context context) {
        super(context);
    }

    public DataCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private LinearLayout rowContainer;

    @NonNull
    @Override
    public final View createContent() {
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowContainer = new LinearLayout(context);
        // The transition animates the second row as it comes and goes.
        LayoutTransition transition = new LayoutTransition();
        rowContainer.setLayoutTransition(transition);
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        rowContainer.setLayoutParams(rowParams);
        rowContainer.addView(buildRow(0));
        // Set here, before ExpandableCardContentView.onDataSet checks it, so the toggle is added
        // only when there are more than three items.
        if (items.size() > 3) {
        	expandable = true;
        }
        return rowContainer;
    }

    private View buildRow(int row) {
        float height = context.getResources().getDimension(R.dimen.card_data_row_height);
        // The row height comes from the dimension resource, scaled and rounded to the nearest
        // pixel.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * sizeScale + 0.5));
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setWeightSum(3.0F);
        for (int i = 0; i < 3; i++) {
            // Each cell takes one of items row*3 to row*3+2; a position past the end gets an empty
            // cell. For example, five items give row 1 items 3 and 4 plus one blank cell.
            int itemPosition = row * 3 + i;
            View item = buildItem(itemPosition < items.size() ? items.get(itemPosition) : null);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            itemParams.weight = 1;
            item.setLayoutParams(itemParams);
            rowLayout.addView(item);
        }
        return rowLayout;
    }

    private View buildItem(DataCardItemBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_data, null);
        TextView tvData = (TextView) view.findViewById(R.id.tv_card_data_value);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_card_data_des);
        // Text sizes from the inflated layout are scaled only when the card is not at full size.
        if (sizeScale != 1) {
            tvData.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvData.getTextSize() * sizeScale);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTitle.getTextSize() * sizeScale);
        }
        if (data != null) {
        	tvData.setText(data.getValue());
        	// A colour that fails to parse is logged, and the value keeps its layout colour.
        	try {
				tvData.setTextColor(UiUtils.parseColor(data.getColor()));
			} catch (Exception e) {
				e.printStackTrace();
			}
        	tvTitle.setText(data.getTitle());
        }
        return view;
    }

    private View extraRow;

    @Override
    protected final void onExpanded() {
        super.onExpanded();
        // A new row is built on every expand, and the reference is kept so that collapse removes
        // that exact view.
        extraRow = buildRow(1);
        rowContainer.addView(extraRow);
    }

    @Override
    protected final void onCollapsed() {
        super.onCollapsed();
        rowContainer.removeView(extraRow);
    }
}
