/*
 * A horizontal single-choice bar whose child views are the options. selectView marks one child
 * selected, reports index changes to selectListener and can animate a cursor. With showCursor set
 * from XML, onDraw paints a pill-shaped cursor centred on cursorX in equal-width slots, and the
 * selected state is applied by a delayed main-thread handler message. Without showCursor, the
 * child is selected at once. Size and layout callbacks recompute the slot width and move cursorX
 * to the selected slot. Helper objects handle global layout, animation updates, handler messages
 * and page changes, each given this view.
 */
package com.prirarix.whistle.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.UiUtils;

/**
 * 单选选择器，目前可以显示带有移动效果的选择器，如果需要显示光标效果，可以在styles中进行设置
 */

public class SingleSelectLayout extends LinearLayout {
    public SingleSelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SingleSelectLayout, 0, 0);
        showCursor = a.getBoolean(R.styleable.SingleSelectLayout_showCursor, false);
        // When the attribute is absent, this falls back to the same default as the field.
        cursorColor = a.getColor(R.styleable.SingleSelectLayout_cursorColor, 0xff0dac67);

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cursorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics()));
        cursorPaint.setStrokeWidth(5);

        getViewTreeObserver().addOnGlobalLayoutListener(new SelectLayoutListener(this));
    }

    public SingleSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public View currentView;
    // 指针路径
    private Path cursorPath = new Path();

    private boolean showCursor = false;
    private int cursorColor = 0xff0dac67;
    private Paint cursorPaint;

    /**
     * Content bounds in pixels, derived from the padding in onSizeChanged and used by onDraw;
     * cursorRadius is half the content height.
     */
    private float paddingLeft, paddingTop, contentRight, contentBottom,
            cursorRadius;

    private int childCount;
    public int initialIndex = -1;
    /**
     * The value -1 means nothing has been selected yet; the cursor position math treats it as slot
     * 0.
     */
    public int selectedIndex = -1;
    private View selectedView;
    private View lastSelectedView;

    /**
     * 选择改变监听
     */
    public interface OnSelectChangeListener {
        /**
         * 在点击了某个选项之后被调用
         *
         * @param position    当前点击选项
         * @param lastIndexed 上一次选中的位置
         */
        void onSelectChanged(int position, int lastIndexed);
    }

    public OnSelectChangeListener selectListener;

    /**
     * 不关联ViewPager控制选项，也可以不指定该初始化位置
     */
    public final void setCurrentIndex(int indexed) {
        // Valid indices run from 0 to childCount - 1, so with no children every index throws.
        if (indexed < 0 || indexed > getChildCount() - 1) {
            throw new ArrayIndexOutOfBoundsException(
                    "setCurrentIndex error, index(" + indexed
                            + ") is not in the valid range(0,"
                            + (getChildCount() - 1) + ")");
        }
        selectView(getChildAt(indexed), false);
    }

    /**
     * 将选择项设置在对应的位置，如果跟原来的位置不同，将触发监听
     *
     * @param currentView  当前控制页
     * @param withAnimator 是否加入游标运动过程动画效果
     */
    final void selectView(View currentView, boolean withAnimator) {

        // The old index is saved before the reset and passed to the listener as lastIndexed.
        int oldIndex = selectedIndex;
        // If currentView is not a child of this layout, the index stays 0.
        selectedIndex = 0;
        // 设置所有选项为未选中状态，并设置当前状态
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            // All children are cleared first, so at most the chosen one ends up selected.
            child.setSelected(false);
            if (currentView == child) {
                selectedIndex = index;
            }
        }
        if (showCursor) {
            // 光标显示模式，通过handler延迟处理当前选项
            if (handler.hasMessages(1234))
                handler.removeMessages(1234);

            // Any pending message with this code was removed above, so after rapid calls only the
            // latest view is marked selected, 100 ms later.
            Message msg = Message.obtain();
            msg.what = 1234;
            msg.obj = currentView;
            handler.sendMessageDelayed(msg, 100);
        } else {
            currentView.setSelected(true);
        }

        this.selectedView = currentView;

        // 之前选中的为同一个控件，不做提醒
        if (lastSelectedView != currentView) {
            // The check compares views, not indices. The first call notifies with oldIndex -1
            // because lastSelectedView starts null.
            if (selectListener != null)
                selectListener.onSelectChanged(selectedIndex, oldIndex);
        }
        this.lastSelectedView = currentView;

        if (withAnimator) {
            // The target is the centre of the selected slot, e.g. index 2 with itemWidth 100 gives
            // 250. The value named duration is the distance from the current cursorX to that
            // target, e.g. 250 - 50 = 200, and the update listener gets the start point and this
            // distance.
            float currentCursor = ((float) selectedIndex + 0.5f) * itemWidth;
            final float cursor = this.cursorX;
            final float duration = currentCursor - this.cursorX;
            ValueAnimator va = ValueAnimator.ofFloat(0, 1);
            va.setDuration(200);
            va.setInterpolator(new AccelerateDecelerateInterpolator());
            va.addUpdateListener(new SelectAnimUpdateListener(this, cursor, duration));
            va.start();
        }
    }

    /**
     * The cursor centre, measured from the left edge of the content area, not from the view edge.
     */
    float cursorX;

    float itemWidth; //单个选项宽度

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        contentRight = w - getPaddingRight();
        contentBottom = h - getPaddingBottom();
        // For example, a 40 px content height gives a 20 px radius, so each cursor end is a full
        // semicircle.
        cursorRadius = (contentBottom - paddingTop) / 2f;
        childCount = getChildCount();
        // Slots share the content width equally, e.g. 300 px across 3 children gives 100 px each.
        itemWidth = (contentRight - paddingLeft) / childCount;
        cursorX = ((float) (selectedIndex == -1 ? 0 : selectedIndex) + 0.5f) * itemWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        childCount = getChildCount();
        // This repeats the slot math using the bounds from the last onSizeChanged, so a change in
        // child count without a size change still takes effect.
        itemWidth = (contentRight - paddingLeft) / childCount;
        cursorX = ((float) (selectedIndex == -1 ? 0 : selectedIndex) + 0.5f) * itemWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showCursor) {
            // paddingLeft is added because cursorX is relative to the content area; both ends are
            // then clamped to the content bounds.
            float left = cursorX - itemWidth / 2 + paddingLeft;
            // 达到左侧边缘，防止越界
            if (left < paddingLeft)
                left = paddingLeft;
            float right = cursorX + itemWidth / 2 + paddingLeft;
            // 达到右侧边缘，防止越界
            if (right > contentRight)
                right = contentRight;
            // mL and mR are the inner ends of the straight middle part, one radius in from each
            // side of the slot.
            float mL = cursorX - itemWidth / 2 + cursorRadius + paddingLeft;
            float mR = cursorX + itemWidth / 2 - cursorRadius + paddingLeft;

            // 绘制左侧半环
            cursorPath.moveTo(left, paddingTop);
            // A 180-degree sweep starting at 90 degrees traces the left half of the oval.
            cursorPath.addArc(
                    UiUtils.createRectF(left, paddingTop,
                            left + cursorRadius * 2f, contentBottom), 90, 180);
            canvas.drawPath(cursorPath, cursorPaint);
            // 绘制右侧半环
            cursorPath.moveTo(mR, paddingTop);
            // Starting at 270 degrees traces the right half of the oval.
            cursorPath.addArc(
                    UiUtils.createRectF(right - cursorRadius * 2f, paddingTop,
                            right, contentBottom), 270, 180);
            canvas.drawPath(cursorPath, cursorPaint);
            // 绘制中心矩形
            cursorPath.moveTo(mL, paddingTop);
            cursorPath.lineTo(mR, paddingTop);
            cursorPath.lineTo(mR, contentBottom);
            cursorPath.lineTo(mL, contentBottom);
            cursorPath.lineTo(mL, paddingTop);
            cursorPath.close();
            canvas.drawPath(cursorPath, cursorPaint);

            //清除路径
            cursorPath.reset();
        }
    }

    /**
     * The handler is tied to the main looper, so the delayed selection runs on the UI thread.
     */
    private Handler handler = new SelectHandler(this, Looper.getMainLooper());

    /**
     * 指定与ViewPager进行相互控制
     *
     * @param viewPager 关联的ViewPager
     */
    public final void bindViewPager(ViewPager viewPager) {
        // No page listener is installed unless showCursor is set. setOnPageChangeListener keeps a
        // single listener, replacing any set earlier the same way.
        if (showCursor)
            viewPager.setOnPageChangeListener(new SelectPageChangeListener(this));
    }
}
