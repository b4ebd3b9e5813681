/*
 * Full-screen guide pager that shows two mark-guide pages or three receipt-guide pages, chosen by
 * an intent flag. Each page is an inflated view with a background image. GuideBannerPageListener
 * gets the three indicator views and two size layouts to update as pages change. Back is ignored,
 * so the close button, handled by GuideCloseClickListener, is the only exit.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeMarkReceiptGuideActivity extends BaseActivity {
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_send_guide);
        pager = (ViewPager) findViewById(R.id.guide_pager);
        // A missing extra reads as 0, which selects the mark guide. Any other value selects the
        // receipt guide.
        int extra = getIntent().getIntExtra("key__notice_receipt_guide_flag"
                , 0);

        View banner1 = findViewById(R.id.banner_first);
        View banner2 = findViewById(R.id.banner_second);
        View banner3 = findViewById(R.id.banner_third);

        ArrayList<View> views = new ArrayList<>();

        if (extra == 0) {
            // The mark guide has only two pages, so the third indicator is hidden.
            banner3.setVisibility(View.GONE);
            views.add(createGuideView(R.drawable.bg_guide_mark_first));
            views.add(createGuideView(R.drawable.bg_guide_mark_second));
        } else {
            views.add(createGuideView(R.drawable.bg_guide_receipt_first));
            views.add(createGuideView(R.drawable.bg_guide_receipt_second));
            views.add(createGuideView(R.drawable.bg_guide_receipt_third));
        }

        pager.setAdapter(new GuidePagerAdapter(this, views));

        // Two indicator sizes, 8dp and 6dp square, each with 3dp left and right margins, handed to
        // the page listener.
        LinearLayout.LayoutParams firstParams
                = new LinearLayout.LayoutParams(UiUtils.dpToPx(8, this), UiUtils.dpToPx(8, this));
        firstParams.setMargins(UiUtils.dpToPx(3, this), 0, UiUtils.dpToPx(3, this), 0);
        LinearLayout.LayoutParams secondParams =
                new LinearLayout.LayoutParams(UiUtils.dpToPx(6, this), UiUtils.dpToPx(6, this));
        secondParams.setMargins(UiUtils.dpToPx(3, this), 0, UiUtils.dpToPx(3, this), 0);


        pager.setOnPageChangeListener(
                new GuideBannerPageListener(this,
                        banner1, firstParams, banner2, secondParams, banner3));
        findViewById(R.id.btn_close).setOnClickListener(new GuideCloseClickListener(this));
    }


    @Override
    protected int getAnimType() {
        return 3;
    }

    /**
     * Empty on purpose in effect: the back key does nothing here.
     */
    @Override
    public void onBackPressed() {

    }

    private View createGuideView(int bg_id) {
        LayoutInflater mInflater = getLayoutInflater();
        // The inflater comes from LayoutInflater.from(this), and the view is inflated without a
        // parent.
        View view = mInflater.from(this).inflate(R.layout.notice_mark_receipt_guide_view, null);
        ImageView bg = (ImageView) view.findViewById(R.id.bg);
        bg.setBackgroundResource(bg_id);
        return view;
    }
}
