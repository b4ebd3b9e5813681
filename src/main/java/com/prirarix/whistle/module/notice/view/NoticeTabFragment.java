/*
 * Builds the notices screen: a custom title container with a group button and a publish button,
 * plus a tab row over three child list fragments (received, sent, collected). While the content
 * view is created, the fragment starts an asynchronous notice load and registers a receiver for
 * two authority-change broadcasts, which onDestroy unregisters. updateSentTab rebuilds the
 * fragment list and removes or reinserts the sent tab view, keeping the same tab selected.
 * switchTo hides all three children, shows one, and may slide the title bar through
 * animateTitleBar.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.TitleBarFragment;
import com.prirarix.whistle.common.cache.GlobalPrefs;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.SingleSelectClickListener;
import com.prirarix.whistle.common.widget.SingleSelectLayout;
import com.prirarix.whistle.common.widget.SlideAnimation;
import com.prirarix.whistleui.UserGuidePopup;

import java.util.ArrayList;
import java.util.List;

public final class NoticeTabFragment extends TitleBarFragment {

    //收藏、发出、收到 碎片管理类
    private FragmentTransaction transaction;
    /**
     * Tab order is received, then sent (only when shown), then collected; updateSentTab rebuilds
     * this list from scratch on each call.
     */
    List<NoticeListBaseFragment> fragments = new ArrayList<NoticeListBaseFragment>();
    MySentNoticeFragment sentFragment;
    MyReceivedNoticeFragment receivedFragment;
    MyCollectedNoticeFragment collectedFragment;
    /**
     * Created with the fragment, registered in createContentView and unregistered in onDestroy, so
     * the two calls must stay paired.
     */
    private BroadcastReceiver authorityReceiver = new NoticeTabAuthorityReceiver(this);
    View publishButton;
    private NoticeListBaseFragment currentFragment;


    SingleSelectLayout tabLayout;

    View titleContainer;
    boolean autoHide = false;
    boolean allowAutoHide = true;
    View groupButton;
    // the sent tab while it is taken out of the tab row, and where it was
    View hiddenView;
    /**
     * -1 means no tab is currently held out of the row.
     */
    int hiddenIndex = -1;
    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread posts them.
     */
    Handler handler = new TitleBarHandler(this, Looper.getMainLooper());

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The inflated layout supplies its own title container, which the following lines fill in.
        hideTitleBar();
        setTitle(R.string.notice);
        View view = inflater.inflate(R.layout.fragment_my_notice, container, false);
        //标题栏容器
        titleContainer = view.findViewById(R.id.ll_title_container);

        RelativeLayout leftPanel = (RelativeLayout) titleContainer.findViewById(R.id.title_left_panel);
        TextView icon = IphoneTitleBar.createIconView(this.activity, R.drawable.selector_btn_notice_group, R.string.custom_org);
        int padding = DensityUtils.dip2px(this.activity, 16.0F);
        icon.setPadding(padding,0,padding,0);
        icon.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        icon.setOnClickListener(new OpenCustomOrgListListener(this));
        groupButton = icon;
        leftPanel.addView(icon);
        // GONE rather than INVISIBLE, so the button takes no space in the panel when the user
        // cannot send notices.
        icon.setVisibility(appContext.canSendNotice ? View.VISIBLE : View.GONE);

        RelativeLayout rightPanel = (RelativeLayout) titleContainer.findViewById(R.id.title_right_panel);
        View textView = IphoneTitleBar.createTextButton(this.getActivity(), R.string.publish_notice, new PublishNoticeClickListener(this));
        this.publishButton = textView;
        rightPanel.addView(textView);
        textView.setVisibility(appContext.canSendNotice ? View.VISIBLE : View.GONE);
        TextView titleTextView = (TextView) titleContainer.findViewById(R.id.ivTitleName);
        titleTextView.setText(R.string.notice);

        tabLayout = (SingleSelectLayout) view.findViewById(R.id.ssl_tab_container);
        titleContainer.findViewById(R.id.titie_divider).setVisibility(View.GONE);
        // Along with this fragment, the callback receives the inflated view, which the method has
        // not yet returned.
        appContext.noticeManager.loadMessagesAsync(0, 1, new NoticeTabLoadCallback(this, view));
        BroadcastUtils.registerReceiver2(authorityReceiver, "com.prirarix.whistle.action_notice_authority_changed", "com.prirarix.whistle.action_resend_notice_authority_changed");
        return view;
    }


    @Override
    public final void enableFlag() {
        super.enableFlag();
        // The guide appears at most once, because showUserGuide stores the flag as true. It is
        // also skipped for users who cannot send notices.
        boolean isShowGuide = GlobalPrefs.getBoolean2("is_show_guide_notice", false);
        if (isShowGuide || !appContext.canSendNotice) {
            return;
        }
        showUserGuide();
    }

    /**
     * 显示新手引导界面
     */
    private void showUserGuide() {
        Resources resources = activity.getResources();
        float marginTop = resources.getDimension(R.dimen.popup_guide_main_margin_top);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 12.6 becomes 13.1, which is
        // cast to 13.
        double offsetY = marginTop + 0.5;
        UserGuidePopup.showPopup(activity, groupButton, UserGuidePopup.noticeGuideDrawable, (int) offsetY);
        GlobalPrefs.putBoolean("is_show_guide_notice", true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This stays null until the first switchTo call.
        if (currentFragment != null) {
           currentFragment.finishLoadMoreIfReady();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver2(this.authorityReceiver);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the collected list receives forwarded activity results.
        if (collectedFragment != null) {
            collectedFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides or restores the sent tab. The fragments list and the tab row view are both updated so
     * that they agree.
     */
    void updateSentTab(boolean showSent) {
        fragments.clear();
        fragments.add(receivedFragment);
        if (showSent) {
            fragments.add(sentFragment);
        }
        fragments.add(collectedFragment);
        if (showSent) {
            SingleSelectLayout layout = tabLayout;
            int panelId = R.id.tv_sended_notice_panel;
            // put the hidden sent tab back at the position it was removed from
            if (hiddenView != null && hiddenIndex != -1 && hiddenView.getId() == panelId) {
                // A fresh click listener is attached so that tapping the restored view selects it
                // through the layout.
                hiddenView.setOnClickListener(new SingleSelectClickListener(layout));
                // With tabs [received, collected] and hiddenIndex 1, the row becomes [received,
                // sent, collected].
                layout.addView(hiddenView, hiddenIndex);
                layout.requestLayout();
                // Keeps the same tab selected. For example, if collected was selected at index 1,
                // it moves to index 2, so the selection moves with it.
                if (layout.selectedIndex >= hiddenIndex) {
                    layout.setCurrentIndex(layout.selectedIndex + 1);
                }
                // Clearing the stored view makes a repeated call with showSent true do nothing
                // here.
                hiddenView = null;
                hiddenIndex = -1;
            }
        } else {
            SingleSelectLayout layout = tabLayout;
            // If the panel has already been removed, this returns null, so hiding twice does
            // nothing.
            View panel = layout.findViewById(R.id.tv_sended_notice_panel);
            if (panel != null) {
                int childCount = layout.getChildCount();
                int index = -1;
                // Finds the panel's position among the layout's direct children so that it can be
                // restored later at the same spot.
                for (int i = 0; i < childCount; i++) {
                    if (panel == layout.getChildAt(i)) {
                        index = i;
                        break;
                    }
                }
                // remove the sent tab, remembering where it was
                if (index != -1) {
                    layout.removeView(panel);
                    hiddenView = panel;
                    hiddenIndex = index;
                    layout.requestLayout();
                    // Removing sent from index 1 while collected is selected at index 2 moves the
                    // selection to 1. If sent itself was selected, the selection moves to the tab
                    // before it.
                    if (layout.selectedIndex >= hiddenIndex) {
                        layout.setCurrentIndex(layout.selectedIndex - 1);
                    }
                }
            }
        }
    }

    void switchTo(NoticeListBaseFragment fragment) {
        // All three children are hidden first, so after the commit only the target is visible.
        transaction = getFragmentManager().beginTransaction().
                hide(sentFragment).hide(receivedFragment).hide(collectedFragment);

        if (currentFragment != null) {
            // Before the previous list is hidden, its load-more state is finished.
            currentFragment.finishLoadMore();
        }

        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state. The cost is that the change may be lost on restore.
        transaction.show(fragment).commitAllowingStateLoss();
        fragment.isLoadingMore = true;
        // This runs only while the fragment is attached and its target fragment is a
        // NoticeTabFragment.
        if (fragment.getActivity() != null &&
                fragment.getTargetFragment() instanceof NoticeTabFragment) {
            NoticeTabFragment tabFragment = (NoticeTabFragment) fragment.getTargetFragment();
            // The slide starts only when the shown list is scrolled to its top and auto-hide is
            // not allowed.
            if (fragment.isListAtTop() && !tabFragment.allowAutoHide) {
                tabFragment.animateTitleBar();
            }
        }
        currentFragment = fragment;
    }

    public final void animateTitleBar() {
        // A 200 ms decelerating slide of the title container, with a listener that is given this
        // fragment.
        SlideAnimation loginPager1Animation = new SlideAnimation(titleContainer, 1);
        loginPager1Animation.setDuration(200L);
        loginPager1Animation.setInterpolator(new DecelerateInterpolator());
        loginPager1Animation.setAnimationListener(new TitleBarAnimationListener(this));
        titleContainer.startAnimation(loginPager1Animation);
    }
}
