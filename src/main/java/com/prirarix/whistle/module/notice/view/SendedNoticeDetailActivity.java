/*
 * Shows who has read, receipted or marked a notice the user sent. The notice arrives as JSON in
 * the launching intent, and its kind picks a pair of fragments. The pair is paged in a view pager
 * bound to a tab layout. Reloads are tracked by refreshCount: prepareReload clears it and
 * onRefreshFinished increments it. Only after two completions does the activity drop the loading
 * view and re-enable the refresh button. A broadcast receiver for cancelled notices is registered
 * in onCreate and released in onDestroy.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.ScrollableViewPager;
import com.prirarix.whistle.common.widget.SingleSelectLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SendedNoticeDetailActivity extends SwipeBackActivity {
    NoticeBean notice;
    MsgReadState readState;
    NoticeReadBaseFragment firstFragment;
    NoticeReadBaseFragment secondFragment;
    ScrollableViewPager viewPager;
    View refreshView;
    /**
     * Number of page refreshes finished since the last prepareReload; the loading state ends when
     * it reaches two, one for each page in the pager.
     */
    int refreshCount = 0;
    private TextView titleView;
    private TextView timeView;
    private TextView lastUpdateView;
    private View summaryPanel;
    private TextView readBtn;
    private TextView unreadBtn;
    private SingleSelectLayout tabLayout;
    private ArrayList<Fragment> fragments;
    /**
     * Millisecond time of the last successful refresh. It starts from the stored read state and is
     * shown as a relative label whenever a refresh fails.
     */
    private long lastUpdateTime;
    private View exportView;
    /**
     * Created with the field so the same instance can be registered in onCreate and passed to
     * unregisterReceiver2 in onDestroy.
     */
    private BroadcastReceiver canceledReceiver = new NoticeCanceledReceiver2(this);

    // Asks for the e-mail address the receipt history is exported to
    final void showExportDialog() {
        Dialog dialog = new Dialog(this, R.style.input_dialog);
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_export_receipt_history, null, false);
        View cancelBtn = content.findViewById(R.id.btn_cancel);
        View exportBtn = content.findViewById(R.id.btn_export);
        EditText emailInput = (EditText) content.findViewById(R.id.edit_text);
        // The input is prefilled with the current user's e-mail, with the cursor at its end; an
        // empty address leaves the field blank.
        String email = application.getCurrentUser().getEmail();
        if (!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
            emailInput.setSelection(email.length());
        }
        cancelBtn.setOnClickListener(new DismissClickListener(this, dialog));
        // The export listener receives the input and the dialog so it can read the address on tap
        // and close the dialog.
        exportBtn.setOnClickListener(new SendMailClickListener(this, emailInput, dialog));
        dialog.setCancelable(true);
        dialog.setContentView(content);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle(R.string.notice_read_detail);
        setContentView(R.layout.activity_sended_notice_detail);
        setLoadingViewState(1);
        String json = getIntent().getStringExtra("message");
        notice = WhistleUtils.gson.fromJson(json, NoticeBean.class);

        // Read state is looked up by the parsed notice's msg_id, so the JSON extra must parse to a
        // notice before this point.
        readState = application.noticeManager.getReadState(notice.getMsg_id());
        lastUpdateTime = readState.getUpdate_time();
        // Mark is tested before receipt, so a notice flagged as both gets the two
        // ReceiptCountFragment pages with export hidden; only receipt notices show the export
        // button.
        if (notice.isMark()) {
            firstFragment = new ReceiptCountFragment(false);
            secondFragment = new ReceiptCountFragment(true);
            exportView.setVisibility(View.GONE);
        } else if (notice.isReceipt()) {
            firstFragment = new UnreceiptFragment();
            secondFragment = new ReceiptOptListFragment();
            exportView.setVisibility(View.VISIBLE);
        } else {
            firstFragment = new NoticeReadPeopleFragment(false);
            secondFragment = new NoticeReadPeopleFragment(true);
            exportView.setVisibility(View.GONE);
        }

        titleView = (TextView) findViewById(R.id.title);
        timeView = (TextView) findViewById(R.id.time);
        lastUpdateView = (TextView) findViewById(R.id.last_update);
        readBtn = (TextView) findViewById(R.id.read_btn);
        unreadBtn = (TextView) findViewById(R.id.unread_btn);
        summaryPanel = findViewById(R.id.sumary_panel);
        viewPager = (ScrollableViewPager) findViewById(R.id.vp);

        tabLayout = (SingleSelectLayout) findViewById(R.id.ssl_tab_container);
        // fillDetail uses the views looked up just above and the notice parsed earlier, so it must
        // come after both.
        fillDetail();

        // Content is requested from the server only when the notice has none and a network is
        // available; otherwise nothing is fetched.
        if (TextUtils.isEmpty(notice.getMsg_content()) &&
                WhistleUtils.isNetworkConnected(this)) {
            WhistleApi.getInstance().getMsgInfo(application.getCurrentUserId(),
                    notice.getMsg_id(), new MessageInfoCallback(this));
        }

        // List order is page order: the first fragment is page 0, which is selected at start.
        fragments = new ArrayList<Fragment>();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        viewPager.setAdapter(new NoticePagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        tabLayout.bindViewPager(viewPager);
        tabLayout.selectListener = new SingleSelectListener(this);
        BroadcastUtils.registerReceiver2(canceledReceiver, "com.prirarix.whistle.action_notice_is_canceled");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver2(canceledReceiver);
    }

    /** 重新加载前清零已完成的刷新数（两个列表都刷新完才结束加载） */
    final void prepareReload() {
        refreshCount = 0;
    }

    /**
     * Every call updates the last-update label, but loading ends only once refreshCount reaches
     * two. Then the toast checks run, and only if checkErrorCode is set: a missing network is
     * reported ahead of a plain refresh failure.
     */
    public final void onRefreshFinished(boolean refreshSuccess, boolean checkErrorCode) {
        updateLastUpdateText(refreshSuccess);
        refreshCount++;
        if (refreshCount >= 2) {
            dismissLoadingView();
            if (checkErrorCode) {
                if (!WhistleUtils.isNetworkConnected(this)) {
                    CustomToast.createWithResource(this, R.string.network_Unavailable,
                            Toast.LENGTH_SHORT).show();
                } else if (!refreshSuccess) {
                    CustomToast.createWithResource(this, R.string.refresh_failed,
                            Toast.LENGTH_SHORT).show();
                }
            }
            refreshView.setEnabled(true);
        }
    }

    /**
     * A successful refresh hides the label and records the current time. A failed one shows how
     * long ago lastUpdateTime was. For example, an offset of 150000 ms skips the seconds branch
     * and lands in the under-an-hour branch: 150000 / 60000 = 2 minutes.
     */
    private void updateLastUpdateText(boolean refreshSuccess) {
        lastUpdateView.setVisibility(refreshSuccess ? View.INVISIBLE : View.VISIBLE);

        if (refreshSuccess) {
            lastUpdateTime = System.currentTimeMillis();
        } else {
            long timestamp = lastUpdateTime;
            long offset = System.currentTimeMillis() - timestamp;
            String text;
            // A negative stored time gets a no-data label; a time later than now (negative offset)
            // gets its own label before any unit branch.
            if (timestamp < 0) {
                text = "暂无数据";
            } else if (offset < 0) {
                text = "在未来刷新，您一定处于异次元空间!";
            } else if (offset < 60000) {
                offset = offset / 1000;
                text = offset + "秒前更新";
            } else if (offset < 3600000) {
                offset = offset / 60000;
                text = offset + "分钟前更新";
            } else if (offset < 24 * 3600000) {
                offset = offset / 3600000;
                text = offset + "小时前更新";
            } else if (offset < 5 * 24 * 3600000) {
                offset = offset / (24 * 3600000);
                text = offset + "天前更新";
            } else {
                text = "很久很久以前更新";
            }
            lastUpdateView.setText(text);
        }
    }

    @Override
    protected View createRightView() {
        LinearLayout result = new LinearLayout(this);
        result.setGravity(Gravity.CENTER_VERTICAL);
        // The export icon is built here, and onCreate shows or hides it by notice kind.
        exportView = IphoneTitleBar.createIconView(this, R.drawable.notice_receipt_export_sel, R.string.export);
        int padding = UiUtils.dpToPx(16, this);
        exportView.setPadding(padding, padding, 0, padding);
        exportView.setOnClickListener(new RefreshClickListener(this));
        result.addView(exportView);

        refreshView = IphoneTitleBar.createIconView(this, R.drawable.sent_detail_refresh_sel, R.string.browser_refresh);
        refreshView.setPadding(padding, padding, padding, padding);
        refreshView.setOnClickListener(new ReloadClickListener(this));
        // Starts disabled; onRefreshFinished enables it after both pages finish, so it cannot be
        // tapped while the first load runs.
        refreshView.setEnabled(false);
        result.addView(refreshView);
        return result;
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    final void fillDetail() {
        titleView.setText(notice.getTitle());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        timeView.setText(format.format(new Date(notice.getSend_time())));
        // Passing false shows the relative label from lastUpdateTime until a refresh succeeds.
        updateLastUpdateText(false);

        summaryPanel.setOnClickListener(new NoticeEditClickListener(this));

        // Uses the same flag order as onCreate, so the tab labels and title match the fragments
        // chosen there.
        if (notice.isMark()) {
            readBtn.setText(R.string.marked);
            unreadBtn.setText(R.string.unmark);
            setIphoneTitle(R.string.notice_mark_detail);
        } else if (notice.isReceipt()) {
            readBtn.setText(R.string.receipted);
            unreadBtn.setText(R.string.unreceipt);
            setIphoneTitle(R.string.notice_receipt_detail);
        } else {
            readBtn.setText(R.string.readed);
            unreadBtn.setText(R.string.unread);
            setIphoneTitle(R.string.notice_read_detail);
        }
    }

    /**
     * Pages come straight from the fragments list: getItem indexes the list and getCount is its
     * size, two as filled in onCreate.
     */
    final class NoticePagerAdapter extends FragmentPagerAdapter {
        public NoticePagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }
    }

}
