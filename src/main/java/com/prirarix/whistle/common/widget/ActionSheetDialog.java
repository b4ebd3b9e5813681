/*
 * Builds a bottom-anchored dialog in code. It holds a white column of text buttons, one per title,
 * and a separate cancel button below an 8dp gap. Each button's click handler first dismisses the
 * dialog and then runs the listener paired with its title by index. The constructor shows the
 * dialog at once as cancelable. A later show(false) only changes the cancel flags, because show
 * skips dialog.show() while the dialog is already showing.
 */
package com.prirarix.whistle.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

import java.util.List;

/**
 * 从底部弹出的操作列表：每个标题一个按钮，点击后关闭对话框再执行对应的监听器；最下面是取消
 */
public class ActionSheetDialog {
    public final Context context;
    public final Dialog dialog;
    /** 按钮所在的布局，可在前面插入提示文字 */
    public final LinearLayout contentLayout;
    public final View cancelView;
    /** 按钮上方有提示文字 */
    public boolean hasMessage;

    public ActionSheetDialog(Context context, List<String> titles, List<View.OnClickListener> listeners) {
        this.context = context;
        dialog = new Dialog(context);
        // Removing the title bar has to come before the setContentView call further down, because
        // the platform rejects feature requests made after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(0xffffffff);
        for (int i = 0; i < titles.size(); i++) {
            // Listeners are matched to titles by index, and a title past the end of the listener
            // list gets null. For example, three titles with two listeners leave the third button
            // able only to dismiss.
            contentLayout.addView(createButton(titles.get(i), i < listeners.size() ? listeners.get(i) : null));
        }
        root.addView(contentLayout);
        // Cancel gets a null listener, so tapping it only dismisses the dialog.
        cancelView = createButton(context.getString(R.string.cancel), null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        // 8dp is converted to pixels with the screen density, for example 24px at density 3.
        params.topMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        root.addView(cancelView, params);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The window layout is set after setContentView, which makes the sheet span the full
        // screen width while its height wraps the content.
        dialog.getWindow().setLayout(-1, -2);
        show(true);
    }

    private TextView createButton(String title, final View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(0xffffffff);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the sheet is already closed when the listener runs.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return button;
    }

    /** 显示；cancelable为false时不能用返回键或点外面关闭 */
    public void show(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // A repeated call only updates the cancel flags and does not show the dialog again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
