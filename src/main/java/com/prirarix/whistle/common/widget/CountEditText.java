/*
 * Wraps an inflated layout into one reusable input row; the layout holds a CopyEditText, a count
 * label, a divider and a delete button. init attaches a CountTextWatcher and a CountFocusListener
 * to the edit text, and both get the count label. It also limits input to maxLength characters
 * plus the InputChecker filter, and sets the divider and delete-button visibility from the fields.
 * Each constructor assigns its fields before calling init, because init reads them.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.InputChecker;

public class CountEditText extends LinearLayout {

    private Context context;
    private String hint;
    private boolean hideDivider = false;
    private boolean deletable;
    private String s;
    public View deleteButton;
    int maxLength = 16;
    public CopyEditText editText;
    private View divider;
    public CountEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public final void setDividerVisible(boolean visible){
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

	/**
	 * This is the only constructor that sets deletable. Every other one leaves the delete button
	 * INVISIBLE, so it still takes up its space.
	 */
	public CountEditText(Context context, boolean deletable, String s){
        super(context);
        this.context = context;
		this.deletable = deletable;
		this.s = s;
        init();
	}

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only this constructor reads textHint and hideDivider from the CustomTextView attributes.
        // The three-argument one leaves them null and false.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        hint = typedArray.getString(R.styleable.CustomTextView_textHint);
        hideDivider = typedArray.getBoolean(R.styleable.CustomTextView_hideDivider, false);
        init();
    }

    public CountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_count_edit_text_view, this, true);
        editText = (CopyEditText) view.findViewById(R.id.et);
        if(!TextUtils.isEmpty(s)){
        	hint = s;
        }
        editText.setHint(hint);
        TextView count = (TextView) view.findViewById(R.id.tv_count);
        CountTextWatcher countTextWatcher = new CountTextWatcher(this, count);
        divider = findViewById(R.id.v_divider);
        divider.setVisibility(hideDivider ? GONE : VISIBLE);
        // setFilters replaces the edit text's existing filters. maxLength is read only here, so
        // changing the field after construction does not change the limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), InputChecker.createInputFilter()});
        editText.addTextChangedListener(countTextWatcher);
        editText.setOnFocusChangeListener(new CountFocusListener(this, count));
        deleteButton = view.findViewById(R.id.btn_delete_item);
        deleteButton.setVisibility(!deletable ? INVISIBLE : VISIBLE);
    }
}
