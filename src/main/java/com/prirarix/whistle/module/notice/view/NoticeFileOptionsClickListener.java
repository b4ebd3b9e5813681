/*
 * Shows a full-window popup with two actions for a notice attachment, built from the activity's
 * OpenFileClickListener and FileShareClickListener. The first label depends on whether the file is
 * already in the download folder. A cancel button dismisses the window, which is also stored in
 * the activity's morePopup field.
 */
package com.prirarix.whistle.module.notice.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.utils.PopupDismissListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class NoticeFileOptionsClickListener implements android.view.View.OnClickListener {
    final NoticeFileInfo info;
    final NoticeDetailActivity activity;

    NoticeFileOptionsClickListener(NoticeDetailActivity noticedetailactivity,
                                   NoticeFileInfo noticefileinfo) {
        this.activity = noticedetailactivity;
        this.info = noticefileinfo;
    }

    @Override
    public final void onClick(View view) {
        NoticeDetailActivity noticedetailactivity = activity;
        NoticeFileInfo noticefileinfo = info;
        // Expected local path: the download folder plus the attachment name, adjusted by
        // insertSuffixBeforeExt with the notice's msg_id.
        File file = new File(WhistleUtils.getDownloadPath()
                + File.separator
                + WhistleUtils.insertSuffixBeforeExt(noticefileinfo.getName(),
                noticedetailactivity.notice.getMsg_id()));
        List arraylist = new ArrayList<>();
        // The label text depends on whether that file is already present on disk.
        arraylist.add(file.exists() ? "\u67E5\u770B" : "\u4E0B\u8F7D\u5E76\u67E5\u770B");
        arraylist.add("\u5206\u4EAB\u9644\u4EF6\u81F3");
        // Labels and listeners are kept in matching order: index 0 opens the file and index 1
        // shares it.
        List listeners = new ArrayList<>();
        listeners.add(noticedetailactivity.new OpenFileClickListener(noticefileinfo));
        listeners.add(noticedetailactivity.new FileShareClickListener(noticefileinfo));
        View popupView = View.inflate(noticedetailactivity, R.layout.popup_layout_common, null);
        TextView firstLine = (TextView) popupView.findViewById(R.id.popup_first_line);
        firstLine.setText((CharSequence) arraylist.get(0));
        firstLine.setOnClickListener((View.OnClickListener) listeners.get(0));
        TextView secondLine = (TextView) popupView.findViewById(R.id.popup_second_line);
        secondLine.setText((CharSequence) arraylist.get(1));
        secondLine.setOnClickListener((View.OnClickListener) listeners.get(1));
        // -1 for both sizes is MATCH_PARENT, so the popup covers the whole window.
        PopupWindow window = new PopupWindow(popupView, -1, -1);
        window.setBackgroundDrawable(new ColorDrawable(-1946157056));
        window.setAnimationStyle(R.style.popwin_anim_style);
        window.setOutsideTouchable(true);
        // Focusable and outside-touchable together let the popup take key events and react to taps
        // outside its content.
        window.setFocusable(true);
        // Gravity 80 is BOTTOM, placing the popup at the bottom of the decor view.
        window.showAtLocation(noticedetailactivity.getWindow().getDecorView(), 80, 0, 0);
        window.update();
        popupView.findViewById(R.id.popup_cancel).setOnClickListener(new PopupDismissListener(window));
        // Kept on the activity so it can reach the open window later.
        noticedetailactivity.morePopup = window;
    }


}
