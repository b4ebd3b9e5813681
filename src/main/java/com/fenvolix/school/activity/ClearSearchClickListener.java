/*
 * Click handler that empties the activity's search field; setting the text is the only thing it
 * does itself.
 */
package com.fenvolix.school.activity;

import android.view.View;

/** 清空搜索框 */
final class ClearSearchClickListener implements View.OnClickListener {
    final SelectSchoolActivity activity;

    ClearSearchClickListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchEditText.setText("");
    }
}
