/*
 * Adds a pull-to-refresh header and a load-more footer, both built in code, to the swipe-menu
 * list. The header starts hidden through negative top padding equal to its measured height.
 * onTouchEvent turns half the finger's drag into header padding and refreshes on release past the
 * header height. onScrollChanged starts load-more once the last row shows and real rows exist.
 * isLoading, noMore, loadMoreEnabled and refreshing are gates shared by both paths: a refresh
 * reopens load-more, and onLoadMoreComplete also ends a refresh.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;

/**
 * 下拉刷新、滑到底部加载更多、行侧滑菜单的ListView。
 * 加载更多：最后一行露出时回调{@link OnLoadMoreListener}，直到{@link #onLoadMoreComplete()}之前不再回调；
 * {@link #setNoMore(NoMoreHandler)}之后不再加载，按NoMoreHandler显示底部提示、不显示或弹出提示。
 */
public class FanrRefreshListView extends SwipeMenuListView {

    /** 没有更多数据时的处理方式 */
    public enum NoMoreHandler {
        NO_MORE_LOAD_SHOW_FOOTER_VIEW, NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW, NO_MORE_LOAD_SHOW_TOAST
    }

    public static abstract class OnLoadMoreListener {
        public abstract void onLoadMore();
    }

    public static abstract class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    }

    /** 是否允许下拉刷新 */
    public boolean refreshEnabled = true;
    /**
     * Set from startLoadMore until completion, failure, setNoMore, disabling or enableLoadMore.
     * While set, it blocks further load-more.
     */
    boolean isLoading;
    NoMoreHandler noMoreHandler;
    /** 加到列表底部的视图，以及其中显示加载状态的布局 */
    View footerView;
    View footerLayout;
    Animation refreshAnimation;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean noMore;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private final LinearLayout headerLayout;
    private final TextView headerText;
    private final ImageView headerIcon;
    private final TextView footerText;
    private final ProgressBar footerProgress;
    private int headerHeight;
    /**
     * The Y position where pull tracking began; -1 means no pull is being tracked.
     */
    private float downY = -1;

    public FanrRefreshListView(Context context) {
        this(context, null);
    }

    public FanrRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerLayout = new LinearLayout(context);
        headerLayout.setGravity(Gravity.CENTER);
        headerIcon = new ImageView(context);
        headerIcon.setImageResource(R.drawable.refresh_list_arrow);
        headerText = new TextView(context);
        headerText.setText(R.string.refresh_list_pull);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        headerLayout.setPadding(0, padding, 0, padding);
        headerLayout.addView(headerIcon);
        headerLayout.addView(headerText);
        // Measured before attachment so headerHeight is known at once. UNSPECIFIED lets the header
        // take its natural size.
        headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerLayout.getMeasuredHeight();
        // Top padding of -headerHeight hides the header. Padding between that and 0 reveals it in
        // part.
        setHeaderOffset(-headerHeight);
        // Added as not selectable. It counts in getHeaderViewsCount, which the load-more content
        // check uses.
        addHeaderView(headerLayout, null, false);
        // One full turn about its own centre every 800ms, repeating without end at constant speed.
        refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        refreshAnimation.setDuration(800);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        // Attached and then cancelled at once, so the icon stays still until a refresh.
        headerIcon.setAnimation(refreshAnimation);
        refreshAnimation.cancel();

        FrameLayout footer = new FrameLayout(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, padding, 0, padding);
        footerProgress = new ProgressBar(context);
        footerText = new TextView(context);
        // The spinner is a square twice the 12dp padding, for example 72px at density 3.
        layout.addView(footerProgress, new LinearLayout.LayoutParams(padding * 2, padding * 2));
        layout.addView(footerText);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer starts another load, for example after onLoadFailed. The tap
                // is ignored while loading or after setNoMore.
                if (!isLoading && !noMore) {
                    startLoadMore();
                }
            }
        });
        footer.addView(layout, new FrameLayout.LayoutParams(-1, -2));
        // The inner layout stays hidden until a load state is shown, while the footer frame itself
        // remains in the list.
        layout.setVisibility(View.GONE);
        footerView = footer;
        footerLayout = layout;
        addFooterView(footer, null, false);
        getViewTreeObserver().addOnGlobalLayoutListener(new FooterVisibilityListener(this));
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    private void setHeaderOffset(int top) {
        // Only the top padding moves; the bottom keeps its 12dp.
        headerLayout.setPadding(0, top, 0, headerLayout.getPaddingBottom());
    }

    private void showFooter(int textRes, boolean progress) {
        footerLayout.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        footerText.setText(textRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every gate must pass: a listener, load-more enabled, not loading, not at the end, not
        // refreshing, at least one row besides header and footer, and the last position visible.
        // With 1 header, 1 footer and 10 rows the count is 12, so loading starts once the last
        // visible position reaches 11.
        if (loadMoreListener != null && loadMoreEnabled && !isLoading && !noMore && !refreshing
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        // The flag is set before the callback, so a scroll during onLoadMore cannot start a second
        // load.
        isLoading = true;
        showFooter(R.string.refresh_list_loading, true);
        loadMoreListener.onLoadMore();
    }

    /** 本次加载（加载更多或下拉刷新）结束，可以再次加载 */
    public void onLoadMoreComplete() {
        isLoading = false;
        footerLayout.setVisibility(View.GONE);
        // This also ends a pull refresh, so one call finishes either kind of load.
        if (refreshing) {
            stopRefresh();
        }
    }

    /** 加载失败：底部显示重试，点击后再次加载 */
    public void onLoadFailed() {
        isLoading = false;
        // The spinner is hidden and the footer stays visible with the failed text, so a tap can
        // retry.
        showFooter(R.string.refresh_list_load_failed, false);
    }

    /** 没有更多数据，停止加载更多 */
    public void setNoMore(NoMoreHandler handler) {
        // noMore blocks both scroll-triggered and footer-tap loads until enableLoadMore clears it.
        noMore = true;
        isLoading = false;
        noMoreHandler = handler;
        if (handler == NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW) {
            showFooter(R.string.refresh_list_no_more, false);
        } else {
            footerLayout.setVisibility(View.GONE);
            if (handler == NoMoreHandler.NO_MORE_LOAD_SHOW_TOAST) {
                Toast.makeText(getContext(), R.string.refresh_list_no_more, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 列表为空等情况下关闭加载更多 */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Disabling also clears isLoading and hides the footer. Enabling only reopens the gate.
        if (!enabled) {
            isLoading = false;
            footerLayout.setVisibility(View.GONE);
        }
    }

    /** 重新允许加载更多（如刷新后） */
    public void enableLoadMore() {
        // Clears every load-more stop except loadMoreEnabled.
        noMore = false;
        noMoreHandler = null;
        isLoading = false;
        footerLayout.setVisibility(View.GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        refreshAnimation.cancel();
        headerIcon.clearAnimation();
        headerText.setText(R.string.refresh_list_pull);
        setHeaderOffset(-headerHeight);
    }

    /** 放弃进行中的下拉，收起打开的菜单 */
    public void reset() {
        // Dropping downY makes the next move start tracking afresh instead of reusing an old start
        // point.
        downY = -1;
        // A running refresh keeps its header open.
        if (!refreshing) {
            setHeaderOffset(-headerHeight);
        }
        closeMenu(-1);
    }

    private void startRefresh() {
        refreshing = true;
        // The header is fully shown while refreshing.
        setHeaderOffset(0);
        headerText.setText(R.string.refresh_list_refreshing);
        headerIcon.setAnimation(refreshAnimation);
        // A RefreshStarter is posted, so it runs after this touch handling returns.
        post(new RefreshStarter(this));
        // A refresh reopens load-more and clears isLoading, so a reloaded list can page again.
        enableLoadMore();
        // This is reached only from onTouchEvent after it has checked that refreshListener is set.
        refreshListener.onRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refresh is disabled, has no listener or is already running, touches go straight to
        // the list.
        if (!refreshEnabled || refreshListener == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only when the first row is at the top; otherwise downY is -1.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that reaches the top partway through the gesture starts tracking from
                // that point.
                if (downY < 0 && getFirstVisiblePosition() == 0) {
                    downY = ev.getY();
                }
                // The pull is half the finger distance, so a 300px drag gives 150.
                int pull = downY < 0 ? 0 : (int) (ev.getY() - downY) / 2;
                if (pull > 0 && getFirstVisiblePosition() == 0) {
                    // The header's top padding grows from -headerHeight. With headerHeight 120, a
                    // pull of 150 gives padding 30. Returning true keeps the list itself from
                    // scrolling during the pull.
                    setHeaderOffset(pull - headerHeight);
                    // The label switches to the release text once the pull passes headerHeight.
                    headerText.setText(pull > headerHeight ? R.string.refresh_list_release : R.string.refresh_list_pull);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = downY < 0 ? 0 : (int) (ev.getY() - downY) / 2;
                downY = -1;
                // Only a real UP past the threshold refreshes. CANCEL or a short pull snaps the
                // header back to hidden.
                if (pulled > headerHeight && ev.getAction() == MotionEvent.ACTION_UP) {
                    startRefresh();
                    return true;
                }
                setHeaderOffset(-headerHeight);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
