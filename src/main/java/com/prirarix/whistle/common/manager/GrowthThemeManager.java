/*
 * Holds the latest growth data and maps a theme number to its resources. Theme 1 selects the tree
 * variant and every other value falls back to the sunflower variant, so getTheme2 and each
 * resource getter agree on unexpected values.
 */
package com.prirarix.whistle.common.manager;

import android.widget.RelativeLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.GetGrowthData;
import com.prirarix.whistle.common.utils.UiUtils;

/**
 * 成长体系：最近一次获取的成长数据和个人主页主题（0：向日葵，1：大树）
 */
public final class GrowthThemeManager {
    public final WhistleApplication app;
    /**
     * Public and set from outside; null until first assigned, and getGrowthData then returns null.
     */
    public GetGrowthData growthData;

    public GrowthThemeManager(WhistleApplication app) {
        this.app = app;
    }

    public final GetGrowthData getGrowthData() {
        return growthData;
    }

    /** 当前用户选择的主题 */
    public final int getTheme2() {
        // Normalizes the stored value: 1 stays 1, and anything else, such as 0 or 5, becomes 0.
        return app.getCurrentUser().getTheme() == 1 ? 1 : 0;
    }

    public static int getThemeBgResId(int theme) {
        return theme == 1 ? R.drawable.bg_theme_tree : R.drawable.bg_theme_sina;
    }

    public static int getThemeIntroResId(int theme) {
        return theme == 1 ? R.string.theme_intro_tree : R.string.theme_intro_sina;
    }

    public static int getThemeNameResId(int theme) {
        return theme == 1 ? R.string.theme_name_tree : R.string.theme_name_sina;
    }

    public static int getEnergyProgressResId(int theme) {
        return theme == 1 ? R.drawable.energy_progress_tree : R.drawable.energy_progress_sina;
    }

    public static int getSignBtnTextColorResId(int theme) {
        return theme == 1 ? R.color.sign_text_tree : R.color.sign_text_sina;
    }

    public static int getThemeMaskResId(int theme) {
        return theme == 1 ? R.drawable.theme_mask_tree : R.drawable.theme_mask_sina;
    }

    public final int getThemeContentResId(int theme) {
        return theme == 1 ? R.drawable.theme_content_tree : R.drawable.theme_content_sina;
    }

    /** 主题图片贴在头部面板底部居右 */
    public final RelativeLayout.LayoutParams createLayoutParams(int theme) {
        // Height is 120 dp for the tree theme and 100 dp otherwise, converted to pixels with the
        // application context, while the width wraps the image.
        int height = (int) UiUtils.dpToPxFloat(theme == 1 ? 120.0F : 100.0F, app);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return params;
    }
}
