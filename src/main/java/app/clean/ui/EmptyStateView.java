package app.clean.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * What a list screen shows in place of an empty list.
 */
public class EmptyStateView extends TextView {

    public EmptyStateView(Context context) {
        super(context);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
