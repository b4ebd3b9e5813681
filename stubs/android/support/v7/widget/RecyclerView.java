// Stand-in for the support-v7 RecyclerView library (not served): every adapter item is created, bound and
// added as a child view; the LayoutManager measures and places them and scrolls the content.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    /** The scroll listeners. */
    public List<OnScrollListener> J;
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> itemTouchListeners = new ArrayList<>();
    private OnItemTouchListener activeTouchListener;
    private final int touchSlop;
    private Adapter adapter;
    private LayoutManager layout;
    private int scrollState;
    private float lastX, lastY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            this.layout.recyclerView = null;
        }
        this.layout = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Returns null for any view that is not an item here; the library throws if the view has a
     * different parent.
     */
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : holders) {
            if (holder.a == child) {
                return holder;
            }
        }
        return null;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    /** Creates or rebinds one holder (and child view) for each adapter position. */
    @SuppressWarnings("unchecked")
    void populate() {
        // The library binds only the items on screen and reuses holders from a recycled pool; here
        // every position keeps its own holder, which is rebound in place when its view type is
        // unchanged.
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.viewType != type) {
                if (holder != null) {
                    removeView(holder.a);
                    holders.remove(position);
                }
                holder = adapter.onCreateViewHolder(this, type);
                if (holder.a.getParent() == this) { // a fixed view (header or footer) that moves to this position
                    for (int i = holders.size() - 1; i >= 0; i--) {
                        if (holders.get(i).a == holder.a) {
                            holders.remove(i);
                        }
                    }
                    removeView(holder.a);
                }
                holder.viewType = type;
                holders.add(position, holder);
                addView(holder.a, position);
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
        }
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).a);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            super.onMeasure(widthSpec, heightSpec);
        } else {
            layout.measure(widthSpec, heightSpec);
        }
    }

    void setMeasured(int width, int height) {
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), Math.max(height, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout != null) {
            layout.layoutChildren();
            layout.onLayoutCompleted(new State());
            dispatchScrolled(0, 0);
        }
    }

    public void scrollBy(int x, int y) {
        if (layout != null && layout.scrollBy(layout.isVertical() ? y : x)) {
            // Listeners get the requested x and y even when the manager moved along one axis only
            // or was clamped short; the library reports only the distance actually consumed.
            dispatchScrolled(x, y);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return layout != null && layout.isVertical() && layout.canScroll(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return layout != null && !layout.isVertical() && layout.canScroll(direction);
    }

    private void dispatchScrolled(int dx, int dy) {
        if (J != null) {
            for (OnScrollListener listener : new ArrayList<>(J)) {
                listener.onScrolled(this, dx, dy);
            }
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (J != null) {
                for (OnScrollListener listener : new ArrayList<>(J)) {
                    listener.onScrollStateChanged(this, state);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        for (OnItemTouchListener listener : itemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                activeTouchListener = listener;
                return true;
            }
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = e.getX();
            lastY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && layout != null) {
            float moved = layout.isVertical() ? e.getY() - lastY : e.getX() - lastX;
            if (Math.abs(moved) > touchSlop && layout.canScroll(moved > 0 ? -1 : 1)) {
                setScrollState(1);
            }
        }
        return scrollState == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        for (int i = 0; activeTouchListener == null && i < itemTouchListeners.size(); i++) {
            if (itemTouchListeners.get(i).onInterceptTouchEvent(this, e)) {
                activeTouchListener = itemTouchListeners.get(i);
            }
        }
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeTouchListener = null;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int dx = (int) (lastX - e.getX());
            int dy = (int) (lastY - e.getY());
            if (scrollState == 1 || Math.abs(layout != null && layout.isVertical() ? dy : dx) > touchSlop) {
                setScrollState(1);
                lastX = e.getX();
                lastY = e.getY();
                scrollBy(dx, dy);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            lastX = e.getX();
            lastY = e.getY();
        } else {
            // A drag ends straight at the idle state with no fling; the library flings with the
            // release velocity and passes through a settling state first.
            setScrollState(0);
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Repopulates each attached RecyclerView at once; the library only marks its data as
         * changed and rebinds on the next layout pass.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.populate();
            }
        }
    }

    public abstract static class ViewHolder {
        /** The item view. */
        public final View a;
        int viewType;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            a = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Carries nothing in this stub, whereas the library's State reports the item count and other
     * layout details.
     */
    public static class State {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);
    }

    /** Measures and places the children in rows or columns and keeps the scroll offset. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract boolean isVertical();

        abstract void measure(int widthSpec, int heightSpec);

        abstract void layoutChildren();

        /** Scrolls by delta pixels along the list; false when it cannot move. */
        abstract boolean scrollBy(int delta);

        abstract boolean canScroll(int direction);

        public abstract void scrollToPosition(int position);

        public void onLayoutCompleted(State state) {
        }
    }
}
