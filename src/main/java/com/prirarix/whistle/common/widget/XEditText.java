/*
 * A horizontal row made in code of a single-line EditText that fills the free width and a small
 * clear icon to its right, built by every constructor through initViews. The icon starts
 * invisible. ClearTextWatcher, ClearClickListener and EditFocusListener each receive this view, so
 * they can reach the public editText and clearButton fields.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;

public class XEditText extends LinearLayout {

    public XEditText(Context context) {
        super(context);
        initViews(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public EditText editText;
    public ImageView clearButton;
    View.OnFocusChangeListener focusChangeListener;

    private void initViews(final Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, 0, 0, 0);

        editText = new EditText(getContext());
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // A null background removes the EditText's default underline and padding look, leaving
        // this layout's own background to show.
        editText.setBackgroundDrawable(null);
        editText.setTextColor(getResources().getColor(R.color.text_color_50));
        editText.setHintTextColor(getResources().getColor(R.color.text_color_bb));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        editText.setPadding(0, 0, 0, 0);
        editText.setSingleLine(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Zero width with weight 1 lets the edit text take all the width left after the icon and
        // its margin.
        LayoutParams editTextLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        editTextLp.weight = 1;
        addView(editText, editTextLp);

        clearButton = new ImageView(getContext());
        // 19 dp converted to pixels gives the square icon's size, e.g. 38 px on a screen with
        // density 2.
        int clearBtnSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, getContext().getResources().getDisplayMetrics());
        clearButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_login_et_clear));
        clearButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // INVISIBLE rather than GONE keeps the icon's space, so the edit text's width stays the
        // same when the icon appears.
        clearButton.setVisibility(View.INVISIBLE);
        LayoutParams clearButtonLp = new LayoutParams(clearBtnSize, clearBtnSize);
        clearButtonLp.gravity = Gravity.CENTER;
        clearButtonLp.leftMargin = DensityUtils.dip2px(context, 10);
        addView(clearButton, clearButtonLp);

        // Listeners are attached only after both child views exist, since each is given this
        // layout and may use either field.
        editText.addTextChangedListener(new ClearTextWatcher(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        editText.setOnFocusChangeListener(new EditFocusListener(this));
    }
}
