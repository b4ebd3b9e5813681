/*
 * Builds and immediately shows a progress dialog from an inflated layout, then lets callers update
 * its bar and percentage label and dismiss it. The constructor calls show, so it must run where
 * the activity can display dialogs.
 */
package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirarix.whistle.R;

public final class ProgressDialogHolder {
    private Activity activity;
    private boolean cancelable;
    
    public AlertDialog dialog;
    public View contentView;
    public ProgressBar progressBar;
    public TextView messageView;
    
    public ProgressDialogHolder(Activity activity,boolean cancelable){
        this.activity = activity;
        this.cancelable = cancelable;
        this.contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_progress, null,false);
        this.progressBar = (ProgressBar) this.contentView.findViewById(R.id.pb_progress);
        this.messageView = (TextView) this.contentView.findViewById(R.id.tv_progress);
        this.dialog = new AlertDialog.Builder(this.activity).create();
        this.dialog.setCancelable(this.cancelable);
        // The content view is set after show because an AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        this.dialog.show();
        this.dialog.setContentView(this.contentView);
    }

    /** 下载进度（百分比） */
    public void setProgress(int percent) {
        // The value is not clamped, so 42 sets the bar to 42 and the label to "42%".
        progressBar.setProgress(percent);
        messageView.setText(percent + "%");
    }

    public void dismiss() {
        // The isShowing check makes calls to dismiss after the first one do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
