/*
 * Lets a floating panel be dragged inside its parent and snap to the nearer side. Both touch hooks
 * feed track: a down stores the finger and view start, a move past the touch slop turns on
 * dragging, and from then on the view follows the finger, clamped into the parent. On release or
 * cancel a drag ends with moveToEdge, while a release without drag counts as a click.
 */
package net.duohuo.magappx.specialcolumn.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import net.duohuo.magapp.R;

/**
 * The floating cover window (layout view_floating_magnet). It can be dragged over the screen and
 * then sticks to the nearer side, as it does whenever its size changes. Its buttons and a tap
 * elsewhere on it go to the MagnetViewListener; its close button removes it.
 */
public class FloatingMagnetView extends FrameLayout {
    private final int touchSlop;
    private final int margin;
    private MagnetViewListener listener;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        super(context);
        inflate(context, R.layout.view_floating_magnet, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Side gap of 13dp in pixels, e.g. 39 px at density 3.
        margin = (int) (13 * getResources().getDisplayMetrics().density);
        findViewById(R.id.menu_shrink).setOnClickListener(v -> {
            if (listener != null) listener.onClickMenuShrink(this);
        });
        findViewById(R.id.icon).setOnClickListener(v -> {
            if (listener != null) listener.onClickIcon(this);
        });
        findViewById(R.id.stop).setOnClickListener(v -> {
            if (listener != null) listener.onClickStop(this);
        });
        findViewById(R.id.next).setOnClickListener(v -> {
            if (listener != null) listener.onClickNext(this);
        });
        findViewById(R.id.close).setOnClickListener(v -> FloatingView.get().remove());
    }

    void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Turning true once dragging starts takes the rest of the gesture from the child buttons,
        // which then get a cancel.
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Needed here too, since after interception, or when no child took the down, the moves
        // come straight to this method.
        track(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                moveToEdge();
            } else if (action == MotionEvent.ACTION_UP && listener != null) {
                listener.onClick(this);
            }
        }
        // Always consuming the down keeps the following moves coming to this view.
        return true;
    }

    /** Follows the finger once it has moved past the touch slop; true while dragging. */
    private boolean track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            startX = getX();
            startY = getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            // Distance from the down point: e.g. dx 6, dy 8 gives 10, past a slop of 8.
            if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
            if (dragging) {
                View parent = (View) getParent();
                // x stays from 0 to parent width minus own width, e.g. 0 to 800 for a 200 px view
                // in a 1000 px parent.
                setX(clamp(startX + dx, parent.getWidth() - getWidth()));
                setY(clamp(startY + dy, parent.getHeight() - getHeight()));
            }
        }
        return dragging;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw 0 is the first layout and is skipped; later changes snap after the layout pass,
        // when the new width is in place.
        if (oldw != 0) post(this::moveToEdge);
    }

    /** Slides to the left or right side, whichever the window's centre is nearer. */
    void moveToEdge() {
        if (!(getParent() instanceof View)) return;
        View parent = (View) getParent();
        // E.g. in a 1000 px parent a 200 px view at x 250 has its centre at 350, below 500, so it
        // goes left to x = margin.
        boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        float x = left ? margin : parent.getWidth() - getWidth() - margin;
        animate().x(x).y(clamp(getY(), parent.getHeight() - getHeight())).setDuration(200).start();
    }

    private static float clamp(float value, float max) {
        // When the view is larger than the parent, max is negative and the result is 0.
        return Math.max(0, Math.min(value, max));
    }
}
