/*
 * Draws a filled water shape whose surface sits at percent of the view's height, measured from the
 * bottom, and is shaped as one sine period across the width. startWave runs an endless animator
 * that moves the phase and redraws, so the wave appears to travel, while setPercent only moves the
 * level. The animator is cancelled when the view leaves the window.
 */
package app.clean.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Water filled up to a percent of the view's height, its surface a moving wave.
 */
public class WaveView extends View {

    public int percent;
    public float phase;
    public ValueAnimator animator;
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#FF29B6F6"));
    }

    public void setPercent(int percent) {
        // Clamps to 0..100, so setPercent(150) stores 100 and setPercent(-5) stores 0.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getPercent() {
        return percent;
    }

    public void startWave() {
        // Keeps a second call from stacking another animator; after a cancel the old one is no
        // longer running, so a new one is built.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // The phase covers one full period per 1200 ms cycle, so the wave shifts by exactly its
        // own length each cycle and the repeat shows no jump.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(1200L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Distance of the surface from the top: with height 200 and percent 25, the level is 200 *
        // 0.75 = 150 and the amplitude is 200 / 20 = 10, so the surface swings between 140 and
        // 160.
        float level = height * (1f - percent / 100f);
        float amplitude = height / 20f;
        wavePath.reset();
        wavePath.moveTo(0, height);
        // Samples every 4 px up to the width; the final lineTo to the bottom-right corner still
        // closes the shape when the width is not a multiple of 4.
        for (int x = 0; x <= width; x += 4) {
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / width + phase));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops further phase updates and invalidate calls once the view is off screen.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
