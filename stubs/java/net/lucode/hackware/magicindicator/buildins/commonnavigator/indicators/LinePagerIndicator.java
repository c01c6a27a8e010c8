// Stand-in for the MagicIndicator tab-strip library (not served by a registry here), written from
// the app's calls: a line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** As wide as its title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** As wide as setLineWidth says. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewGroup titles;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) { this.mode = mode; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }
    public void setStartInterpolator(Interpolator interpolator) { this.startInterpolator = interpolator; }
    public void setEndInterpolator(Interpolator interpolator) { this.endInterpolator = interpolator; }

    /** The first colour is the line's. */
    public void setColors(Integer... colors) {
        // Only the first colour is kept, unlike MagicIndicator, where the line's colour shifts
        // between the given colours as the pages scroll.
        if (colors.length > 0) paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onTitlesAttached(ViewGroup titleContainer) {
        titles = titleContainer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.getChildCount()) return;
        View current = titles.getChildAt(position);
        View next = titles.getChildAt(Math.min(position + 1, titles.getChildCount() - 1));
        float[] from = edges(current), to = edges(next);
        float left = from[0] + (to[0] - from[0]) * startInterpolator.getInterpolation(offset);
        float right = from[1] + (to[1] - from[1]) * endInterpolator.getInterpolation(offset);
        rect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    private float[] edges(View title) {
        if (mode == MODE_EXACTLY) {
            float center = title.getLeft() + title.getWidth() / 2f;
            return new float[]{center - lineWidth / 2, center + lineWidth / 2};
        }
        // Any mode but MODE_EXACTLY, mode 1 included, spans the whole title here, whereas in
        // MagicIndicator mode 1 fits the line to the title's text.
        return new float[]{title.getLeft(), title.getRight()};
    }
}
