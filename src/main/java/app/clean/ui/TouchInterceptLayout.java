package app.clean.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener of every touch that reaches it, and still hands
 * the touch on to its children.
 */
public class TouchInterceptLayout extends RelativeLayout {

    public interface TouchListener {

        void onIntercept();
    }

    public TouchListener touchListener;

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    public TouchInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchEventListener(TouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onIntercept();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
