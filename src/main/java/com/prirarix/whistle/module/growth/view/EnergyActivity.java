/*
 * Shows the user's energy level, progress toward the next level, the first five energy entries and
 * a choice of two growth themes. onCreate binds the views, wires the two theme tabs and the "view
 * all" button, starts loadData and then applies the theme returned by cloudManager.getTheme2().
 * loadData requests five entries. The result must be stored in detailInfo before showEnergyDetail
 * runs; that method fills the list, level text, progress bar and remaining-energy text. If the
 * loaded level is higher than the cached growth data, it updates the cache and sends a level-up
 * broadcast. showThemePreview opens a dialog for one theme, with a button built for that theme.
 */
package com.prirarix.whistle.module.growth.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.EnergyDetailInfo;
import com.prirarix.whistle.common.entity.GetGrowthData;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.manager.GrowthThemeManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.TimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.widget.AnanProgressBar;
import com.prirarix.whistle.common.widget.BaseListAdapter;

import java.util.List;

public class EnergyActivity extends SwipeBackActivity {
    AnanProgressBar allDetailButton;

    ListView detailListView;

    TextView levelView;

    private TextView themeIntroView;

    private TextView themeNameView;

    TextView energyLeftView;

    View progressBg;

    View progressBar;

    private ImageView themeImageView;

    private View themePanel;

    private View theme1Panel;
    private View theme2Panel;

    /**
     * Read by showEnergyDetail without a null check, so it must be assigned before that method is
     * called.
     */
    EnergyDetailInfo detailInfo;
    private ThrottledClickListener clickListener = new EnergyClickListener(this);

    /**
     * A theme of 0 previews the sina snapshot, and any other value previews the tree snapshot.
     */
    static void showThemePreview(EnergyActivity activity, int theme) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(true).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_theme_preview, null, false);
        ((ImageView) view.findViewById(R.id.iv_theme_preview))
                .setImageResource(theme == 0 ? R.drawable.theme_sina_snapshot : R.drawable.theme_tree_snapshot);
        View setThemeButton = view.findViewById(R.id.btn_set_theme);
        // Tapping the top panel goes to a listener built with this dialog.
        view.findViewById(R.id.top_panel).setOnClickListener(new EnergyDialogDismissListener(activity, dialog));
        setThemeButton.setOnClickListener(new EnergyThemeClickListener(activity, theme, dialog));
        dialog.show();
        // The content view can only be replaced once the dialog is showing.
        dialog.setContentView(view);
        // Width is 280dp converted to pixels; -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the
        // height follows the content.
        dialog.getWindow().setLayout((int) UiUtils.dpToPxFloat(280.0F, activity), -2);
    }

    static void showEnergyDetail(EnergyActivity activity) {
        activity.detailListView.setAdapter(new EnergyItemAdapter(activity, activity.detailInfo.getDetail()));
        // The threshold matches the page size of 5 used in loadData: a total of 5 keeps the button
        // disabled, and 6 enables it.
        if (activity.detailInfo.getTotal_count() > 5) {
            activity.allDetailButton.setEnabled(true);
            activity.allDetailButton.setLabel(R.string.view_all_detail);
            activity.allDetailButton.setProgressVisibility(View.GONE);
        } else {
            activity.allDetailButton.setEnabled(false);
            activity.allDetailButton.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new EnergyLayoutListener(activity));
        }
        // The level is concatenated into a String because setText(int) would treat a bare int as a
        // resource id.
        activity.levelView.setText("" + activity.detailInfo.getLevel());
        GetGrowthData data = activity.application.cloudManager.getGrowthData();
        // The cache is raised only when growth data exists and the new level is strictly higher.
        // An equal or lower level changes nothing and sends no broadcast.
        if (data != null && activity.detailInfo.getLevel() > data.getLevel()) {
            activity.application.cloudManager.getGrowthData().setLevel(activity.detailInfo.getLevel());
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_energy_level_up");
        }
        // Scale the bar to the share of energy reached within the current level.
        int progressWidth = (int) (activity.progressBg.getMeasuredWidth()
                * ((float) (activity.detailInfo.getEnergy() - activity.detailInfo.getMin_energy())
                / (activity.detailInfo.getMax_energy() - activity.detailInfo.getMin_energy())));
        // Example: with progressBg measured at 300px, min 100, max 200 and energy 150, the width
        // is 300 × (50 / 100f) = 150px. The float cast makes the division fractional. If
        // progressBg has not been measured yet, its width is 0 and so is the bar's.
        activity.progressBar.getLayoutParams().width = progressWidth;
        activity.progressBar.forceLayout();
        // forceLayout only marks the bar; requestLayout on progressBg schedules the layout pass
        // that applies the new width.
        activity.progressBg.requestLayout();
        // Example: max 200 and energy 150 leave 50, which is formatted into
        // energy_left_next_level.
        int energyLeft = activity.detailInfo.getMax_energy() - activity.detailInfo.getEnergy();
        activity.energyLeftView.setText(activity.getResources()
                .getString(R.string.energy_left_next_level, String.valueOf(energyLeft)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy);
        setIphoneTitle(R.string.title_my_energy);

        levelView = (TextView) findViewById(R.id.tv_level);
        energyLeftView = (TextView) findViewById(R.id.tv_energy_left);
        themeNameView = (TextView) findViewById(R.id.tv_theme_name);
        themeIntroView = (TextView) findViewById(R.id.tv_theme_intro);
        progressBg = findViewById(R.id.progress_bg);
        progressBar = findViewById(R.id.progress_bar);
        themeImageView = (ImageView) findViewById(R.id.iv_theme_content);
        detailListView = (ListView) findViewById(R.id.lv_energy_detail);
        allDetailButton = (AnanProgressBar) findViewById(R.id.tv_all_detail);

        allDetailButton.setOnClickListener(clickListener);
        allDetailButton.setProgressVisibility(View.GONE);
        allDetailButton.setLabelColor(getResources().getColorStateList(R.color.text_108ee9_1284d6));
        allDetailButton.showLoading();

        themePanel = findViewById(R.id.rl_theme_panel);
        theme1Panel = findViewById(R.id.ll_theme_1);
        theme2Panel = findViewById(R.id.ll_theme_2);

        theme1Panel.setOnClickListener(new EnergyFirstTabClickListener(this));
        theme2Panel.setOnClickListener(new EnergySecondTabClickListener(this));

        setLoadingViewListener(new EnergyLoadingListener(this));
        // The request starts before the theme is applied; applyTheme only touches local views and
        // resources, so it does not wait for the reply.
        loadData();
        applyTheme(application.cloudManager.getTheme2());
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    final void applyTheme(int theme) {
        // Background, intro, name and progress resources come from static lookups, while the
        // content image and its layout params come from the cloudManager instance.
        GrowthThemeManager themeManager = application.cloudManager;
        themePanel.setBackgroundResource(GrowthThemeManager.getThemeBgResId(theme));
        themeIntroView.setText(GrowthThemeManager.getThemeIntroResId(theme));
        // Appends a fixed Chinese suffix meaning "what is it?" to the theme name.
        themeNameView.setText(getResources().getString(GrowthThemeManager.getThemeNameResId(theme)) + "是什么？");
        progressBg.setBackgroundResource(GrowthThemeManager.getEnergyProgressResId(theme));
        themeImageView.setImageResource(themeManager.getThemeContentResId(theme));
        themeImageView.setLayoutParams(themeManager.createLayoutParams(theme));

        // The tab for the active theme is selected and disabled so it cannot be chosen again. A
        // theme value other than 0 or 1 leaves both tabs unselected and enabled.
        theme1Panel.setSelected(theme == 0);
        theme1Panel.setEnabled(theme != 0);
        theme2Panel.setSelected(theme == 1);
        theme2Panel.setEnabled(theme != 1);
    }

    final void loadData() {
        if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
            setLoadingViewState(3);
            // Requests offset 0 with a count of 5.
            WhistleApi.getInstance().getEnergyDetail(0, 5, new EnergyResponseHandler(this));
        }
    }

    static final class EnergyItemAdapter extends BaseListAdapter<EnergyDetailInfo.DetailBean> {
        public EnergyItemAdapter(Context context, List<EnergyDetailInfo.DetailBean> list) {
            super(context, list, R.layout.item_energy_detail);
        }

        @Override
        public final void bindView(int position, View itemView, BaseListAdapter.ViewHolder viewHolder) {
            viewHolder.getTextView(R.id.tv_title).setText(((EnergyDetailInfo.DetailBean) this.getItem(position)).getDesc());
            // Always prefixes "+", unlike the coin adapter, so every amount is shown as a gain.
            viewHolder.getTextView(R.id.tv_energy).setText("+" + ((EnergyDetailInfo.DetailBean) this.getItem(position)).getNum());
            viewHolder.getTextView(R.id.tv_time).setText(TimeUtils.formatTime(((EnergyDetailInfo.DetailBean) this.getItem(position)).getTime()));
        }
    }
}
