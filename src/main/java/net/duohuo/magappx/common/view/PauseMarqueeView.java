/*
 * Draws one line of text and, when it is wider than the view, slides it left until its end lines
 * up with the right edge, then reports completion through a listener. setText and onSizeChanged
 * both funnel into startScrollIfNeeded, which picks between starting the ValueAnimator, stopping
 * it, or scheduling completion for text that fits. mOffsetX is the shared state: the animator
 * writes it and onDraw reads it as the text's x position. Completion is always delivered through
 * mCompleteRunnable after PAUSE_DURATION, or directly when scrolling is stopped.
 */
package net.duohuo.magappx.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.model.TabConfig;

/**
 * 文字滚动动画（使用 ValueAnimator 控制水平滚动）
 */
public class PauseMarqueeView extends View {
    /**
     * Delay in ms between the text settling (scroll ended, or text fits) and the completion
     * report.
     */
    private static final long PAUSE_DURATION = 5000;
    private static final long FADE_DURATION = 1000;

    OnAnimationCompleteListener mOnAnimationCompleteListener;

    private float mTextWidth;
    /**
     * Horizontal draw position of the text; 0 or negative while scrolling.
     */
    private float mOffsetX = 0;
    /**
     * True only between the animator's start and end callbacks, not during the 2000 ms wait before
     * start.
     */
    private boolean mIsScrolling = false;
    private boolean mIsAnimationComplete = false;
    private float mAlphaProgress = 1f;

    private Paint mPaint;
    private String mText = "";

    private ValueAnimator mAnimator;

    // Reports the shown text complete and brings the offset back to 0; dropped when a new text
    // comes, so a pending one never completes the next text early.
    private final Runnable mCompleteRunnable = () -> {
        setIsAnimationComplete(true);
        mOffsetX = 0;
    };

    public PauseMarqueeView(Context context) {
        super(context);
        init();
    }

    public PauseMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(IUtil.spToPx(getContext(), 16f));

        // A positive index loads the bundled font only on API 26 and up; on older versions the
        // paint keeps its default typeface.
        if (TabConfig.getInstance().getDefaultTypeFaceIndex() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Typeface typeface = getResources().getFont(R.font.lobster);
                mPaint.setTypeface(typeface);
            }
        }else{
            mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
    }

    /**
     * Clears completion, any pending report and the offset before measuring, so the new text
     * starts unscrolled at x = 0.
     */
    public void setText(String text) {
        mText = text;
        LogUtil.i("zmhyljll",hashCode()+" setText "+mText);
        mIsAnimationComplete = false;
        removeCallbacks(mCompleteRunnable);
        mOffsetX = 0;
        calculateTextWidth();
        requestLayout();
        invalidate();
        startScrollIfNeeded();


    }

    private void calculateTextWidth() {
        mTextWidth = mPaint.measureText(mText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 通过字体metrics获取精确文本高度
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // For example, ascent -15 and descent 4 give a height of 19 px, before padding is added.
        int textHeight = (int) (fm.descent - fm.ascent);

        // 设置总高度为文本高度 + 上下内边距
        int totalHeight = textHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), totalHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startScrollIfNeeded();
    }
    /**
     * Time of the last check that passed the 800 ms throttle; reset() zeroes it so the next check
     * runs at once.
     */
    long lastScrollCheckTime=0;
    public void reset() {
        lastScrollCheckTime=0;
    }

    private void startScrollIfNeeded() {
        long currentTime = System.currentTimeMillis();
        // 800ms 内的重复调用直接忽略
        if(currentTime - lastScrollCheckTime < 800){
            return;
        }
        lastScrollCheckTime = currentTime;
        boolean requireScroll=false;
        // A width of 20 px or less is treated as not yet laid out, so the check is posted again
        // after 2000 ms.
        if(getMeasuredWidth() > 20){
             requireScroll = mTextWidth > getMeasuredWidth();
        }else{
            // 尚未完成测量，稍后重试
            postDelayed(this::startScrollIfNeeded,2000);
            return;
        }
        // Overflowing text that is already scrolling falls through every branch and is left alone.
        if (requireScroll && !mIsScrolling) {
            startScrollAnimation();
        } else if (!requireScroll && mIsScrolling) {
            stopScrollAnimation();
        }else if (!requireScroll && !mIsScrolling) {
            // Text that fits is reported complete after the pause with no animation.
            postDelayed(mCompleteRunnable,PAUSE_DURATION);
        }
    }
    private void startScrollAnimation() {
        try {
            if(mAnimator == null || !mAnimator.isRunning()){
                setIsAnimationComplete(false);
                // Scrolls from 0 to the overflow, so the text's right end stops at the view's
                // right edge.
                mAnimator = ValueAnimator.ofFloat(0, -(mTextWidth - getMeasuredWidth()));
                mAnimator.setInterpolator(new LinearInterpolator());
                // 20 ms per overflow pixel, so text 100 px wider than the view scrolls for 2000
                // ms.
                mAnimator.setDuration((long) ( (mTextWidth - getMeasuredWidth()) * 20));
                mAnimator.addUpdateListener(animation -> {
                    mOffsetX = (float) animation.getAnimatedValue();
                    invalidate();
                });
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mIsScrolling = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIsScrolling = false;
                        postDelayed(mCompleteRunnable, PAUSE_DURATION);
                    }
                });
                // The animation starts 2000 ms later, so the start of the text stays readable
                // before it moves.
                postDelayed(() -> {
                    mAnimator.start();
                }, 2000);
            }
        }catch (Exception e) { }
    }

    private void stopScrollAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // the cancel ends the scroll, whose delayed report would come after the one below
            removeCallbacks(mCompleteRunnable);
            mOffsetX = 0;
            mIsScrolling = false;
        }
        setIsAnimationComplete(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAlpha((int) (255 * mAlphaProgress));
        // 计算正确的基线位置（兼容各种字号）
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres the glyphs vertically: height 40, ascent -15, descent 4 give 20 + 5.5 = 25.5.
        float baseline = getHeight() / 2 - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(mText, mOffsetX, baseline, mPaint);
        if (mIsScrolling) {
            // Second copy is placed one text width plus one view width to the right of the first.
            canvas.drawText(mText, mOffsetX + mTextWidth + getMeasuredWidth(),
                    baseline, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animator and pending report; this also fires the completion listener.
        stopScrollAnimation();
    }

    /**
     * The listener fires on every call with true, including repeated ones, and never on false.
     */
    private void setIsAnimationComplete(boolean isAnimationComplete) {
        mIsAnimationComplete = isAnimationComplete;
        if(mOnAnimationCompleteListener != null && isAnimationComplete){
            mOnAnimationCompleteListener.onAnimationComplete();
        }
    }


    boolean isAnimationComplete() {
        return mIsAnimationComplete;
    }

    public void setOnAnimationCompleteListener(OnAnimationCompleteListener listener) {
        mOnAnimationCompleteListener = listener;
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
    }


    public interface OnAnimationCompleteListener {
        void onAnimationComplete();
    }
}
