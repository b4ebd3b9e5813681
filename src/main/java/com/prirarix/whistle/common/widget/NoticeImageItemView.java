package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

/**
 * Tile view for one attached notice image. It inflates the image panel, loads a thumbnail for
 * local paths, and shows the name and the formatted size. A click on the panel opens
 * ImageItemClickListener's menu, which requires the context to be a NoticePublishActivity.
 */
public final class NoticeImageItemView extends RelativeLayout {
    Context context;
    public NoticeFileInfo fileInfo;
    private ImageView imageView;
    private TextView nameView;
    private TextView sizeView;

    public NoticeImageItemView(Context ctx, NoticeFileInfo info) {
        super(ctx);
        this.context = ctx;
        this.fileInfo = info;
        View panel = LayoutInflater.from(ctx).inflate(R.layout.layout_notice_image_panel, null);
        this.imageView = (ImageView) panel.findViewById(R.id.image);
        this.nameView = (TextView) panel.findViewById(R.id.image_name);
        this.sizeView = (TextView) panel.findViewById(R.id.image_size);
        addView(panel);
        String imgPath = info.getPath();
        // A path that already contains "://" is skipped and gets no thumbnail here. An empty path
        // is skipped too.
        if (!TextUtils.isEmpty(imgPath) && !imgPath.contains("://")) {
            ImageLoaderUtils.displayTalkPicImage(this.imageView, ImageDownloader.Scheme.FILE.wrap(imgPath));
        }
        this.nameView.setText(info.getName());
        this.sizeView.setText(String.valueOf(FileUtils.formatFileSize(info.getSize())));
        panel.setOnClickListener(new ImageItemClickListener(this));
    }
}
