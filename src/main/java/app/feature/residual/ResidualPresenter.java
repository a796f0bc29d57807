/*
 * Starts the leftover scan once storage access is there, through either the two storage
 * permissions or, from Android 11, all-files access. The scan runs on a pool thread and its
 * callbacks are posted to the main thread: each group found goes to view.onGroupAdded, and the end
 * of the scan goes to view.startClean.
 */
package app.feature.residual;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.clean.remnant.RemnantInfo;
import app.clean.remnant.RemnantScanner;
import app.mvp.BasePresenter;
import app.util2.PermissionUtils;
import app.util2.ThreadPools;
import app.util2.ThreadUtils;

/**
 * Finds the folders uninstalled apps left on the shared storage and hands them to the view:
 * each group as it is found, then the end of the scan.
 */
public class ResidualPresenter extends BasePresenter<ResidualView> {

    /**
     * Request code for the storage permission request made through the fragment.
     */
    public static final int REQUEST_CODE_STORAGE = 1001;

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public ResidualPresenter(ResidualView view) {
        this.view = view;
    }

    @Override
    public void onAttach() {
        Activity activity = view.getActivity();
        // Either path is enough: the runtime read/write permissions, or all-files access, which
        // Android 11 and later grant separately. Without either, only a view that is a Fragment
        // asks for the permissions; any other view gets no request and no scan.
        if (PermissionUtils.hasPermissions(activity, STORAGE_PERMISSIONS)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())) {
            onPermissionsGranted();
        } else if (view instanceof Fragment) {
            ((Fragment) view).requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }
    }

    public void onPermissionsGranted() {
        // Read here on the calling thread, so the background task works with the activity the view
        // had when the scan started.
        final Activity activity = view.getActivity();
        ThreadPools.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs the scan on a pool thread rather than the main thread; only the posted
                // callbacks touch the view.
                RemnantScanner.getInstance().scanAll(activity, new RemnantScanner.ScanListener() {
                    @Override
                    public void onItemFound(final RemnantInfo remnantInfo) {
                        ThreadUtils.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view may have been cleared by the time the posted task runs,
                                // and then the group is dropped.
                                if (view != null) {
                                    view.onGroupAdded(remnantInfo);
                                }
                            }
                        });
                    }

                    @Override
                    public void onScanFinished(List<RemnantInfo> remnantList) {
                        ThreadUtils.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.startClean();
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
