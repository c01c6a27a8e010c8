package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.duohuo.magapp.R;

/**
 * A vertical layout of a top view (id_stickynavlayout_topview), a tab strip
 * (id_stickynavlayout_indicator) and a pager (id_stickynavlayout_viewpager) that fills the height
 * below the strip. Scrolling up first slides the top view away until the strip sticks at the top,
 * then scrolls the list inside the pager; scrolling down with that list at its top brings the top
 * view back. Lists take part through nested scrolling; drags on the top view move it directly.
 */
public class RefreshScollStickyNavLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private View topView;
    private View navView;
    private View viewPager;
    private int topViewHeight;
    private OnScrollListener onScrollListener;
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public RefreshScollStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onMeasure uses all three views without a null check, so the layout must contain all
        // three ids.
        topView = findViewById(R.id.id_stickynavlayout_topview);
        navView = findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager gets the whole height less the strip, so it fills the screen once the top
        // view has slid away; the layout is then taller than itself by the top view's height.
        topView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The strip is measured unbounded so that its own height is known before the pager's
        // height is set.
        navView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager gets the given height less the strip: 1920 less 120 gives 1800. Math.max keeps
        // it at 0 or more.
        params.height = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - navView.getMeasuredHeight());
        // Children are measured unbounded so they stack at full height. The next line then claims
        // only the given height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        // The top view's height is the largest scroll allowed.
        topViewHeight = topView.getMeasuredHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy goes through here, so every move is clamped to 0..topViewHeight. 0 shows the
        // whole top view; topViewHeight hides it and leaves the strip at the top.
        y = Math.max(0, Math.min(y, topViewHeight));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // The listener is told even when the position did not change, as when it is held at an
        // end.
        if (onScrollListener != null) {
            onScrollListener.onScroll(y);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Only vertical nested scrolls are taken.
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling up hides the top view before the list moves. Scrolling down brings it back
        // only once the list cannot scroll further up.
        boolean hideTop = dy > 0 && getScrollY() < topViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Only the clamped distance is reported as consumed: with 30px left to hide and dy 50,
            // 30 is consumed and the list scrolls the other 20.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Only drags that start on the top view move the layout itself.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY + getScrollY() turns the touch into content coordinates: scrolled 100, a
                // touch at 200 is 300 in content. Below topViewHeight it is on the top view. A
                // move past touchSlop intercepts the gesture.
                if (lastY + getScrollY() < topViewHeight && Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    // Resetting lastY keeps the first drag step from jumping by the slop.
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            // A finger moving up lowers y and scrolls the content up by the difference since the
            // last event.
            scrollBy(0, (int) (lastY - event.getY()));
            lastY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            // Returning true on ACTION_DOWN keeps the following events of the gesture coming here.
            return true;
        }
        // Any other event, such as up or cancel, ends the drag.
        dragging = false;
        return super.onTouchEvent(event);
    }
}
