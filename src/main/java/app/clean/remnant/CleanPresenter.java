/*
 * Drives the leftover-file clean screen. showRemnant puts a dialog into the view showing the app
 * name and formatted size. Choosing clean starts a worker thread that deletes each listed path,
 * and a main-looper handler post then swaps the dialog for a status text, sets cleaned and loads
 * an overlay banner. Cancelling the dialog ends the screen through view.onComplete, and so does
 * the next onResume after a banner click. The remnant, notifyView, cleaned and finished fields
 * carry state between the dialog callbacks, the worker thread and the main thread.
 */
package app.clean.remnant;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.quanminclean.clean.R;

import app.ad.BannerAdLoader;
import app.clean.ui.CleanResultDialog;
import app.mvp.BasePresenter;
import app.util2.DensityUtils;
import app.util2.FileUtils2;
import app.util2.SizeFormatter;
import app.util2.SystemInfoUtils;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.io.File;

public class CleanPresenter extends BasePresenter<CleanView> {

    /**
     * Created lazily in showRemnant and reused across calls. onCleanFinished sets it back to null,
     * so a later showRemnant builds a fresh dialog.
     */
    public CleanResultDialog notifyView;

    /**
     * Bound to the main looper so notifyCleaned can move the result from the worker thread back to
     * the UI thread, where all view calls are made.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Written by showRemnant on the UI thread and read by deleteFiles on the worker thread; its
     * file list is what gets deleted.
     */
    public RemnantInfo remnant;

    public BannerAdLoader bannerAdLoader;

    /**
     * Set only in onCleanFinished, and showRewardDialog loads its banner only while this is true.
     */
    public boolean cleaned;

    public CleanPresenter(LifecycleProvider<ActivityEvent> baseContext) {
        super(baseContext);
        // initViews has an empty body, so construction does no view work.
        initViews();
    }

    @Override
    public void onAttach() {

    }

    /**
     * finished is set by a click on the post-clean banner, so coming back to this screen
     * afterwards closes it.
     */
    public void onResume() {
        if (finished) {
            view.onComplete();
        }
    }

    /**
     * Set only in the banner onClick callback and never cleared.
     */
    public boolean finished;

    public void onPause() {

    }

    /**
     * Does nothing for a null remnant or a detached view. Otherwise the remnant is stored before
     * the dialog is wired, so a later clean deletes this remnant's files.
     */
    public void showRemnant(final RemnantInfo remnant) {
        if (remnant == null) {
            return;
        }

        if (view != null) {
            this.remnant = remnant;
            if (notifyView == null) {
                notifyView = new CleanResultDialog(view.getActivity());
            }

            SizeFormatter.SizeResult sizeResult = SizeFormatter.formatSize(remnant.getSize());
            // The app name and the formatted size text fill the resource's two format arguments.
            String remnantTip = view.getActivity().getString(R.string.remnant_notify_content, remnant.getAppName(), sizeResult.toString());
            notifyView.setContentTextViewHTMLValue(remnantTip);
            // The listener is replaced on every call. onClean works through the remnant field
            // rather than the parameter.
            notifyView.setListener(new CleanResultDialog.OnActionListener() {
                @Override
                public void onCancel() {
                    view.onComplete();
                }

                @Override
                public void onClean() {
                    startCleaning(CleanPresenter.this);
                }
            });
            // Adds the dialog on every call, including when an existing dialog is being reused.
            view.addView(notifyView);
        }
    }

    /**
     * These static helpers only forward to the matching instance methods.
     */
    private static void startCleaning(final CleanPresenter cleanNotifyPresenter){
        cleanNotifyPresenter.startCleanThread();
    }

    private static void finishCleaning(final CleanPresenter cleanNotifyPresenter){
        cleanNotifyPresenter.deleteFiles();
    }

    private static void showStatus(final CleanPresenter notifyPresenter, final String statusValue) {
        notifyPresenter.onCleanFinished(statusValue);
    }

    /**
     * Runs on the main thread via notifyCleaned. cleaned must be set before showRewardDialog,
     * because that method checks the flag and would otherwise load nothing.
     */
    private void onCleanFinished(final String statusValue) {
        view.removeView(notifyView);
        view.setStatus(statusValue);
        notifyView = null;
        cleaned = true;
        showRewardDialog();
    }

    private void initViews() {

    }

    /**
     * If the worker finishes early, its status post still runs after this method returns on the
     * main thread, so the final text overwrites the "cleaning" text.
     */
    private void startCleanThread() {
        new CleanThread().start();
        showCleaningStatus();
    }

    /**
     * Any exception from getActivity or getString is printed and swallowed, and cleaning
     * continues.
     */
    private void showCleaningStatus() {
        try {
            if (view != null) {
                view.setStatus(view.getActivity().getString(R.string.cleaning));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the recursive deletion off the main thread.
     */
    public class CleanThread extends Thread {
        @Override
        public void run() {
            CleanPresenter.finishCleaning(CleanPresenter.this);
        }
    }

    /**
     * A missing or empty list still calls notifyCleaned, so the UI always reaches the cleaned
     * state.
     */
    private void deleteFiles() {

        if (this.remnant == null || this.remnant.getFiles() == null || this.remnant.getFiles().isEmpty()) {
            notifyCleaned();
            return;
        }
        for (String curPath : this.remnant.getFiles()) {
            File curFile = new File(curPath);
            // Each path is deleted on its own. A failure is printed and the loop moves on to the
            // next path.
            try {
                FileUtils2.deleteRecursively(curFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyCleaned();
    }

    /**
     * view is checked when the posted task runs, not when it is posted. If the view is gone by
     * then, nothing changes and cleaned stays false.
     */
    private void notifyCleaned() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    CleanPresenter.showStatus(CleanPresenter.this, view.getActivity().getString(R.string.remnant_notify_clean));
                }
            }
        });
    }

    private void showRewardDialog() {
        if (cleaned && view != null) {
            bannerAdLoader = new BannerAdLoader();
            int screenWidth = SystemInfoUtils.getScreenWidth(view.getActivity());
            // px2dp is applied to the pixel screen width and 30 is subtracted; for example, a
            // result of 360 gives an ad width of 330.
            int adWidth = DensityUtils.px2dp(view.getActivity(), screenWidth) - 30;
            // onClick sets finished for the next onResume, and onClose hides both ad containers.
            bannerAdLoader.loadBannerOverlay(view.getActivity(), view.getTopContainer(), adWidth, new BannerAdLoader.BannerCallback() {
                @Override
                public void onResult(boolean success) {
                    if (view != null) {
                        view.showResult(success);
                    }
                }

                @Override
                public void onClick() {
                    finished = true;
                }

                @Override
                public void onClose() {
                    if (view != null) {
                        view.getTopContainer().setVisibility(View.GONE);
                        view.getBottomContainer().setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
