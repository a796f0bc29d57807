package app.exit.dialog;

import android.app.Activity;

import app.clean.ui.CleanHostActivity;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

public class DialogPresenter extends BasePresenter<BaseView> {
    public DialogPresenter(h.z.a.b<h.z.a.f.c> context) {
        super(context);
    }

    @Override
    public void onSetup() {

    }

    public void showQcMessage(Activity activity, String message) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (activity instanceof CleanHostActivity) {
            ((CleanHostActivity)activity).showMessage(message);
        }
    }

    public void dismissQcDialog(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (activity instanceof CleanHostActivity) {
            ((CleanHostActivity)activity).dismissDialog();
        }
    }
}
