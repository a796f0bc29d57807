package app.mvp;

import com.trello.rxlifecycle4.LifecycleProvider;

/**
 * The one presenter base. A screen hands its view and its lifecycle provider to
 * {@link #attach(Object, LifecycleProvider)} and calls {@link #detach()} when it goes away;
 * streams bound through {@link #getLifecycleProvider()} end with the screen.
 */
public abstract class BasePresenter<V> {

    public V view;

    public LifecycleProvider lifecycleProvider;

    public BasePresenter() {
    }

    public BasePresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public void attach(V view, LifecycleProvider lifecycleProvider) {
        this.view = view;
        if (lifecycleProvider != null) {
            this.lifecycleProvider = lifecycleProvider;
        }
        onAttach();
    }

    public void detach() {
        onDetach();
        this.view = null;
    }

    public boolean isAttached() {
        return view != null;
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    /** Called once the view is set. */
    public void onAttach() {
    }

    /** Called before the view is dropped. */
    public void onDetach() {
    }
}
