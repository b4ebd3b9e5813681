/*
 * A settings row widget that inflates its own layout into itself when constructed. It then fills
 * the title, content and arrow children from XML attributes and adds 1-pixel horizontal dividers
 * at the top, the bottom, both or neither. After construction, callers change the text through the
 * setters or the public TextView fields.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

/*
 * 设置项，具右侧文本框的自定义view
 */
public class PreferenceRightDetailView extends RelativeLayout {

	/**
	 * Held so initViews can create the inflater and read the theme's styled attributes.
	 */
	private Context context;
	private RelativeLayout containerLayout;
	public TextView titleView;
	public TextView contentView;
	private ImageView arrowView;

	/**
	 * Both constructors call initViews only after super, so the widget exists before children are
	 * inflated into it.
	 */
	public PreferenceRightDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(attrs);
	}

	public PreferenceRightDetailView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews(attrs);
	}

	private void initViews(AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// When a root is given and attached, inflate returns that root, so parent is this widget
		// and the layout's children become its direct children.
		RelativeLayout parent = (RelativeLayout) inflater.inflate(
				R.layout.preference_detail_item, PreferenceRightDetailView.this);
		TypedArray a;
		// These lookups find children only because the inflation above has already attached them.
		containerLayout = (RelativeLayout) findViewById(R.id.container);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		arrowView = (ImageView) findViewById(R.id.arrow);
		a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.PreferenceRightDetailView, 0, 0);

		// If the attribute is absent, getString returns null and the text is left empty.
		titleView.setText(a
				.getString(R.styleable.PreferenceRightDetailView_titleName));
		contentView.setText(a
				.getString(R.styleable.PreferenceRightDetailView_content));
		// The color is set only when the attribute is present, so the layout's own color stays
		// otherwise.
		if (a.getColorStateList(R.styleable.PreferenceRightDetailView_titleColor) != null)
			titleView
					.setTextColor(a
							.getColorStateList(R.styleable.PreferenceRightDetailView_titleColor));
		if (a.getColorStateList(R.styleable.PreferenceRightDetailView_contentColor) != null)
			contentView
					.setTextColor(a
							.getColorStateList(R.styleable.PreferenceRightDetailView_contentColor));
		// The size is read in pixels and applied with the pixel unit so it is not scaled twice;
		// the default is 14dp.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a
				.getDimensionPixelSize(
						R.styleable.PreferenceRightDetailView_titleSize,
						getDefaultTextSizePx(context)));
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a
				.getDimensionPixelSize(
						R.styleable.PreferenceRightDetailView_contentSize,
						getDefaultTextSizePx(context)));
		// 1 表示显示右侧箭头
		int accessStyle = a.getInteger(
				R.styleable.PreferenceRightDetailView_accessStyle,
				1);
		arrowView
				.setImageResource(a
						.getResourceId(
								R.styleable.PreferenceRightDetailView_accessImage,
								R.drawable.setting_right_arrow));
		// Any value other than 1 hides the arrow. INVISIBLE keeps its space, so the content does
		// not move.
		if (accessStyle != 1) {
			arrowView.setVisibility(View.INVISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
		}
		// 分割线位置：0 无，1 顶部，2 底部，其他 上下都有
		int location = a
				.getInteger(
						R.styleable.PreferenceRightDetailView_divider_location,
						2);
		// Each divider is full width and exactly 1 pixel high.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
		switch (location) {
		case 0:

			break;
		case 2:
			View below = inflater.inflate(R.layout.divider_hor, parent, false);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			parent.addView(below, params);
			break;

		case 1:
			View up = inflater.inflate(R.layout.divider_hor, parent, false);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			parent.addView(up, params);
			break;
		// Covers 3 and every other value. Each divider gets its own params because one set would
		// carry both the top and bottom rules.
		default:
			View up1 = inflater.inflate(R.layout.divider_hor, parent, false);
			LayoutParams params2 = new LayoutParams(LayoutParams.FILL_PARENT, 1);
			params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			parent.addView(up1, params2);
			View below2 = inflater.inflate(R.layout.divider_hor, parent, false);
			LayoutParams params3 = new LayoutParams(LayoutParams.FILL_PARENT, 1);
			params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			parent.addView(below2, params3);
			break;
		}
		// The container is re-laid to fill and centre within the row after the dividers are added.
		LayoutParams pp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		pp.addRule(RelativeLayout.CENTER_IN_PARENT);
		containerLayout.setLayoutParams(pp);
	}

	private static int getDefaultTextSizePx(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Adding 0.5 rounds to the nearest pixel; at density 2.0 this gives 28.5, which becomes
		// 28.
		int mTextSize1 = (int) (14 * dm.density + 0.5f);
		return mTextSize1;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Replaces whatever text the titleName attribute set.
	 */
	public final void setTitle(String text) {
		titleView.setText(text);
	}

	public final void setContent(String text) {
		contentView.setText(text);
	}

}
