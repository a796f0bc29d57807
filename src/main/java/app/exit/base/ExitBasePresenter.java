/*
 * Presenter for the exit base view, whose onAttach does nothing on attach.
 */
package app.exit.base;

import app.mvp.BasePresenter;

public class ExitBasePresenter extends BasePresenter<ExitBaseView> {
    public ExitBasePresenter(com.trello.rxlifecycle4.LifecycleProvider<com.trello.rxlifecycle4.android.FragmentEvent> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void onAttach() {

    }
}
