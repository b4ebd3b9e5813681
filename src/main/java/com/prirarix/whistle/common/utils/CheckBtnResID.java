/*
 * Maps each of the three check box states in the picker list to its drawable, which getResId reads
 * back.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.R;

/**
 * 选人列表中勾选框的三种状态图标
 */
public enum CheckBtnResID {
    CHECKED(R.drawable.icon_select_checked),
    UNCHECKED(R.drawable.icon_select_unchecked),
    /** 部门中部分人员被选中 */
    CHECKED_PART(R.drawable.icon_select_checked_part);

    private final int resId;

    CheckBtnResID(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
