package net.duohuo.magappx.circle.show.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.duohuo.magapp.R;

/**
 * The small "复制" bubble shown over a long-pressed text at the point (x, y) inside that view; a
 * tap on it runs the callback, which copies the text.
 */
public class CoupPopWin extends PopupWindow {

    public interface OnClickCallback {
        void onClic();
    }

    /**
     * The touch point in pixels, from the top-left corner of the view passed to show().
     */
    private final int x;
    private final int y;
    private OnClickCallback onClickCallback;

    public CoupPopWin(Context context, int x, int y) {
        // Focusable, and with setOutsideTouchable, a tap outside the bubble dismisses it.
        super(LayoutInflater.from(context).inflate(R.layout.view_coup_pop, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.x = x;
        this.y = y;
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.copy).setOnClickListener(v -> {
            if (onClickCallback != null) onClickCallback.onClic();
        });
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /** Shows the bubble just above the touch point on the view. */
    public void show(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The bubble has no size before it is shown, so it is measured here to center it and lift
        // it above the point.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // View at (100, 400), x 50, y 20, bubble 80×40: left 100+50−40 = 110, top 400+20−40 = 380.
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] + x - getContentView().getMeasuredWidth() / 2,
                location[1] + y - getContentView().getMeasuredHeight());
    }
}
