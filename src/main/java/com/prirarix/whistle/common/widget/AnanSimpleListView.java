/*
 * A ListView that, after each setSelection, posts a ScrollStateReporter so it runs on a later pass
 * of the message queue.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 跳转位置后补报一次“滚动停止”，让依赖滚动状态的逻辑（如暂停加载图片）恢复
 */
public class AnanSimpleListView extends ListView {
    public AnanSimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        post(new ScrollStateReporter(this));
    }
}
