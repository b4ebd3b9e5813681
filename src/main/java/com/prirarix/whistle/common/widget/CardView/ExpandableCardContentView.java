/*
 * Adds an expand toggle to card content. onDataSet, run by setItems, asks the subclass for its
 * view through createContent and pads it. If createContent set expandable, onDataSet also adds a
 * centred toggle text below the content. setExpanded then has the subclass show more or less
 * through onExpanded and onCollapsed. A click on the toggle only flips the flag and notifies the
 * listener.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

public abstract class ExpandableCardContentView<T> extends BaseCardContentView<T>
        implements View.OnClickListener {

    protected Context context;

    public ExpandableCardContentView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ExpandableCardContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @NonNull
    public abstract View createContent();

	/**
	 * Subclasses set this inside createContent; it decides whether the toggle exists.
	 */
	boolean expandable;
    
    @Override
    public final void onDataSet() {
        // createContent runs first so that expandable is known before the toggle is considered.
        View contentView = createContent();
        int paddingLeft = (int) (context.getResources().getDimension(R.dimen
                .card_common_content_padding_left) * sizeScale + 0.5);
        contentView.setPadding(paddingLeft, 0, paddingLeft, 0);
        addView(contentView);

        if (expandable) {
            // Vertical orientation places the toggle under the content.
            setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams expandParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int padding = (int) (context.getResources().getDimension(R.dimen
                    .card_expand_padding_bottom) * sizeScale + 0.5);
            TextView textView = new TextView(context);
            textView.setPadding(0, 0, 0, padding);
            // This id is what onClick matches.
            textView.setId(R.id.tv_card_expand);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#426e57"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * sizeScale);
            textView.setLayoutParams(expandParams);
            textView.setText("+展开");
            textView.setOnClickListener(this);
            expandView = textView;
            // Animates the rows that subclasses add or remove on expand.
            LayoutTransition transition = new LayoutTransition();
            setLayoutTransition(transition);
            addView(expandView);
        }
    }

    private boolean expanded;
    private TextView expandView;
    OnExpandListener expandListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_card_expand:
                // Only the flag changes here; rows are added or removed only through setExpanded.
                expanded = !expanded;
                if (expandListener != null) {
                    expandListener.onExpandToggled();
                }
                break;
        }
    }

    /**
     * 设置展开状态，可展开时同步更新显示内容
     * @param expanded
     */
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // When the content isn't expandable, only the flag is stored. onExpanded and onCollapsed
        // use expandView, which exists only after setItems has built expandable content.
        if (expandable) {
            if (this.expanded) {
                onExpanded();
            } else {
                onCollapsed();
            }
        }
    }

    protected void onExpanded() {
        expandView.setText("收起");
    }

    protected void onCollapsed() {
        expandView.setText("+展开");
    }

    public interface OnExpandListener {
        void onExpandToggled();
    }
}
