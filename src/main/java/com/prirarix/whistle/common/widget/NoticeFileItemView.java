/*
 * Row view for one attached notice file. It inflates the file panel, shows an icon chosen from the
 * file type, the file name and the formatted size, and passes clicks on the panel to
 * FileItemClickListener. The context and fileInfo are kept in fields so that listeners built
 * around this view can reach them.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.utils.FileUtils;

public final class NoticeFileItemView extends LinearLayout {
    Context context;
    public NoticeFileInfo fileInfo;
    private ImageView iconView;
    private TextView nameView;
    private TextView sizeView;

    public NoticeFileItemView(Context ctx, NoticeFileInfo info) {
        super(ctx);
        this.context = ctx;
        this.fileInfo = info;
        // Because the panel is inflated with a null root, the layout attributes on the XML root
        // are ignored. addView then gives the panel LinearLayout's default wrap-content
        // parameters.
        View panel = LayoutInflater.from(ctx).inflate(R.layout.layout_notice_file_panel, null);
        this.iconView = (ImageView) panel.findViewById(R.id.file_icon);
        this.nameView = (TextView) panel.findViewById(R.id.file_name);
        this.sizeView = (TextView) panel.findViewById(R.id.file_size);
        addView(panel);
        this.iconView.setImageResource(FileUtils.getFileIconRes(info.getType()));
        this.nameView.setText(info.getName());
        this.sizeView.setText(String.valueOf(FileUtils.formatFileSize(info.getSize())));
        panel.setOnClickListener(new FileItemClickListener(this));
    }
}
