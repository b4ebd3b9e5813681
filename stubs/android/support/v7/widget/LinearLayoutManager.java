// Stand-in for the support-v7 RecyclerView library's LinearLayoutManager (not served): places the
// RecyclerView's item views one after another (or in lines of spanCount cells) and scrolls them.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures and places every child on each pass and recycles none; the library's manager lays out
 * only the items that fit in view.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    final int orientation;
    final boolean reverseLayout;
    /**
     * Each item takes exactly one of spanCount cells per line; the library's grid can give an item
     * more cells through a span-size lookup.
     */
    int spanCount = 1;
    private int offset;
    private int contentSize;
    private int pendingPosition = -1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    boolean isVertical() {
        return orientation == VERTICAL;
    }

    private int mainPadding() {
        RecyclerView rv = recyclerView;
        return isVertical() ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
    }

    private int crossPadding() {
        RecyclerView rv = recyclerView;
        return isVertical() ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
    }

    /** The visible length along the list. */
    private int viewport() {
        return (isVertical() ? recyclerView.getHeight() : recyclerView.getWidth()) - mainPadding();
    }

    @Override
    void measure(int widthSpec, int heightSpec) {
        RecyclerView rv = recyclerView;
        boolean vertical = isVertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossMode = View.MeasureSpec.getMode(crossSpec);
        int cell = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPadding()) / spanCount;
        int cellSpec = View.MeasureSpec.makeMeasureSpec(cell,
                crossMode == View.MeasureSpec.UNSPECIFIED ? crossMode : View.MeasureSpec.EXACTLY);
        int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int main = 0, line = 0, cross = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int horizontalMargins = lp.leftMargin + lp.rightMargin, verticalMargins = lp.topMargin + lp.bottomMargin;
            child.measure(ViewGroup.getChildMeasureSpec(vertical ? cellSpec : free, horizontalMargins, lp.width),
                    ViewGroup.getChildMeasureSpec(vertical ? free : cellSpec, verticalMargins, lp.height));
            int w = child.getMeasuredWidth() + horizontalMargins, h = child.getMeasuredHeight() + verticalMargins;
            if (i % spanCount == 0) {
                main += line;
                line = 0;
            }
            line = Math.max(line, vertical ? h : w);
            cross = Math.max(cross, (vertical ? w : h) * spanCount);
        }
        contentSize = main + line;
        int width = View.resolveSize((vertical ? cross + crossPadding() : contentSize + mainPadding()), widthSpec);
        int height = View.resolveSize((vertical ? contentSize + mainPadding() : cross + crossPadding()), heightSpec);
        rv.setMeasured(width, height);
    }

    @Override
    void layoutChildren() {
        RecyclerView rv = recyclerView;
        boolean vertical = isVertical();
        int cell = ((vertical ? rv.getWidth() : rv.getHeight()) - crossPadding()) / spanCount;
        int count = rv.getChildCount();
        int[] starts = new int[count];
        int main = 0, line = 0;
        for (int i = 0; i < count; i++) {
            View child = rv.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (i % spanCount == 0) {
                main += line;
                line = 0;
            }
            starts[i] = main;
            line = Math.max(line, vertical ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        contentSize = main + line;
        if (pendingPosition >= 0 && pendingPosition < count) {
            offset = starts[pendingPosition];
        }
        pendingPosition = -1;
        offset = Math.max(0, Math.min(offset, contentSize - viewport()));
        for (int i = 0; i < count; i++) {
            View child = rv.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int start = reverseLayout ? contentSize - starts[i] - (vertical ? child.getMeasuredHeight()
                    + lp.topMargin + lp.bottomMargin : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin)
                    : starts[i];
            int x = vertical ? rv.getPaddingLeft() + (i % spanCount) * cell : rv.getPaddingLeft() + start - offset;
            int y = vertical ? rv.getPaddingTop() + start - offset : rv.getPaddingTop() + (i % spanCount) * cell;
            x += lp.leftMargin;
            y += lp.topMargin;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    boolean scrollBy(int delta) {
        int target = Math.max(0, Math.min(offset + delta, contentSize - viewport()));
        int moved = target - offset;
        if (moved == 0) {
            return false;
        }
        offset = target;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (isVertical()) {
                child.offsetTopAndBottom(-moved);
            } else {
                child.offsetLeftAndRight(-moved);
            }
        }
        recyclerView.invalidate();
        return true;
    }

    @Override
    boolean canScroll(int direction) {
        return direction < 0 ? offset > 0 : offset < contentSize - viewport();
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    /** Whether the child lies wholly inside the visible part of the list. */
    private boolean completelyVisible(View child) {
        RecyclerView rv = recyclerView;
        return isVertical() ? child.getTop() >= rv.getPaddingTop() && child.getBottom() <= rv.getHeight() - rv.getPaddingBottom()
                : child.getLeft() >= rv.getPaddingLeft() && child.getRight() <= rv.getWidth() - rv.getPaddingRight();
    }

    /** The first completely visible position, or -1. */
    public int k() {
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            if (completelyVisible(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The last completely visible position, or -1. */
    public int l() {
        for (int i = recyclerView == null ? -1 : recyclerView.getChildCount() - 1; i >= 0; i--) {
            if (completelyVisible(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the last item is completely visible. */
    public boolean isAtBottom() {
        return recyclerView != null && l() == recyclerView.getChildCount() - 1;
    }
}
