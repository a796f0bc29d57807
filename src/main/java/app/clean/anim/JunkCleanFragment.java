/*
 * Builds the junk clean page. It registers a listener per junk category with ScanManager, starting
 * the scan if it has not started. Each report is posted to the main thread, where onJunkReported
 * re-sums every stored file and updates the size view and the button. clean passes each stored
 * category to ScanManager.refresh and counts the size down. After the same delay, it hands the
 * formatted size to the host activity.
 */
package app.clean.anim;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.List;

import app.clean.file.bean.FileInfo;
import app.clean.ui.BatteryHeaderView;
import app.clean.ui.CleanHostActivity;
import app.clean.ui.JunkSizeView;
import app.scan.task.ScanManager;
import app.util2.SizeFormatter;
import h.t.a.app.CleanCallbacks;

/**
 * Junk clean page: the junk size counts up as the scanning engine reports the junk categories;
 * Clean deletes them, counts the size down and hands the freed size to the host's result screen.
 */
public class JunkCleanFragment extends CleanAnimFragment {

    /** app caches, apk files, temp files, logs, ad files */
    public static final int[] JUNK_TYPES = {2, 21, 22, 23, 24};
    /**
     * Used both as the count-down length and as the delay before the result message, so the
     * message appears when the animation ends.
     */
    public static final long CLEAN_ANIM_MILLIS = 1000L;

    public BatteryHeaderView headerView;
    public JunkSizeView sizeView;
    public TextView cleanButton;
    /**
     * Latest file list per category type; a repeat report for a type replaces its entry rather
     * than adding to it.
     */
    public final SparseArray<List<FileInfo>> junk = new SparseArray<>();
    public long totalSize;
    public int reported;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.junk_clean_fragment;
    }

    @Override
    public void onViewCreated(View view) {
        headerView = view.findViewById(R.id.junk_clean_header);
        sizeView = view.findViewById(R.id.junk_clean_size);
        cleanButton = view.findViewById(R.id.junk_clean_button);
        headerView.setTitle(R.string.junk_clean_title, v -> {
            // Back from the header only finishes the activity while the base class allows going
            // back; clean turns that off.
            if (canGoBack() && getActivity() != null) {
                getActivity().finish();
            }
        });
        // Stays disabled until a report brings a nonzero total.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(v -> clean());
        ScanManager manager = ScanManager.getInstance();
        if (!manager.started) {
            manager.start();
        }
        for (int type : JUNK_TYPES) {
            manager.register(type, new CleanCallbacks.EventListener() {
                @Override
                public void onProgress(int type, long size) {
                }

                @Override
                public void onScanned(int type, List<FileInfo> files, long size) {
                    mainHandler.post(() -> onJunkReported(type, files));
                }

                @Override
                public void onFileFound(int type, FileInfo fileInfo) {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    public void onJunkReported(int type, List<FileInfo> files) {
        if (destroyed) {
            return;
        }
        // Stored as a new list, so the stored rows don't follow later changes to the reported
        // list.
        junk.put(type, new ArrayList<>(files));
        // The total is rebuilt from every stored category each time, so a replaced category is not
        // counted twice.
        totalSize = 0;
        for (int i = 0; i < junk.size(); i++) {
            for (FileInfo file : junk.valueAt(i)) {
                totalSize += file.getSize();
            }
        }
        reported++;
        // Progress percent is reports received over the five types: after 3 reports it is 3 * 100
        // / 5 = 60.
        sizeView.setSize(reported * 100L / JUNK_TYPES.length, totalSize);
        cleanButton.setEnabled(totalSize > 0);
    }

    public void clean() {
        disableBack();
        cleanButton.setEnabled(false);
        for (int i = 0; i < junk.size(); i++) {
            ScanManager.getInstance().refresh(junk.valueAt(i), junk.keyAt(i));
        }
        // Captured now as text for the delayed message.
        final String freed = SizeFormatter.format(totalSize).toString();
        sizeView.countTo(0, CLEAN_ANIM_MILLIS);
        mainHandler.postDelayed(() -> {
            // Skipped if the page was torn down, or its host is not a CleanHostActivity, during
            // the delay.
            if (!destroyed && getActivity() instanceof CleanHostActivity) {
                ((CleanHostActivity) getActivity()).showResultMessage(freed);
            }
        }, CLEAN_ANIM_MILLIS);
    }
}
