/*
 * Makes a LinearLayout measure as a square whose side is the width it is given, whatever height
 * constraint the parent passes.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 自定义linearLayout 使其大小为宽高相同的正方形。
 * 
 */
public class SquareLinearLayout extends LinearLayout {

	public SquareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With minimum 0, getDefaultSize takes the spec size for AT_MOST and EXACTLY but gives 0
		// for UNSPECIFIED, which yields a 0 by 0 square.
		int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		
        int measureWidth = getMeasuredWidth();
        int measureHeight = getMeasuredHeight();
        
        int squareLength = measureWidth;
        
        // Both dimensions get the same EXACTLY spec. For example, width exactly 300 and height at
        // most 500 measures the layout and its children at 300 by 300.
        int widthSpec = MeasureSpec.makeMeasureSpec(squareLength, MeasureSpec.EXACTLY);
        int heightSpec = widthSpec;
        super.onMeasure(widthSpec, heightSpec);
	}

}
