/*
 * Lays a bottom panel over children that fill the layout and moves it with a ViewDragHelper.
 * panelTop holds the panel's current top; -1 means nothing is placed yet, so onLayout computes it
 * from panelState. setPanelState animates through the drag helper when a position exists and
 * otherwise relayouts, and computeScroll steps that animation frame by frame. Touches go to the
 * drag helper unless they land on the scrollable view while it can still scroll up.
 */
package com.drararel.lahzenegar.widgets.slidinglayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout whose last child is a panel that slides up from the bottom edge over the other
 * children, which fill the layout. COLLAPSED keeps the panel below the bottom edge, EXPANDED shows
 * it whole (at its own measured height, at most the layout's). The shown panel is dragged down to
 * collapse it; inside it, the scrollable view keeps a drag while it can still scroll up.
 */
public class SlidingUpLayout extends ViewGroup {

    /**
     * DRAGGING is set while the drag helper reports a drag; once it goes idle the state is derived
     * from where the panel stopped.
     */
    public enum PanelState {
        EXPANDED, COLLAPSED, DRAGGING
    }

    private ViewDragHelper dragHelper;
    private PanelState panelState = PanelState.COLLAPSED;
    private View scrollableView;
    /**
     * While the state is not DRAGGING, onLayout replaces this with the resting top of the state.
     */
    private int panelTop = -1;

    public SlidingUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setPanelState(PanelState state) {
        panelState = state;
        // smoothSlideViewTo returns false when the panel already sits at the target, and with
        // panelTop at -1 there is no laid-out start, so both cases fall back to a plain relayout.
        if (panelTop == -1 || !dragHelper.smoothSlideViewTo(getPanel(), 0, topFor(state))) {
            panelTop = -1;
            requestLayout();
        } else {
            // Requests a frame; each frame calls computeScroll, which steps the slide.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    private View getPanel() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * Example: in a 1000 px layout with a 400 px panel, EXPANDED gives a top of 600 and COLLAPSED
     * gives 1000, just below the bottom edge.
     */
    private int topFor(PanelState state) {
        return state == PanelState.EXPANDED ? getHeight() - getPanel().getMeasuredHeight() : getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The panel is measured within the layout's own specs so it keeps its own height;
            // every other child is forced to the layout's full size.
            if (child == getPanel()) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A drag in progress keeps the finger's position across a relayout; any other relayout
        // snaps the panel to its state's top.
        if (panelTop == -1 || panelState != PanelState.DRAGGING) {
            panelTop = topFor(panelState);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == getPanel()) {
                child.layout(0, panelTop, child.getMeasuredWidth(), panelTop + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the panel one step and returns true while the settle is
        // unfinished, so another frame is requested.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, so the view's nesting
     * depth does not matter.
     */
    private boolean isOver(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return ev.getRawX() >= location[0] && ev.getRawX() < location[0] + view.getWidth()
                && ev.getRawY() >= location[1] && ev.getRawY() < location[1] + view.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // canScrollVertically(-1) is true while the list is scrolled past its start; the drag is
        // dropped so the list scrolls, and the panel can be dragged down only once the list is
        // back at its top.
        if (scrollableView != null && scrollableView.canScrollVertically(-1) && isOver(scrollableView, ev)) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Returns false for touches outside the panel, leaving them to the parent.
        return isOver(getPanel(), ev);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getPanel();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Example: in a 1000 px layout with a 400 px panel, a drag to 550 is held at 600 and
            // one to 1100 at 1000.
            return Math.max(topFor(PanelState.EXPANDED), Math.min(top, topFor(PanelState.COLLAPSED)));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range above zero lets the drag helper treat the panel as draggable vertically.
            return child.getMeasuredHeight();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Tracks the live top so onLayout and onViewReleased see where the drag left the
            // panel.
            panelTop = top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int expandedTop = topFor(PanelState.EXPANDED);
            // A fling decides; otherwise the nearer end, the middle of the panel's travel.
            boolean expand = yvel < 0 || (yvel == 0 && panelTop < (expandedTop + getHeight()) / 2);
            // Example: in a 1000 px layout with a 400 px panel the midpoint is 800; released still
            // at 750 it expands, at 850 it collapses, while an upward fling (negative yvel) always
            // expands and a downward one always collapses.
            panelState = expand ? PanelState.EXPANDED : PanelState.COLLAPSED;
            dragHelper.settleCapturedViewAt(0, topFor(panelState));
            ViewCompat.postInvalidateOnAnimation(SlidingUpLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                panelState = PanelState.DRAGGING;
            } else if (state == ViewDragHelper.STATE_IDLE) {
                // Any resting top other than the expanded top counts as collapsed.
                panelState = panelTop == topFor(PanelState.EXPANDED) ? PanelState.EXPANDED : PanelState.COLLAPSED;
            }
        }
    }
}
