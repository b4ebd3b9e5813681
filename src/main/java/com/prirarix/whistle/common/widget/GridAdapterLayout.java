/*
 * Lays out the adapter's entries in rows of three inside an inflated container and fills in each
 * entry's title, top icon, badge and click callback. populateGrid reuses any rows and item views
 * already in the container and creates only the missing ones, so calling it again after the data
 * changes refreshes the views in place. adapter must be set before populateGrid is called.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

//以每行3个的九宫格形式显示条目的布局
public class GridAdapterLayout extends LinearLayout {
	public GridAdapter adapter;
	private LinearLayout container;

	public GridAdapterLayout(Context context) {
		super(context);
		initView();
	}

	public GridAdapterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public GridAdapterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_layout_container, this, false);
		container = (LinearLayout) inflate.findViewById(R.id.ll_grid_item_container);
		addView(inflate);
	}

	public final void populateGrid() {
		// r is assigned at index 0 and at every third index after it, and stays the current row
		// for the next two items.
		LinearLayout r = null;
		ItemHolder holder;
		View item;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (i % 3 == 0) {
				// The row index is i/3 and the column is i%3, e.g. item 7 goes in row 2, column 1.
				if (container.getChildAt(i / 3) == null) {
					r = new LinearLayout(getContext());
					r.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					r.setOrientation(LinearLayout.HORIZONTAL);
					r.setShowDividers(SHOW_DIVIDER_MIDDLE);
					r.setBaselineAligned(false);
					r.setDividerDrawable(getResources().getDrawable(R.drawable.shape_divider_vertical));

					container.addView(r);
				} else {
					r = (LinearLayout) container.getChildAt(i / 3);
				}
			}

			item = r.getChildAt(i % 3);
			if (item == null) {
				item = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_btn_layout, r, false);
			}
			// The holder is cached in the tag, so reused items skip the view lookups.
			if (item.getTag() == null) {
				holder = new ItemHolder();
				holder.title = (TextView) item.findViewById(R.id.tv_btn_name);
				holder.badge = (TextView) item.findViewById(R.id.tv_unread_count_tips);
				item.setTag(holder);
			} else {
				holder = (ItemHolder) item.getTag();
			}
			
			holder.title.setText(adapter.getTitle(i));
			
			int badgeCount = adapter.getBadgeCount(i);
			if (badgeCount > 0) {
				holder.badge.setVisibility(View.VISIBLE);
				// Counts above 99 show as 99+, e.g. 150.
				holder.badge.setText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount));
			} else {
				holder.badge.setVisibility(View.GONE);
			}
			
			// The icon and the click listener are set only when an icon resource is given; the
			// bounds are set to the icon's minimum size because setCompoundDrawables needs
			// explicit bounds.
			if (adapter.getIconRes(i) != 0) {
				Drawable icon = getResources().getDrawable(adapter.getIconRes(i));
				icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
				holder.title.setCompoundDrawables(null, icon, null, null);
				// Copied into a final local for the listener, which reports this item's position
				// back to the adapter.
				final int position = i;
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						adapter.onItemClick(position, v);
					}
				});
			}
			if (item.getParent() == null) {
				r.addView(item);
			}
		}
	}

	private final class ItemHolder {
		TextView title;
		TextView badge;
	}

	//为网格提供条目数据和点击回调的接口
	public interface GridAdapter {
		int getCount();

		String getTitle(int position);

		int getIconRes(int position);

		int getBadgeCount(int position);

		void onItemClick(int position, View view);
	}
}
