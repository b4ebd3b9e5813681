/*
 * Generic text entry screen configured entirely by intent extras, such as those
 * ContentInputBuilder writes. onCreate picks a layout from KEY_TEXT_STYLE: style 2 shows a date
 * field whose clicks open a date picker, and styles 0 and 1 set up an AnanEditText with hint,
 * tips, length limit and remaining-count display. The package-private fields are shared with the
 * listeners and callbacks in this package. CommitClickListener on the action view validates and
 * submits, TextChangeWatcher and CharCountListener update the action view and the count, and the
 * update callbacks set the result and finish.
 */
package com.prirarix.whistle.module.input;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.PreferenceRightDetailView;
import com.prirarix.whistleui.AnanEditText;

public class ContentInputActivity extends IphoneTitleBarActivity {

	private static final String TAG = ContentInputActivity.class.getSimpleName();
	AnanEditText editText = null;
	TextView numberTip = null;
	private TextView tipsView = null;
	private View tipsParent;
	private String content;
	TextView actionView;
	int requestCode;
	private int maxLength = 12;
	int canCommitNull = 0;
	private String tips;
	private String hintText;
	Dialog progressDialog;
	String groupName;
	int textStyle;
	PreferenceRightDetailView detailView;
	String groupId;
	public final int defaultMaxLength = 999;
	private boolean singleLine = false;
	private boolean canTurnLine = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		requestCode = getIntent().getIntExtra("requestCode", 0);
		canCommitNull = getIntent().getIntExtra("canCommitNull", 0);
		if (requestCode == 1014) {
			groupId = getIntent().getStringExtra("GroupId");
		}
		// The canceled result carries a copy of the incoming extras, so leaving without submitting
		// still returns them; a successful submit replaces this result.
		Intent data = new Intent();
		data.putExtras(intent);
		setResult(RESULT_CANCELED, data);
		textStyle = getIntent().getIntExtra("KEY_TEXT_STYLE", 0);
		// Only styles 0, 1 and 2 set a layout here.
		if (textStyle == 0) {
			setContentView(R.layout.content_input_layout);
			numberTip = (TextView) findViewById(R.id.NumberTip);
		} else if (textStyle == 1) {
			setContentView(R.layout.content_input_one_line_layout);
			numberTip = (TextView) findViewById(R.id.NumberTip);
			// Style 1 hides the counter, but it is still updated and checked on submit.
			numberTip.setVisibility(View.GONE);
		} else if (textStyle == 2) {
			setContentView(R.layout.content_input_select_layout);
			detailView = (PreferenceRightDetailView) findViewById(R.id.inputEt);
			detailView.setTitle(intent.getStringExtra("Title"));
			setIphoneTitle(detailView.titleView.getText().toString());
			tipsView = (TextView) findViewById(R.id.tips);
			tipsView.setText(intent.getStringExtra("Tips"));
			WhistleUtils.hideSoftInput(this);
			detailView.setContent(intent.getStringExtra("Content"));
			detailView.setOnClickListener(new DateSelectClickListener(this));
			// Style 2 stops here, so editText and its listeners are never set up and
			// CommitClickListener reads detailView instead.
			return;
		}

		editText = (AnanEditText) findViewById(R.id.inputEt);
		tipsParent = findViewById(R.id.tips_parent);
		tipsView = (TextView) findViewById(R.id.tips);
		// Without extras none of the setup below runs, which leaves maxLength at 12 and numberTip
		// without text.
		if (bundle != null) {

			boolean wrapContent = bundle.getBoolean("wrapContent", false);
			if (wrapContent) {
				editText.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			}
			
			singleLine = bundle.getBoolean("isSingleLine", false);
			canTurnLine = bundle.getBoolean("canTurnLine", true); 
			
			editText.setSingleLine(singleLine);
			hintText = bundle.getString("HintText");
			tips = bundle.getString("Tips");
			if (!TextUtils.isEmpty(tips)) {
				tipsView.setText(tips);
				if(tipsParent != null) {
					tipsParent.setVisibility(View.VISIBLE);					
				}
			} else {
				if (tipsParent != null) {
					tipsParent.setVisibility(View.GONE);
				}
			}
			String title = bundle.getString("Title");
			if (title != null) {
				setIphoneTitle(title);
			}
			// The builder always sends MaxTextLength, so 999 applies only when the key is missing.
			maxLength = bundle.getInt("MaxTextLength",defaultMaxLength);
			editText.setHint(hintText);

			content = bundle.getString("Content");
			editText.setMaxLength(maxLength);
			boolean isLimit = bundle.getBoolean("isLimitInput");
			editText.setInputLimited(isLimit);
			if (editText.getRemainLength() < 0) {
				numberTip.setTextColor(getResources().getColor(R.color.time_count_red));
			} else {
				numberTip.setTextColor(getResources().getColor(R.color.comment_edit_hint));
			}
			
			if(!canTurnLine) {
				// Only when line breaks are disallowed does EditorActionListener take over Done
				// and Enter.
				editText.setOnEditorActionListener(new EditorActionListener(this));
			}

			if (!TextUtils.isEmpty(content)) {
				// The cursor is moved to the end only after layout, by a listener that removes
				// itself after one run.
				editText.setText(content,maxLength);
				editText.getViewTreeObserver()
						.addOnGlobalLayoutListener(new LayoutScrollListener(this));
			}
			// numberTip shows the remaining characters, which the listeners and the submit check
			// rely on.
			numberTip.setText(String.valueOf(editText.getRemainLength()));
		}

		// For the email and phone checks (4, 5, 6) the action view keeps its initial state.
		// Otherwise it is enabled only while text is present, unless canCommitNull is 0.
		if ((canCommitNull != 5) && (canCommitNull != 4) && (canCommitNull != 6)) {
			actionView.setEnabled(!TextUtils.isEmpty(editText.getText().toString())
					|| canCommitNull == 0);
			editText.addTextChangedListener(new TextChangeWatcher(this));
		}

		editText.addCharChangeListener(new CharCountListener(this));
		if (canCommitNull == 5 || canCommitNull == 6) {
			// Modes 5 and 6 switch the field to the phone input type.
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		WhistleUtils.showSoftInput2(this, editText);
		
	}

	@Override
	protected View createLeftView() {
		return super.generateDefaultLeftView();
	}

	@Override
	protected View createRightView() {
		// actionView is created here and read later in onCreate and by TextChangeWatcher.
		actionView = (TextView) generateTextRightView(getIntent().getStringExtra("ActionName"));
		actionView.setOnClickListener(new CommitClickListener(this));
		return actionView;
	}

	public void showClearMessage(View v) {
		showDialog(0);
	}

	/**
	 * Back finishes the activity; every key-up returns true and is reported as handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return true;
	}

}
