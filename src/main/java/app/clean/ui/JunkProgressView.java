package app.clean.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The busy indicator the list screens show while they load or delete.
 */
public class JunkProgressView extends ProgressBar {

    public JunkProgressView(Context context) {
        super(context);
    }

    public JunkProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
