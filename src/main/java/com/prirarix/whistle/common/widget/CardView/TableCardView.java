/*
 * Turns each table row into a horizontal LinearLayout on a 12-unit grid. Each cell becomes a
 * single-line TextView whose weight is its span. createItemView returns null for rows with no
 * cells, more than four cells, or spans that do not total 12. Spans that sum to zero are first
 * shared out evenly. Both constructors set columnCount to 14 and turn showDividers off.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.TableCardRowBean;
import com.prirarix.whistle.common.utils.UiUtils;

import java.util.List;

public class TableCardView extends ListCardContentView {

    public TableCardView(@NonNull Context context) {
        super(context);
        applyDefaults();
    }

    public TableCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyDefaults();
    }

    private void applyDefaults() {
        this.columnCount = 14;
        this.showDividers = false;
    }

    @Override
    public final View createItemView(Object object) {
        TableCardRowBean item = (TableCardRowBean)object;
        List<TableCardRowBean.TableCellBean> cells = item.getData();

        // A missing or empty cell list gives null instead of a view.
        if (cells == null || cells.size() == 0) {
            return null;
        }

        // Rows with five or more cells are refused, which keeps the even split below to at least 3
        // units per cell.
        if (cells.size() > 4) {
            return null;
        }

        int cellsSpanSum = 0;
        for (TableCardRowBean.TableCellBean cell : cells) {
            cellsSpanSum += cell.getSpan();
        }
        // When the spans sum to zero, each cell is given 12 / size by integer division, and this
        // overwrites the spans on the beans. With 1, 2, 3 or 4 cells that is 12, 6, 4 or 3 each,
        // always a total of 12.
        if (cellsSpanSum == 0) {
            for (TableCardRowBean.TableCellBean cell : cells) {
                cell.setSpan(12 / cells.size());
            }
            cellsSpanSum = 12;
        }

        // Any other total yields null. For example, spans 6 and 4 sum to 10, so no row view is
        // built.
        if (cellsSpanSum == 12) {
            // The row height is scaled by sizeScale with +0.5 rounding.
            int itemHeight = (int) (context.getResources().getDimension(R.dimen.card_table_row_height) * sizeScale + 0.5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setLayoutParams(params);
            // The weight sum matches the 12-unit total, so a cell with span 3 takes a quarter of
            // the row width.
            rowView.setWeightSum(12);
            for (TableCardRowBean.TableCellBean cell : cells) {
                rowView.addView(createCell(cell));
            }
            return rowView;
        }
        return null;
    }

    private View createCell(TableCardRowBean.TableCellBean cell) {
        // A width of 0 combined with the span as weight makes the LinearLayout divide the row
        // width purely by span.
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        cellParams.weight = cell.getSpan();
        TextView cellView = new TextView(context);
        // Size is 12 dip times sizeScale, so scale 1.5 gives 18 dip.
        cellView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * sizeScale);

        cellView.setText(cell.getText());
        // A single line with an end ellipsis keeps long text inside the fixed row height.
        cellView.setSingleLine();
        cellView.setEllipsize(TextUtils.TruncateAt.END);
        cellView.setLayoutParams(cellParams);
        try {
            // If parseColor throws, the exception is printed and the TextView keeps its default
            // text color.
            cellView.setTextColor(UiUtils.parseColor(cell.getColor()));
        } catch (Exception e){
            e.printStackTrace();
        }
        return cellView;
    }
}
