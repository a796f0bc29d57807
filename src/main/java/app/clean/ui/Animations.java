/*
 * A TextView that animates a number from startValue to endValue over duration milliseconds,
 * formatting each frame with the set number of decimals. start() saves the current text, shows the
 * counting numbers, then puts the saved text back and calls the listener's onProgress with the end
 * value. A new start() or detaching from the window cancels a running count; a cancelled count
 * neither restores the text nor calls the listener. animateNumber sets the range and listener,
 * then starts in one call.
 */
package app.clean.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A text view that counts a number from a start value up (or down) to an end value.
 * The text set before {@link #start()} is shown again when the count ends, then the
 * end listener is told.
 */
public class Animations extends TextView {

    /**
     * onRange is called synchronously at the start of a count, and onProgress only when the count
     * finishes without being cancelled.
     */
    public interface AnimListener {

        /** The count reached its end value (given). */
        void onProgress(float progress);

        /** A count from {@code start} to {@code end} begins. */
        void onRange(float start, float end);
    }

    public float startValue;
    public float endValue;
    /**
     * In milliseconds; it is read when start() runs, so a change affects only the next count.
     */
    public long duration = 1000L;
    /**
     * Zero or less shows whole numbers rounded to the nearest integer.
     */
    public int decimals;
    public long progress;
    public AnimListener onEnd;
    public ValueAnimator animator;

    public Animations(Context context) {
        super(context);
    }

    public Animations(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartValue(float value) {
        startValue = value;
    }

    public void setCurrent(float value) {
        setStartValue(value);
    }

    public void setEndValue(float value) {
        endValue = value;
    }

    public void setTarget(float value) {
        setEndValue(value);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Number of decimals shown while counting. */
    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setMode(int mode) {
        setDecimals(mode);
    }

    /**
     * An int argument picks this overload, which sets the decimals rather than the start value;
     * pass a float to set the start.
     */
    public void setCurrent(int mode) {
        setMode(mode);
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setOnEnd(AnimListener listener) {
        onEnd = listener;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void animateNumber(int from, int to, AnimListener listener) {
        setStartValue(from);
        setEndValue(to);
        setOnEnd(listener);
        start();
    }

    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        // The text present before counting is saved here and restored once the count ends.
        final CharSequence endText = getText();
        final float from = startValue;
        final float to = endValue;
        // The listener is captured now, so calling setOnEnd during a count does not change who is
        // told about this count.
        final AnimListener listener = onEnd;
        if (listener != null) {
            listener.onRange(from, to);
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setText(format((Float) a.getAnimatedValue())));
        animator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator still gets onAnimationEnd, so this flag keeps a cancelled count
            // from restoring the text or calling the listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                setText(endText);
                if (listener != null) {
                    listener.onProgress(to);
                }
            }
        });
        animator.start();
    }

    public String format(float value) {
        if (decimals <= 0) {
            // For example, 2.5 becomes "3" and 7.4 becomes "7".
            return String.valueOf(Math.round(value));
        }
        // With decimals 2, 3.14159 becomes "3.14", using the device locale's decimal separator.
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops a count from updating a view that is no longer shown; thanks to
        // the cancelled flag the listener is not called either.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
