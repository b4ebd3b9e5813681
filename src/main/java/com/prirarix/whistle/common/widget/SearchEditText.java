/*
 * A search box compound view built from an inflated layout. Tapping the placeholder area enters
 * search mode, the cancel button leaves it, and the clean button empties the text. setSearchMode
 * notifies the open or close listener and resets the panel when closing. It then runs a 300 ms
 * decelerating 0-to-1 animation whose update and end callbacks are helper objects given this view.
 * The animating flag blocks another switch until onSearchAnimationEnd clears it. Text changes and
 * the global layouts of four child views are also routed to helper objects that hold this view.
 */
package com.prirarix.whistle.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistleui.AnanEditText;

/**
 * 搜索框控件，点击后展开搜索面板，并带有动画效果
 */
public class SearchEditText extends RelativeLayout implements View.OnClickListener {
    public interface SearchOpenListener {
        void onOpen();
    }

    public interface SearchCloseListener {
        void onClose();
    }

    public SearchOpenListener openListener;
    public SearchCloseListener closeListener;

    Context context;
    View editLayout;
    View searchPanel;
    View searchIcon;
    View searchText;
    Button cancelButton;
    public AnanEditText editText;
    View cleanButton;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEditText(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The layout is attached to this view, so the findViewById lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.item_search, this, true);
        this.cancelButton = (Button) findViewById(R.id.btn_search_cancel);
        this.editLayout = findViewById(R.id.item_search_et_ll);
        this.searchIcon = findViewById(R.id.item_search_icon);
        this.searchText = findViewById(R.id.item_search_txt);
        this.searchPanel = findViewById(R.id.item_serach_panel);
        this.editText = (AnanEditText) findViewById(R.id.item_search_et);
        this.cleanButton = findViewById(R.id.item_search_clean_btn);
        this.editLayout.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.cleanButton.setOnClickListener(this);
        this.editText.addTextChangedListener(new SearchTextWatcher(this));
        // Each helper receives this view, and global layout listeners run on every layout pass of
        // the tree, not just once.
        this.editText.getViewTreeObserver().addOnGlobalLayoutListener(new SearchIconLayoutListener(this));
        this.cancelButton.getViewTreeObserver().addOnGlobalLayoutListener(new SearchEditLayoutListener(this));
        this.searchIcon.getViewTreeObserver().addOnGlobalLayoutListener(new SearchViewLayoutListener(this));
        this.searchText.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));
    }

    /**
     * Rounds 2 dp to whole pixels, e.g. density 3.0 gives 6 + 0.5 = 6.5, truncated to 6.
     */
    public static int getTwoDpInPx(Context context) {
        return (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View paramView) {
        // Clicks are told apart by view id, and any id not listed below is ignored.
        switch (paramView.getId()) {
            default:
                break;
            case R.id.item_search_et_ll:
                setSearchMode(true);
                break;
            case R.id.btn_search_cancel:
                setSearchMode(false);
                break;
            case R.id.item_search_clean_btn://清空edittext
                this.editText.setText("");
                break;
        }
    }

    /**
     * Length in milliseconds of both the open and the close animation.
     */
    private int animDuration = 300;


    /**
     * 设置是进入search模式还是退出search模式
     *
     * @param showSearchPanel
     */
    public final void setSearchMode(final boolean showSearchPanel) {
        //防止连按所引起动画异常
        if (this.animating) {
            // While a switch animation runs, the call returns before any listener is notified, so
            // rapid taps fire no extra callbacks.
            return;
        }
        // Listeners are called before any view changes or the animation starts.
        if (showSearchPanel && this.openListener != null) {
            openListener.onOpen();
        } else if (!showSearchPanel && this.closeListener != null) {
            closeListener.onClose();
        }
        //非search模式，重置搜索面板和编辑框内容
        if (!showSearchPanel) {
            // Closing clears the text, hides the panel, shows the placeholder again and hides the
            // soft keyboard before animating back.
            this.editText.setText("");//清空edittext
            this.searchPanel.setVisibility(View.INVISIBLE);
            this.editLayout.setVisibility(View.VISIBLE);//重新显示占位视图
            WhistleUtils.hideSoftInput(this.context);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(this.animDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new SearchAnimUpdateListener(this, showSearchPanel));
        animator.addListener(new SearchAnimListener(this, showSearchPanel));
        animator.start();
        // The flag stays true until onSearchAnimationEnd runs; until then every setSearchMode call
        // returns early.
        this.animating = true;
    }

    boolean animating = false;

    /** 展开/收起动画结束，可以再次切换 */
    void onSearchAnimationEnd() {
        animating = false;
    }

    //搜索文字相关参数
    int startLeft;

    int startTop;

    int startRight;

    int startBottom;

    int unusedOffset;

    float downX = -1;

    float downY = -1;
}
