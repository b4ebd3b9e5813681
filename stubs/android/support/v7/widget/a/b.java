// Stand-in for the support-v7 RecyclerView library's ItemTouchHelper (not served; callers use its
// obfuscated name android.support.v7.widget.a.b): drags a started item over the others and asks the
// Callback to move it.
package android.support.v7.widget.a;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class b implements RecyclerView.OnItemTouchListener {
    /** The callback. */
    public final Callback l;
    /** The RecyclerView it is attached to. */
    public RecyclerView p;
    /** Distance dragged across (g) and down (h_3) since the drag started. */
    public float g, h_3;
    private RecyclerView.ViewHolder selected;
    private boolean tracking;
    private float lastX, lastY;

    public abstract static class Callback {
        /** Whether items of this list may be dragged. */
        public boolean c(RecyclerView recyclerView) {
            return true;
        }

        /** Moves the dragged item to the target's position; true when it moved. */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged,
                RecyclerView.ViewHolder target);
    }

    public b(Callback callback) {
        l = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        p = recyclerView;
        recyclerView.addOnItemTouchListener(this);
    }

    /** Forgets the last touch point: the next move starts the drag from where the finger is. */
    public void a() {
        tracking = false;
    }

    /** Selects the holder for dragging when actionState is 2 (drag); otherwise drops the selection. */
    public void a(RecyclerView.ViewHolder holder, int actionState) {
        release();
        selected = actionState == 2 ? holder : null;
    }

    private void release() {
        if (selected != null) {
            selected.a.setTranslationX(0);
            selected.a.setTranslationY(0);
        }
        selected = null;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return selected != null;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            release();
            return;
        }
        if (selected == null || action != MotionEvent.ACTION_MOVE) {
            return;
        }
        if (tracking) {
            g += e.getX() - lastX;
            h_3 += e.getY() - lastY;
        }
        tracking = true;
        lastX = e.getX();
        lastY = e.getY();
        View view = selected.a;
        float centerX = view.getLeft() + g + view.getWidth() / 2f;
        float centerY = view.getTop() + h_3 + view.getHeight() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child != view && centerX >= child.getLeft() && centerX < child.getRight()
                    && centerY >= child.getTop() && centerY < child.getBottom()) {
                RecyclerView.ViewHolder target = rv.getChildViewHolder(child);
                if (target != null && l.onMove(rv, selected, target)) {
                    // the adapter rebinds by position: the dragged item now shows in the target's view
                    g -= child.getLeft() - view.getLeft();
                    h_3 -= child.getTop() - view.getTop();
                    release();
                    selected = target;
                    view = child;
                }
                break;
            }
        }
        view.setTranslationX(g);
        view.setTranslationY(h_3);
    }
}
