package app.clean.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanminclean.clean.R;

import app.clean.task.AnimationSizeListener;

/**
 * The junk size counter: a counting number ({@code wait_clean_size}) and its unit
 * ({@code wait_clean_unit}). Each new size counts on from the shown one.
 */
public class JunkSizeView extends LinearLayout {

    public Animations mWaitCleanSize;
    public TextView mWaitCleanUnit;

    private long currentSize;
    private long targetSize;
    private boolean stopped;

    public JunkSizeView(Context context) {
        this(context, null);
    }

    public JunkSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.junk_size_view, this, true);
        mWaitCleanSize = findViewById(R.id.wait_clean_size);
        mWaitCleanUnit = findViewById(R.id.wait_clean_unit);
    }

    /** Counts on to {@code size} bytes; {@code progress} is the scan's progress. */
    public void setSize(long progress, long size) {
        targetSize = size;
        post(new SizeAnimTask(this, progress, size));
    }

    /** Counts from the shown size to {@code size} bytes in {@code duration} ms. */
    public void countTo(long size, long duration) {
        targetSize = size;
        AnimationSizeListener listener = new AnimationSizeListener(this, duration);
        mWaitCleanSize.setOnEnd(listener);
        listener.onProgress(0);
    }

    public long getSize() {
        return targetSize;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopped = true;
        super.onDetachedFromWindow();
    }

    public static boolean isStopped(JunkSizeView view) {
        return view.stopped;
    }

    public static long getCurrentSize(JunkSizeView view) {
        return view.currentSize;
    }

    public static long getTargetSize(JunkSizeView view) {
        return view.targetSize;
    }

    public static void setCurrentSize(JunkSizeView view, long size) {
        view.currentSize = size;
    }

    public static void setTargetSize(JunkSizeView view, long size) {
        view.targetSize = size;
    }
}
