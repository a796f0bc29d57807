package app.clean.ui;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

/**
 * Activity that emits its lifecycle: streams bound through {@link #lifecycleProvider} end with it.
 */
public abstract class BaseAppActivity extends RxAppCompatActivity {

    public final LifecycleProvider<ActivityEvent> lifecycleProvider = this;
}
