/*
 * Shows an action sheet with two buttons, each paired by index with its click listener, a centered
 * message inserted above the buttons and the cancel row hidden. exitProcess ends the app process.
 */
package com.prirarix.whistle.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 崩溃对话框提示用户将崩溃日志反馈中心
 */
public class CrashDialog extends Activity {

    private ActionSheetDialog dialog;

    /** 结束当前进程 */
    static void exitProcess() {
        // killProcess on the process's own pid ends it; System.exit is reached only if that call
        // returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgray_dialog);
        List<String> labels = new ArrayList<String>();

        labels.add(getString(R.string.crashdialog_positive));
        labels.add(getString(R.string.crashdialog_negative));

        // Listeners are added in the same order as the labels, so the first button gets
        // CrashFileClickListener and the second CrashDialogCloseListener.
        List<View.OnClickListener> clickLsns = new ArrayList<View.OnClickListener>();
        clickLsns.add(new CrashFileClickListener(this));
        clickLsns.add(new CrashDialogCloseListener(this));

        dialog = new ActionSheetDialog(this, labels, clickLsns);

        // 在按钮上方插入提示文本
        String message = dialog.context.getString(R.string.crashdialog_win_prize);
        dialog.hasMessage = true;
        TextView messageView = new TextView(dialog.context);
        messageView.setText(message);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 16 dp margin converted to pixels; at density 3.0 that is 48 px on each side.
        int margin = (int) (WhistleUtils.getScreenDensity(dialog.context) * 16.0F);
        params.setMargins(margin, margin, margin, margin);
        messageView.setLayoutParams(params);
        messageView.setTextColor(dialog.context.getResources().getColor(R.color.setting_text));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        messageView.setIncludeFontPadding(false);
        messageView.setGravity(Gravity.CENTER);
        messageView.setClickable(false);
        // Index 0 places the message ahead of the button rows in contentLayout.
        dialog.contentLayout.addView(messageView, 0);
        WhistleUtils.hideSoftInput(dialog.context);

        // With the cancel row gone, the two labeled buttons are the only visible choices.
        dialog.cancelView.setVisibility(View.GONE);
        dialog.show(false);
    }
}
