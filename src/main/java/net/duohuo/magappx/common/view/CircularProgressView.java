/*
 * Draws a ring-shaped progress indicator. The constructor sets up two stroke paints of the same
 * width. setProgress clamps the value, stores it and asks for a redraw. onDraw paints the whole
 * track and then the progress arc, both in one shared oval.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.duohuo.magapp.R;

/**
 * A ring showing a progress of 0 to 100 as an arc clockwise from the top, over a light track.
 */
public class CircularProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2 dp converted to pixels, so a density of 3 gives 6 px; both paints use it
        // so the arc lies exactly over the track.
        float width = 2 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(getResources().getColor(R.color.grey_line));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.link));
    }

    /** Progress in percent; values outside 0..100 are held at the nearest end. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so the oval is inset by half the stroke to keep
        // it inside the view; with a 6 px stroke in a 100 px view the oval spans 3 to 97.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, trackPaint);
        // The arc starts at -90 degrees (the top) and sweeps clockwise; progress 25 gives 25*360 =
        // 9000, divided by 100f is 90 degrees, and the float division keeps fractional angles.
        canvas.drawArc(oval, -90, progress * 360 / 100f, false, progressPaint);
    }
}
