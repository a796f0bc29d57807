/*
 * Lets a dialog act on its host activity. Both methods skip a null or finishing activity and act
 * only when the host is a CleanHostActivity, either forwarding a message to it or calling its back
 * handling.
 */
package app.exit.dialog;

import android.app.Activity;

import app.clean.ui.CleanHostActivity;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

public class DialogPresenter extends BasePresenter<BaseView> {
    public DialogPresenter(com.trello.rxlifecycle4.LifecycleProvider<com.trello.rxlifecycle4.android.FragmentEvent> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void onAttach() {

    }

    public void showQcMessage(Activity activity, String message) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        // Hosts of any other type are ignored, and the message is dropped.
        if (activity instanceof CleanHostActivity) {
            ((CleanHostActivity)activity).showResultMessage(message);
        }
    }

    public void dismissQcDialog(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        // Dismissal goes through the host's onBackPressed rather than through a dialog reference.
        if (activity instanceof CleanHostActivity) {
            ((CleanHostActivity)activity).onBackPressed();
        }
    }
}
