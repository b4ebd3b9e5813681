/*
 * Builds the About screen: it fills the version label and item titles, sends all taps to one click
 * handler, and asks the presenter to check for updates. The result comes back through the
 * SettingView methods here, which the presenter reaches through presenter.view. The presenter
 * keeps the tap counter and update state, and this activity reads and writes them. Tapping the
 * icon quickly enough opens EggshellActivity. The update row shows the update dialog or a
 * downloading toast only once an update is known.
 */
package com.prirarix.whistle.module.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragmentCore2;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.utils.UpdateUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistleui.StatusBarUtils;
import com.prirarix.whistle.module.setting.presenter.AboutPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AboutActivity extends SwipeBackActivity implements View.OnClickListener, SettingView {
    private View backView;
    private View iconCodeView;
    private View serviceAgreementView;
    private View topIconView;
    private CustomToast toast;
    private View versionIntroView;
    private TextView versionText;
    private View versionUpdatePanel;
    private TextView versionUpdateLabel;
    private TextView versionUpdateText;
    private View hasNewVersionView;

    @Override
    public BaseFragmentCore2 initPresenter() {
        // Creates the presenter whose fields onClick casts back to AboutPresenter.
        return new AboutPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View convertView = LayoutInflater.from(this).inflate(R.layout.aboutme_layout, null);
        setContentView(convertView);
        hideIphoneTitleBar();
        this.versionText = (TextView) $(R.id.version_tv);
        this.versionUpdateText = (TextView) $(R.id.version_update);
        this.versionUpdateLabel = (TextView) $(R.id.version_update_label);
        this.hasNewVersionView = $(R.id.has_new_version);
        this.topIconView = $(R.id.top_icon);
        this.iconCodeView = $(R.id.icon_code);
        this.versionUpdatePanel = $(R.id.version_update_panel);
        this.serviceAgreementView = $(R.id.service_agreement);
        this.versionIntroView = $(R.id.version_intro);
        this.backView = $(R.id.iv_back);
        this.versionUpdateText.setText(R.string.version_update);
        TextView serviceTv = (TextView) this.serviceAgreementView.findViewById(R.id.setting_item_tv);
        serviceTv.setText(R.string.service_agreement);
        TextView versionTv = (TextView) this.versionIntroView.findViewById(R.id.setting_item_tv);
        versionTv.setText(R.string.version_intro);
        String versionCode = WhistleUtils.getAppVersionName(this);
        if (!TextUtils.isEmpty(versionCode)) {
            // keep only the first three parts of the version name
            Matcher m = Pattern.compile(".*\\..*\\..*\\.").matcher(versionCode);
            if (m.find()) {
                versionCode = m.group();
                versionCode = versionCode.substring(0, versionCode.length() - 1);
            }
            this.versionText.setText("V" + versionCode);
        }
        this.topIconView.setOnClickListener(this);
        this.iconCodeView.setOnClickListener(this);
        this.versionUpdatePanel.setOnClickListener(this);
        this.serviceAgreementView.setOnClickListener(this);
        this.versionIntroView.setOnClickListener(this);
        this.backView.setOnClickListener(this);
        // Called last, after every listener is set, so the update result reaches views that are
        // already bound.
        this.mPresenter.onViewCreated();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(R.color.statusbar_green_55d06f), 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_icon:
            case R.id.icon_code:
                // quick repeated taps on the icon open the hidden page on the ninth tap
                AboutPresenter<SettingView> presenter = (AboutPresenter) this.mPresenter;
                // A tap coming 1000 ms or more after the previous one resets the count to 0, and
                // lastClickTime starts at 0, so the first tap always resets. Counts then run 0, 1,
                // 2 across a burst: the fifth quick tap reaches 4 and starts the countdown toast,
                // and the tenth reaches 9 and opens the page.
                presenter.clickTime = System.currentTimeMillis();
                if (presenter.clickTime - presenter.lastClickTime < 1000) {
                    presenter.clickCount++;
                } else {
                    presenter.clickCount = 0;
                }
                // Counts above 9 fall into the second branch, which shows the success text again
                // but does not reopen the page.
                if (presenter.clickCount == 9) {
                    ((SettingView) presenter.view).showMessage(presenter.clickCount);
                    ((SettingView) presenter.view).showLoading();
                } else if (presenter.clickCount >= 4) {
                    ((SettingView) presenter.view).showMessage(presenter.clickCount);
                }
                // Updated on every tap, so each gap is measured from the previous tap rather than
                // from the start of the burst.
                presenter.lastClickTime = presenter.clickTime;
                return;
            case R.id.service_agreement:
                startActivity(new Intent(this, ServiceArgumentActivity.class));
                return;
            case R.id.version_update_panel:
                AboutPresenter<SettingView> presenter1 = (AboutPresenter) this.mPresenter;
                // Does nothing until UpdateCallback has found an update. While UpdateUtils reports
                // a download in progress, only a toast is shown instead of the dialog.
                if (presenter1.hasUpdate) {
                    if (UpdateUtils.isDownloading) {
                        ((SettingView) presenter1.view).hideLoading();
                        return;
                    } else {
                        ((SettingView) presenter1.view).showUpdate(presenter1.updateInfo);
                        return;
                    }
                }
                return;
            case R.id.version_intro:
                startActivity(new Intent(this, VersionIntroActivity.class));
                return;
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    @Override
    public final void setLoading(boolean hasUpdate) {
        if (hasUpdate) {
            this.versionUpdateLabel.setVisibility(View.GONE);
            this.hasNewVersionView.setVisibility(View.VISIBLE);
            return;
        }
        this.versionUpdateLabel.setText(R.string.already_new_version);
        ((ViewGroup) this.versionUpdateText.getParent()).setEnabled(false);
    }

    @Override
    public final void showLoading() {
        // Reached from the tap counter when it hits 9. It opens the page of account and device
        // details.
        startActivity(new Intent(this, EggshellActivity.class));
    }

    @Override
    public final void hideLoading() {
        CustomToast.showText("下载中，请稍后...");
    }

    @Override
    public final void showUpdate(UpdateInfo updateInfo) {
        UpdateUtils.showUpdateDialogCancelable(this, updateInfo, false);
    }

    @Override
    public final void showMessage(int msg) {
        // The toast is created on first use and reused for every later message, with a fixed
        // duration of 0.
        if (this.toast == null) {
            this.toast = new CustomToast(this);
            this.toast.setDuration(0);
        }
        // msg is the tap count. Below 9, the text reports how many taps remain, so a count of 4
        // shows 5.
        if (msg >= 9) {
            this.toast.setText((int) R.string.open_choose_school_succeed);
            this.toast.show();
            return;
        }
        this.toast.setText(getString(R.string.need_more_click, new Object[]{Integer.valueOf(9 - msg)}));
        this.toast.show();
    }
}
