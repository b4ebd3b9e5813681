/*
 * Shows the signed-in user's campus card. It displays the name, the student number, the first
 * organization, a background image chosen by role, and a QR code that the presenter fetches and
 * keeps refreshing. The activity is the presenter's QRCodeView, so the QR bitmap and any failure
 * come back through onQRCodeReady and onQRCodeError. A failure reveals the refresh view, and
 * tapping it hides that view and asks the presenter to retry. onDestroy cancels the presenter's
 * scheduled refresh.
 */
package com.prirarix.whistle.module.my_card;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.imageloader.WSHeadDisplayer;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.List;

/**
 * DESC：我的校园卡
 */
public class MyCardActivity extends SwipeBackActivity implements View.OnClickListener, QRCodeView {

    TextView nameView;
    TextView numberView;
    TextView orgView;
    ImageView qrCodeView;
    View refreshView;
    View qrCodePanel;
    ImageView cardBgView;// 校园卡背景

    /**
     * Created in onCreate before the user check, so onClick and onDestroy can rely on it being
     * set.
     */
    private QRCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(View.inflate(this, R.layout.activity_my_card, null));
        nameView = (TextView) findViewById(R.id.tv_school_card_name);
        numberView = (TextView) findViewById(R.id.tv_school_card_number);
        orgView = (TextView) findViewById(R.id.tv_school_card_org);
        qrCodeView = (ImageView) findViewById(R.id.iv_act_my_card_qrcode);
        refreshView = findViewById(R.id.v_act_my_card_qrcode_refresh);
        qrCodePanel = findViewById(R.id.rl_act_my_card_qrcode_panel);
        cardBgView = (ImageView) findViewById(R.id.iv_school_card);

        refreshView.setOnClickListener(this);

        setIphoneTitle(R.string.my_school_card);

        presenter = new QRCodePresenterImpl(this);
        UserBean user = application.getCurrentUser();
        // Compares by reference with the default user. For that user no QR request is made, and
        // the texts and background keep their layout defaults.
        if (user != UserBean.getDefaultUser()) {
            presenter.refresh(); // 获取二维码

            nameView.setText(user.getName());
            numberView.setText(user.getStudentNumWithoutEb());
            // Only the first organization is shown. A null or empty list leaves the org text
            // untouched.
            List<OrgInfoBean> orgs = user.getOrg();
            if (orgs != null && orgs.size() > 0) {
                orgView.setText(orgs.get(0).getName());
            }

            // 加载校园卡背景
            final WhistleApplication app = this.application;
            String bgUrl = null;
            CloudConfig.SchoolCardBg schoolCardBg = app.cloudConfig.getCampuscard_bgd_img_new();

            // Without a current user or a background config, bgUrl stays null and the card view
            // keeps the image the layout gave it.
            if (app.currentUser != null && schoolCardBg != null) {
                // The teacher check comes before the student check, so a user for whom both are
                // true gets the teacher image. Anyone who is neither gets the other image.
                if (app.currentUser.isTeacher()) { // 老师的校园卡背景
                    bgUrl = schoolCardBg.getTeacher_bkg_img();
                } else if (app.currentUser.isStudent()) { // 学生的校园卡背景
                    bgUrl = schoolCardBg.getStudent_bkg_img();
                } else { // 默认的校园卡背景
                    bgUrl = schoolCardBg.getOther_bkg_img();
                }
            }

            if (!TextUtils.isEmpty(bgUrl)) { // 加载图片
                // Converts 10 dp to pixels for the displayer's corner radius, so the rounding
                // looks the same on every screen density.
                int cornerRadius = DensityUtils.dip2px(this, 10.0F);
                // The bundled card drawable is shown while loading, on failure and for an empty
                // URI. RGB_565 decodes without alpha at two bytes per pixel, and results are
                // cached in memory and on disk.
                DisplayImageOptions options = new DisplayImageOptions.Builder().delayBeforeLoading(300)
                        .showImageOnFail(R.drawable.bg_school_card).showImageForEmptyUri(R.drawable.bg_school_card)
                        .showImageOnLoading(R.drawable.bg_school_card)// 设置图片在加载过程中显示的图片
                        .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                        .displayer(new WSHeadDisplayer(cornerRadius)).cacheInMemory(true).cacheOnDisk(true).build();
                ImageLoader.getInstance().displayImage(bgUrl, cardBgView,
                        options);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Hidden before retrying; onQRCodeError shows it again if this attempt also fails.
        refreshView.setVisibility(View.GONE);
        presenter.refresh(); // 获取二维码
    }

    @Override
    public final void onQRCodeReady(Bitmap qrCode) {
        // Also runs after each scheduled refresh, replacing the previous code.
        qrCodeView.setImageBitmap(qrCode);
    }

    @Override
    public final void onQRCodeError() {
        CustomToast.showText("生成二维码失败");
        refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending five-minute refresh so the presenter does not start new requests
        // after the screen is gone.
        presenter.stopRefresh();
        super.onDestroy();
    }

}
