/*
 * Builds a card body as a vertical list of item views that shows up to half of columnCount items
 * and, when expanded, grows to columnCount. createContent records in nextItemIndex where it
 * stopped, onExpanded resumes from there, and onCollapsed removes only what onExpanded added.
 * Subclasses build each row in createItemView.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ListCardContentView<T> extends ExpandableCardContentView<T> {

    /**
     * Views appended by onExpanded, so collapsing removes exactly these and keeps the initial
     * rows.
     */
    private List<View> addedViews = new ArrayList<>();
    /**
     * Index into items of the first item not yet shown; null items and items whose view is null
     * still advance it.
     */
    private int nextItemIndex = 0;

    private LinearLayout listContainer;
    /**
     * Read only in createContent, so it must be set before content is created to take effect.
     */
    boolean showDividers = true;

    public ListCardContentView(@NonNull Context context) {
        super(context);
    }

    public ListCardContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public final View createContent() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        listContainer = new LinearLayout(context);
        listContainer.setLayoutParams(layoutParams);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        if (showDividers) {
            listContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            listContainer.setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_hor));
        }

        nextItemIndex = 0;
        if (items != null && items.size() > 0) {
            for (T object : items) {
                if (object == null) {
                    nextItemIndex++;
                    continue;
                }
                // Integer half of columnCount: with columnCount 6 and ten items, items 0 to 2 are
                // added, then at item 3 the card becomes expandable and nextItemIndex stays 3.
                if (listContainer.getChildCount() == columnCount / 2) {
                    expandable = true;
                    LayoutTransition layoutTransition = new LayoutTransition();
                    // Animates rows added and removed on expand and collapse; installed only when
                    // items remain hidden.
                    listContainer.setLayoutTransition(layoutTransition);
                    break;
                } else {
                    nextItemIndex++;
                    View child = createItemView(object);
                    if (child != null) {
                        listContainer.addView(child);
                    }
                }
            }
        }

        return listContainer;
    }

    @Override
    protected final void onExpanded() {
        super.onExpanded();
        for (int i = nextItemIndex; i < items.size(); i ++) {
            T object = items.get(i);
            if (object == null) {
                continue;
            }
            View child = createItemView(object);
            if (child != null) {
                listContainer.addView(child);
                addedViews.add(child);
                // Checked after adding, so with columnCount 6 and three initial rows, items 3, 4
                // and 5 are added and the list stops at six.
                if (listContainer.getChildCount() >= columnCount) {
                    break;
                }
            }
        }
    }

    @Override
    protected final void onCollapsed() {
        super.onCollapsed();
        for (View view : addedViews) {
            listContainer.removeView(view);
        }
        addedViews.clear();
    }

    public abstract View createItemView(T object);
}
