/*
 * Screen for setting a notice's mark and receipt choice, plus the receipt's title and answer
 * options. onCreate adds a dimming mask, wires the two exclusive checkboxes, the remark switch and
 * the buttons, then fills the form from intent extras. Options are two fixed fields plus extra
 * CountEditText fields that addOptionField appends to optionContainer and tracks in
 * optionEditTexts. The delete, template-popup, check and save listeners in this package read and
 * change these package-private fields directly. Saving returns the chosen flag and, for receipts,
 * the options as JSON in the result intent.
 */
package com.fenvolix.school.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.ReceiptOptBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanSettingSwitch;
import com.prirarix.whistle.common.widget.CountEditText;
import com.fenvolix.school.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeReceiptPlusActivity extends IphoneTitleBarActivity {

    /**
     * ReceiptCheckListener shows this panel when receipt is checked; both check listeners hide it
     * otherwise.
     */
    View hidePanel;
    /**
     * Overlay shown behind the template popup and hidden by the popup's confirm and cancel
     * listeners.
     */
    View maskView;
    private CountEditText countEditText1;
    private CountEditText countEditText2;
    EditText editText1;
    EditText editText2;
    LinearLayout optionContainer;
    /**
     * Holds only the extra option inputs (option 3 onward), in the same order as optionContainer's
     * children; the fixed fields 1 and 2 are never in it.
     */
    List<EditText> optionEditTexts;
    CheckBox markCheckBox;
    CheckBox receiptCheckBox;

    private View markIntroButton;
    private View receiptIntroButton;
    private View addReceiptMouldButton;
    View addNewReceiptButton;
    private View saveButton;
    EditText receiptTitleEditText;

    /**
     * 1 while the remark switch is on and 0 otherwise, set by WinfoFlagCheckListener and written
     * into the receipt JSON on save.
     */
    int winfoFlag = 0;
    /**
     * Options from the last template radio button checked, split on "/". It stays null until a
     * template is picked and is kept after the popup closes.
     */
    String[] selectedOptions = null;

    /**
     * One listener instance serves the template, add-option and two intro buttons set up in
     * onCreate.
     */
    private ThrottledClickListener clickListener = new ReceiptPlusClickListener(this);
    /**
     * Shared by every extra field's delete button; the listener finds the field through the
     * button's tag.
     */
    private View.OnClickListener optionClickListener = new DeleteOptionClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_notice_receipt_plus_activity);
        setIphoneTitle("签阅与回执");
        // The mask is appended last to the content view, so it draws over the layout. Its colour
        // 0x7F000000 is black at about half alpha (127 of 255).
        maskView = new View(this);
        RelativeLayout.LayoutParams maskParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        maskView.setBackgroundColor(0x7F000000);
        maskView.setVisibility(View.GONE);
        maskView.setLayoutParams(maskParams);
        ((ViewGroup) getContentView()).addView(maskView);

        optionEditTexts = new ArrayList<>();
        countEditText1 = (CountEditText) findViewById(R.id.cet1);
        countEditText2 = (CountEditText) findViewById(R.id.cet2);
        editText1 = countEditText1.editText;
        editText2 = countEditText2.editText;
        markCheckBox = (CheckBox) findViewById(R.id.check_box1);
        receiptCheckBox = (CheckBox) findViewById(R.id.check_box2);
        markIntroButton = findViewById(R.id.btn_mark_intro);
        receiptIntroButton = findViewById(R.id.btn_receipt_intro);
        addReceiptMouldButton = findViewById(R.id.btn_add_receipt_mould);
        hidePanel = findViewById(R.id.hide_panel);
        optionContainer = (LinearLayout) findViewById(R.id.edit_text_container);
        receiptTitleEditText = (EditText) findViewById(R.id.et_receipt_title);
        // The receipt title is capped at 24 characters, and InputChecker's filter is applied as
        // well.
        receiptTitleEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(24),
                InputChecker.createInputFilter()
        });
        addNewReceiptButton = findViewById(R.id.btn_add_new_receipt);
        View switchView = findViewById(R.id.setting_receipt_remark);
        ((TextView) switchView.findViewById(R.id.setting_item_tv)).setText(R.string.setting_receipt_remark);
        AnanSettingSwitch settingSwitch = (AnanSettingSwitch) switchView.findViewById(R.id.setting_item_switch);
        // The switch starts off, matching winfoFlag's initial value of 0.
        settingSwitch.setChecked(false);
        settingSwitch.onCheckedChangeListener = new WinfoFlagCheckListener(this);

        //设置点击监听器
        addReceiptMouldButton.setOnClickListener(clickListener);
        addNewReceiptButton.setOnClickListener(clickListener);
        markIntroButton.setOnClickListener(clickListener);
        receiptIntroButton.setOnClickListener(clickListener);
        markCheckBox.setOnCheckedChangeListener(new MarkCheckListener(this));
        receiptCheckBox.setOnCheckedChangeListener(new ReceiptCheckListener(this));

        // This runs after the check listeners are attached, so a box checked from the extras also
        // triggers its listener and sets the panel's visibility.
        loadIntentExtras();
    }

    @Override
    protected View createLeftView() {
        return generateTextLeftView("取消");
    }

    @Override
    protected View createRightView() {
        saveButton = generateTextRightView("保存");
        // The save button gets its own throttled listener instead of the shared clickListener.
        saveButton.setOnClickListener(new SaveReceiptClickListener(this));
        saveButton.setEnabled(true);
        return saveButton;
    }

    // Shows the popup with predefined receipt option templates over a dimmed mask
    final void showReceiptMouldDialog() {
        // The mask appears at once, but the popup is shown 80 ms later through PopupShowRunnable.
        // The popup fills the screen and is focusable because of the last constructor argument.
        maskView.setVisibility(View.VISIBLE);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.notice_receipt_mould_dialog_view_layout, null);
        PopupWindow popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View container = dialogView.findViewById(R.id.container);
        View cancelButton = dialogView.findViewById(R.id.cancel);
        View confirmButton = dialogView.findViewById(R.id.confirm);
        RadioGroup selectPanel = (RadioGroup) dialogView.findViewById(R.id.select_panel);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        container.setOnClickListener(null);
        // RadioOptionListener records the picked template and enables confirm.
        selectPanel.setOnCheckedChangeListener(new RadioOptionListener(this, confirmButton));
        cancelButton.setOnClickListener(new DismissPopupListener(this, popupWindow));
        confirmButton.setOnClickListener(new ConfirmOptionListener(this, popupWindow));
        new Handler().postDelayed(new PopupShowRunnable(this, popupWindow), 80L);
    }

    final void addOptionField(String text) {
        String hint;
        int count = optionContainer.getChildCount();
        // The hint number is the child count plus 3. At 7 existing extras the new field is option
        // 10: it gets the maximum note, the add button is hidden and its divider is turned off.
        if (count >= 7) {
            hint = "选项" + (optionContainer.getChildCount() + 3) + "(最多允许10个选项)";
            addNewReceiptButton.setVisibility(View.GONE);
        } else {
            hint = "选项" + (optionContainer.getChildCount() + 3);
        }
        CountEditText countEditText = new CountEditText(this, true, hint);
        countEditText.deleteButton.setOnClickListener(optionClickListener);
        if (count >= 7) {
            countEditText.setDividerVisible(false);
        }
        // Both the delete button and the EditText carry the CountEditText in their tags, so
        // DeleteOptionClickListener can remove the field and restyle its siblings.
        countEditText.deleteButton.setTag(countEditText);
        EditText editText = countEditText.editText;
        editText.setTag(countEditText);
        // Empty or null text leaves the new field blank and unfocused. Otherwise the field takes
        // focus and the cursor moves to the end of the text.
        if (!TextUtils.isEmpty(text)) {
            editText.requestFocus();
            editText.setText(text);
            editText.setSelection(text.length());
        }
        optionEditTexts.add(editText);
        optionContainer.addView(countEditText);
    }

    private void loadIntentExtras() {
        String receiptOptJson = getIntent().getStringExtra("key_notice_receipt_opt_json");
        int markReceiptFlag = getIntent().getIntExtra("key_notice_to_mark_receipt_flag", 0);
        // A flag of 1 checks mark and 2 checks receipt; any other value leaves both unchecked.
        if (markReceiptFlag == 1) {
            markCheckBox.setChecked(true);
        } else if (markReceiptFlag == 2) {
            receiptCheckBox.setChecked(true);
        }
        // Gson returns null for a null string, so a missing JSON extra leaves the title and
        // options unchanged.
        ReceiptOptBean receiptOptBean = WhistleUtils.gson.fromJson(receiptOptJson, ReceiptOptBean.class);
        if (receiptOptBean != null) {
            String receiptTitle = receiptOptBean.getReceipt_title();
            receiptTitleEditText.setText(receiptTitle);
            List<String> options = receiptOptBean.getReceipt_opt_ary();
            if (!CollectionUtils.isEmpty(options)) {
                // Options are placed as in ConfirmOptionListener: the first two go to the fixed
                // fields and the rest become extra fields.
                for (int i = 0; i < options.size(); i++) {
                    String option = options.get(i);
                    if (i == 0) {
                        editText1.setText(option);
                    } else if (i == 1) {
                        editText2.setText(option);
                    } else {
                        addOptionField(option);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
