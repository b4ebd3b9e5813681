/*
 * Shows one notice attachment and downloads it to local storage. onCreate parses the attachment
 * passed as a JSON extra and fills the icon, name and size views. It then attaches a
 * checked-change listener to the toggle and checks the toggle when the network is available.
 * startDownload builds the target path and starts a FileDownloader task that reports to a
 * DownloadFileCallback holding this activity. finish stops that task or deletes its temporary file
 * depending on the cancelOnFinish and deleteOnFinish flags.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.io.File;

public class DownloadFileActivity extends SwipeBackActivity {
    NoticeFileInfo fileInfo;
    private ImageView fileIconView;
    private TextView fileNameView;
    ProgressBar downloadProgressBar;
    TextView fileSizeView;
    float fileSizeMb;
    CheckBox toggleCheckBox;
    int jumpToDownload;
    String msgId;
    boolean cancelOnFinish;
    String localFilePath;
    FileDownloader.DownloadThread downloadTask;
    boolean deleteOnFinish;

    // 无网络时取消勾选，否则开始下载附件
    final void startDownload() {
        if (!WhistleUtils.checkNetworkAndToast(this)) {
            toggleCheckBox.setChecked(false);
        } else {
            // The target is the download directory plus the attachment name combined with msgId
            // through insertSuffixBeforeExt. The path is kept in localFilePath because finish
            // deletes the temporary file by the same path.
            localFilePath = WhistleUtils.getDownloadPath() + File.separator
                    + WhistleUtils.insertSuffixBeforeExt(fileInfo.getName(), msgId);
            // The returned DownloadThread is kept so finish can call stopDownload on it; while it
            // is null, finish skips the cancel step.
            downloadTask = FileDownloader.startDownload(fileInfo.getPath(), localFilePath,
                    new DownloadFileCallback(this), false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        Bundle extras = getIntent().getExtras();
        // A missing "file" extra defaults to an empty string, which leaves fileInfo null and leads
        // to the failure toast and finish.
        String infoJson = extras.getString("file", "");
        msgId = extras.getString("MSG_ID");
        jumpToDownload = extras.getInt("JUMP_TO_DOWNLOAD_FILE");
        if (!TextUtils.isEmpty(infoJson)) {
            fileInfo = WhistleUtils.gson.fromJson(infoJson, NoticeFileInfo.class);
        }
        if (fileInfo != null) {
            setIphoneTitle(fileInfo.getName());
            this.fileIconView = (ImageView) findViewById(R.id.iv_file_icon);
            this.fileNameView = (TextView) findViewById(R.id.iv_file_name);
            this.downloadProgressBar = (ProgressBar) findViewById(R.id.progress_bar_download);
            this.fileSizeView = (TextView) findViewById(R.id.iv_file_size);
            this.toggleCheckBox = (CheckBox) findViewById(R.id.cb_download_toggle);
            this.fileIconView.setImageResource(FileUtils.getFileIconRes(this.fileInfo.getType()));
            this.fileNameView.setText(fileInfo.getName());
            fileSizeMb = FileUtils.convertFileSize(fileInfo.getSize());
            fileSizeView.setText("0MB/" + fileSizeMb + "MB");
            // The listener is attached before setChecked(true) so that the programmatic check
            // reaches it; with no network the box stays unchecked.
            toggleCheckBox.setOnCheckedChangeListener(new DownloadFileCheckedListener(this));
            if (WhistleUtils.checkNetworkAndToast(this)) {
                toggleCheckBox.setChecked(true);
            }
        } else {
            CustomToast.createWithText("获取附件信息失败！", 0).show();
            finish();
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected int getAnimType() {
        return 1;
    }

    @Override
    public void finish() {
        if (cancelOnFinish && downloadTask != null) {
            downloadTask.stopDownload();
        }
        if (deleteOnFinish) {
            // localFilePath is assigned only in startDownload, so if no download was started the
            // path passed here is null.
            FileDownloader.DownloadThread.deleteTempFile(this.localFilePath);
        }
        super.finish();
    }
}
