/*
 * Adds nothing to AppCompatImageView: its three constructors pass their arguments straight up, so
 * the view can be made in code or inflated from XML.
 */
package app.lockscreen;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Full-screen ad image shown over the home screen.
 */
public class FullScreenAdImageView extends AppCompatImageView {

    public FullScreenAdImageView(Context context) {
        super(context);
    }

    public FullScreenAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
