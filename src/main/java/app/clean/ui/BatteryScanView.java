/*
 * Circular progress ring that draws a faint full track and an arc starting at the top, with
 * percent 0 to 100 mapped to a full circle. setProgress either jumps straight to the target or
 * counts up from 0 over 1.5 seconds, sending a ProgressEvent for each frame. Exactly one final
 * event, marked done, is sent when a run is not cancelled. A new call or detaching from the window
 * cancels the running animation.
 */
package app.clean.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.progress.ProgressCallback;
import app.progress.ProgressEvent;

/**
 * A ring that fills clockwise up to a percent, at once or counting up, and tells its callback
 * where it is.
 */
public class BatteryScanView extends View {

    public int progress;
    public ValueAnimator animator;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public BatteryScanView(Context context) {
        this(context, null);
    }

    public BatteryScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp converted to pixels, so the ring has the same thickness on any screen density.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF4CAF50"));
    }

    public void setProgress(final int target, boolean animate, final ProgressCallback callback) {
        // Cancelling the old animator sets its cancelled flag, so it sends no final event.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            show(target);
            if (callback != null) {
                callback.onProgress(new ProgressEvent(target, true));
            }
            return;
        }
        // An animated run always starts from 0, not from the progress currently shown.
        animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(1500L);
        animator.addUpdateListener(a -> {
            show((Integer) a.getAnimatedValue());
            // Frames below the target send not-done events; the frame at the target sends none,
            // leaving the end listener to send the single done event.
            if (callback != null && progress < target) {
                callback.onProgress(new ProgressEvent(progress, false));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled run skips the final state and callback, because the new run will
                // report on its own.
                if (cancelled) {
                    return;
                }
                show(target);
                if (callback != null) {
                    callback.onProgress(new ProgressEvent(target, true));
                }
            }
        });
        animator.start();
    }

    public int getProgress() {
        return progress;
    }

    private void show(int value) {
        progress = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by the stroke width, so the thick stroke is not clipped at the
        // view's edges.
        float inset = trackPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // The arc starts at -90, the top of the ring, and goes clockwise; for example, 25 percent
        // sweeps 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / 100f, false, progressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the animator from drawing on or calling back to a view that is no
        // longer shown.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
