/*
 * Shows an indeterminate progress bar that the user cannot cancel with Back or a tap outside, so
 * only dismiss closes it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.quanminclean.clean.R;

/**
 * Loading dialog shown while a video ad loads.
 */
public class LoadingDialog extends Dialog {

    public Activity activity;

    public LoadingDialog(@NonNull Activity activity) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Showing a dialog for a finishing activity fails, so the call is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            // ignore it
        }
    }

    @Override
    public void dismiss() {
        try {
            // Errors on dismiss, for example when the window has already gone, are ignored, so
            // dismiss can be called at any point.
            super.dismiss();
        } catch (Exception e) {
            // ignore it
        }
    }
}
