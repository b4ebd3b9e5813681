/*
 * Builds and immediately shows an update prompt from an UpdateInfo. It inflates the dialog layout,
 * fills in the message, the version and the converted file size, adapts the controls when the
 * update is forced, and wires the ignore button to UpdateIgnoreClickListener. It also caps the
 * panel height at 280dp, and its button and checkbox fields are public for use after construction.
 */
package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.utils.UiUtils;

public final class UpdateDialog {
    Activity activity;
    public AlertDialog dialog;
    private LinearLayout panelLayout;
    public Button updateButton;
    boolean forceUpdate = false;
    UpdateInfo updateInfo;
    private View contentView;
    public Button ignoreButton;
    public CheckBox ignoreVersionCheckBox;
    private TextView titleView;
    private TextView versionView;
    private TextView apkSizeView;
    private TextView updateMsgView;

    public UpdateDialog(Activity activity2, UpdateInfo updateInfo2) {
        this.activity = activity2;
        this.forceUpdate = updateInfo2.forceUpdate();
        this.updateInfo = updateInfo2;
        this.dialog = new AlertDialog.Builder(this.activity).create();
        this.contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_update, null, false);
        // A forced update makes the dialog non-cancelable, so the back key and outside touches
        // cannot dismiss it.
        this.dialog.setCancelable(!this.forceUpdate);
        this.panelLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_dialog_panel);
        this.updateButton = (Button) this.contentView.findViewById(R.id.btn_update);
        this.ignoreButton = (Button) this.contentView.findViewById(R.id.btn_ignore);
        this.ignoreVersionCheckBox = (CheckBox) this.contentView.findViewById(R.id.cb_ignore_version);
        this.titleView = (TextView) this.contentView.findViewById(R.id.tv_title);
        this.versionView = (TextView) this.contentView.findViewById(R.id.tv_version);
        this.apkSizeView = (TextView) this.contentView.findViewById(R.id.tv_apk_size);
        this.updateMsgView = (TextView) this.contentView.findViewById(R.id.tv_update_msg);
        this.updateMsgView.setText(this.updateInfo.getMsg());
        this.versionView.setText(this.activity.getString(R.string.version_with_arg, new Object[]{this.updateInfo.getVersion()}));
        this.apkSizeView.setText(this.activity.getString(R.string.size_with_arg, new Object[]{Float.valueOf(FileUtils.convertFileSize(this.updateInfo.getFile_size()))}));
        // When the update is forced, the ignore-version checkbox is set to View.GONE and the
        // ignore button is relabelled with the quit string.
        if (this.forceUpdate) {
            this.ignoreVersionCheckBox.setVisibility(8);
            this.ignoreButton.setText(R.string.app_quit);
        }
        this.ignoreButton.setOnClickListener(new UpdateIgnoreClickListener(this));
        // Measuring with 0, 0 (UNSPECIFIED) yields the panel's natural height before it is
        // attached, and that height is then clamped to 280dp.
        this.panelLayout.measure(0, 0);
        int maxHeight = UiUtils.dpToPx(280.0f, this.activity);
        if (this.panelLayout.getMeasuredHeight() > maxHeight) {
            this.panelLayout.getLayoutParams().height = maxHeight;
        }
        // The content is set after show because AlertDialog installs its own layout when first
        // shown, and that layout would replace an earlier setContentView.
        this.dialog.show();
        this.dialog.setContentView(this.contentView);
    }
}
