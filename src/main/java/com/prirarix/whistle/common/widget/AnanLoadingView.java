/*
 * Shows one overlay panel for a content area, picked by an integer state: 0 empty, 1 waiting 500
 * ms before appearing, 2 failed, 3 loading at once, 4 no network, and -1 hidden and reset. The
 * setState methods go through applyState or setStateWithText, which store the state, make the view
 * visible through showPanel and switch the empty, failed and loading panels. A later state change
 * or hideLoading cancels a pending delayed post. Internal code calls super.setVisibility so the
 * overridden setVisibility, which runs the state logic, is not re-entered.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.LogUtils;

/**
 * 加载进度的View
 */
public class AnanLoadingView extends RelativeLayout {
    static final String TAG = AnanLoadingView.class.getSimpleName();

    /**
     * -1 means hidden with no state; 0 to 4 are the values handled in the switches below.
     */
    int state = -1;
    public LoadingListener listener = null;
    private TextView emptyText = null;
    private RelativeLayout loadingPanel = null;
    private View emptyPanel, failedPanel;
    private ImageView emptyImage;
    /**
     * When false, the retry button in states 2 and 4 is made INVISIBLE, so it keeps its space.
     */
    public boolean showRetryButton = true;

    private AnimationDrawable loadingAnimation;
    private Button emptyButton;
    private Button failedButton;
    private TextView secondEmptyText;//空白页二级文字
    /**
     * Set when loadingRunnable is posted; cleared by showDelayedLoading or when a state change
     * cancels the post.
     */
    boolean delayPending = false;

    /**
     * One shared instance, so removeCallbacks on the same handler drops every queued copy of it.
     */
    private Runnable loadingRunnable = new DelayedShowRunnable(this);

    private Handler handler = WhistleApplication.getInstance().mainHandler;

    public AnanLoadingView(Context context) {
        this(context, null);
    }

    public AnanLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnanLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.progress_view, this);

        emptyText = (TextView) findViewById(R.id.empty_tv);
        emptyButton = (Button) findViewById(R.id.empty_btn);
        secondEmptyText = (TextView) findViewById(R.id.second_empty_tv);
        failedPanel = findViewById(R.id.failed_panel);
        emptyPanel = findViewById(R.id.empty_panel);
        emptyImage = (ImageView) findViewById(R.id.empty_iv);
        loadingPanel = (RelativeLayout) findViewById(R.id.loading_panel);
        View loadingViewCenter = findViewById(R.id.loading_center_panel);
        View tvLoading = findViewById(R.id.tv_loading_text);
        ImageView loadingImg = (ImageView) findViewById(R.id.loading_img);
        // The non-white style recolors the panels and shrinks the loading box to its content, 100
        // dp from the top, with no caption.
        if (WhistleApplication.getInstance().serviceFactory.isWhiteStyle()) {
            emptyPanel.setBackgroundResource(R.color.WhiteColor);
            failedPanel.setBackgroundResource(R.color.WhiteColor);
        } else {
            emptyPanel.setBackgroundResource(R.color.back_ground_color_f0);
            failedPanel.setBackgroundResource(R.color.back_ground_color_f0);
            loadingPanel.setBackgroundResource(R.color.background_color_f1_70);
            loadingViewCenter.setBackgroundResource(android.R.color.transparent);
            // Inside this class LayoutParams is RelativeLayout.LayoutParams, so the cast needs
            // loading_center_panel's parent to be a RelativeLayout.
            LayoutParams lp = (LayoutParams) loadingViewCenter.getLayoutParams();
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.topMargin = DensityUtils.dip2px(context, 100.0f);
            loadingViewCenter.setLayoutParams(lp);
            tvLoading.setVisibility(View.GONE);
        }
        // The cast needs loading_img's drawable to be an AnimationDrawable; a null drawable is
        // handled by the null checks later.
        loadingAnimation = (AnimationDrawable) loadingImg.getDrawable();
        // Hidden through super so state stays -1 and nothing is posted.
        super.setVisibility(GONE);
        emptyButton.setOnClickListener(new EmptyButtonClickListener(this));

        failedButton = (Button) findViewById(R.id.failed_btn);
        failedButton.setOnClickListener(new FailedButtonClickListener(this));

    }

    @Override
    public void setVisibility(int visibility) {
        // Example: from hidden, VISIBLE moves state -1 to 1 and showPanel posts the delayed show;
        // a state already set, such as 2, is kept and shown at once.
        if (visibility == VISIBLE) {
            if (state == -1) {
                state = 1;
            }
            showPanel();
        } else {
            // Any other value, INVISIBLE included, hides with GONE and resets the state.
            hideLoading();
        }
    }

    /**
     * 显示这块区域；加载状态下延迟500ms再显示，其它状态立即显示
     */
    private void showPanel() {
        if (state == 1) {
            // An already visible view posts nothing and stays as it is.
            if (getVisibility() != View.VISIBLE) {
                delayPending = true;
                handler.postDelayed(loadingRunnable, 500);
            }
        } else {
            super.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 隐藏这块区域并重置状态
     */
    public final void hideLoading() {
        if (delayPending) {
            handler.removeCallbacks(loadingRunnable);
        }
        stopAnimation();
        super.setVisibility(View.GONE);
        // Back to -1 so the next setVisibility(VISIBLE) starts the delayed loading again.
        state = -1; //重置状态
    }

    private void stopAnimation() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    public final void setState(int nextState) {
        this.setStateWithText(nextState, null, null);
    }

    public final void setStateWithMessage(int nextState, String message) {
        this.setStateWithText(nextState, message, null);
    }

    /**
     * Passes -1 as the button id, so this call shows no empty-page button.
     */
    public final void setStateWithEmptyRes(int nextState, int messageId, int imgResId) {
        applyState(nextState, messageId, -1, imgResId);
    }

    //设置空页面的提示语,btnResId 不大于0时不出现button
    public final void setStateWithRes(int nextState, int imgResId, int messageId, int btnResId) {
        // Reordered here: this method takes image, message, button, while applyState takes
        // message, button, image.
        applyState(nextState, messageId, btnResId, imgResId);
    }

    private void applyState(int nextState, int messageId, int btnResId, int imgResId) {
        // Same flow as setStateWithText but with resource ids; a repeat of state 1 is ignored so
        // the delayed show is not posted again.
        if (nextState == 1 && this.state == 1) {
            //   正在显示Loading，而且下一个状态也是Loading,那么就忽略这次状态的切换
            LogUtils.log(TAG, "setState    current state and next is both loading, so ignore this action");
        } else {
            // Example: state 1 is set, and 200 ms later state 0 arrives; the view is made visible
            // now, the 500 ms post is removed, and the empty panel appears with no loading panel
            // first.
            if (nextState != 1 && this.state == 1 && delayPending) {
                if (getVisibility() != View.VISIBLE) {
                    LogUtils.log(TAG, "setState    current state is loading, and is waiting for 500ms to run. but the next state is " + nextState + ", so remove the delayed runnable");
                    super.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(loadingRunnable);
                    delayPending = false;
                }
            }
            // For states other than 1, showPanel makes the view visible at once, so state 3 shows
            // loading with no delay.
            state = nextState;
            showPanel();
            switch (state) {
                case 0: //空内容的说明,
                    stopAnimation();
                    emptyPanel.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                    loadingPanel.setVisibility(View.GONE);
                    failedPanel.setVisibility(View.GONE);
                    // An image or button id of 0 or less leaves the empty image and button as an
                    // earlier call set them; they are not hidden here.
                    if (imgResId > 0 && getResources().getDrawable(imgResId) != null) {
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyImage.setImageResource(imgResId);
                    }
                    // A message id of 0 or less falls back to no_related_content.
                    if (messageId > 0 && getResources().getString(messageId) != null) {
                        emptyText.setText(messageId);
                    } else {
                        emptyText.setText(R.string.no_related_content);
                    }
                    if (btnResId > 0 && getResources().getString(btnResId) != null) {
                        emptyButton.setVisibility(View.VISIBLE);
                        emptyButton.setText(btnResId);
                    }
                    break;
                case 2: //失败
                    stopAnimation();
                    emptyPanel.setVisibility(View.GONE);
                    loadingPanel.setVisibility(View.GONE);
                    failedPanel.setVisibility(View.VISIBLE);
                    ((ImageView) failedPanel.findViewById(R.id.failed_iv)).setImageResource(R.drawable.icon_service_un_connected);
                    ((TextView) failedPanel.findViewById(R.id.failed_tv)).setText(R.string.service_unavailable_wording);
                    // State 2 sets no button text, so the label stays as the layout or an earlier
                    // state 4 left it.
                    failedPanel.findViewById(R.id.failed_btn).setVisibility(showRetryButton ? View.VISIBLE : View.INVISIBLE);
                    break;
                case 3: //加载中
                    showLoadingPanel();
                    break;
                case 4: //没有网络
                    stopAnimation();
                    emptyPanel.setVisibility(View.GONE);
                    loadingPanel.setVisibility(View.GONE);
                    failedPanel.setVisibility(View.VISIBLE);
                    ((ImageView) failedPanel.findViewById(R.id.failed_iv)).setImageResource(R.drawable.icon_service_un_connected);
                    ((TextView) failedPanel.findViewById(R.id.failed_tv)).setText(R.string.network_not_available);
                    Button b = (Button) failedPanel.findViewById(R.id.failed_btn);
                    b.setText(R.string.retry_again);
                    b.setVisibility(showRetryButton ? View.VISIBLE : View.INVISIBLE);
                    break;
                // State 1 draws no panel here; the view only appears through showPanel's delayed
                // post.
                case 1:
                    LogUtils.log(TAG, "setState    next state is loading, so to call show method");
                    break;
            }
        }
    }

    public final void setStateWithText(int nextState, String text, String text2) {
        // A null text falls back to no_related_content, and a null or empty text2 leaves the
        // empty-page button as it was.
        if (nextState == 1 && this.state == 1) {
            //   正在显示Loading，而且下一个状态也是Loading,那么就忽略这次状态的切换
            LogUtils.log(TAG, "setState    current state and next is both loading, so ignore this action");
        } else {
            if (nextState != 1 && this.state == 1 && delayPending) {
                if (getVisibility() != View.VISIBLE) {
                    LogUtils.log(TAG, "setState    current state is loading, and is waiting for 500ms to run. but the next state is " + nextState + ", so remove the delayed runnable");
                    super.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(loadingRunnable);
                    delayPending = false;
                }
            }
            state = nextState;
            showPanel();
            switch (state) {
                case 0: //空内容的说明,
                    stopAnimation();
                    emptyPanel.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                    loadingPanel.setVisibility(View.GONE);
                    failedPanel.setVisibility(View.GONE);
                    if (text != null) {
                        emptyText.setText(text);
                    } else {
                        emptyText.setText(R.string.no_related_content);
                    }
                    if (!TextUtils.isEmpty(text2)) {
                        emptyButton.setVisibility(View.VISIBLE);
                        emptyButton.setText(text2);
                    }
                    break;
                case 2: //失败
                    stopAnimation();
                    emptyPanel.setVisibility(View.GONE);
                    loadingPanel.setVisibility(View.GONE);
                    failedPanel.setVisibility(View.VISIBLE);
                    ((TextView) failedPanel.findViewById(R.id.failed_tv)).setText(R.string.service_unavailable_wording);
                    failedPanel.findViewById(R.id.failed_btn).setVisibility(showRetryButton ? View.VISIBLE : View.INVISIBLE);
                    break;
                case 3: //加载中
                    showLoadingPanel();
                    break;
                case 4: //没有网络
                    stopAnimation();
                    emptyPanel.setVisibility(View.GONE);
                    loadingPanel.setVisibility(View.GONE);
                    failedPanel.setVisibility(View.VISIBLE);
                    ((TextView) failedPanel.findViewById(R.id.failed_tv)).setText(R.string.network_not_available);
                    Button b = (Button) failedPanel.findViewById(R.id.failed_btn);
                    b.setText(R.string.retry_again);
                    b.setVisibility(showRetryButton ? View.VISIBLE : View.INVISIBLE);
                    break;
                case 1:
                    LogUtils.log(TAG, "setState    next state is loading, so to call show method");
                    break;
            }
        }
    }


    /** 延迟显示到期：显示加载中 */
    final void showDelayedLoading() {
        // Clearing the flag keeps a later state change from treating this show as still pending.
        delayPending = false;
        super.setVisibility(View.VISIBLE);
        showLoadingPanel();
    }

    /**
     * Used by state 3 and the delayed show; the animation starts only when not already running, so
     * repeated calls don't restart it.
     */
    final void showLoadingPanel() {
        emptyPanel.setVisibility(View.GONE);
        failedPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.VISIBLE);
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    /**
     * Callbacks for the retry and empty-page buttons, held in the public listener field.
     */
    public interface LoadingListener {

        public void onRetry();

        public void onFailedRetry();

        public void onEmptyButtonClick(View v);

    }
}
