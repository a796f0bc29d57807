/*
 * Exercises the uninstall screen with two packages installed in setUp. It covers listing them,
 * confirming an uninstall through the SweetAlert dialog, and handling package-removed broadcasts
 * by dropping the row and starting the next uninstall. The last test checks how the list loader
 * treats an APK timestamp. The IO scheduler is made trampoline so list loading finishes on the
 * test thread, and tearDown resets RxJavaPlugins. openWithAllSelected registers a
 * ConnectivityManager under the empty service name before the lifecycle runs, then clicks
 * select-all so every listed app becomes pending.
 */
package app.manager.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.ClickDebounce;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import app.clean.model.AppInfo;
import app.clean.ui.UninstallActivity;
import h.t.a.app.AppListLoader;
import h.t.a.app.MonitorListeners;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class UninstallActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the static click debounce state left by earlier tests.
        ClickDebounce.reset();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        install("com.example.notes", "Notes");
        install("com.example.radio", "Radio");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void install(String pkg, String label) {
        shadowOf(app.getPackageManager()).installPackage(packageInfo(pkg, label));
    }

    /**
     * Builds a minimal PackageInfo; nonLocalizedLabel supplies the label without needing a string
     * resource.
     */
    private PackageInfo packageInfo(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /** Runs the app list loader once; the user apps its listener hears. */
    private List<AppInfo> loadAppList() {
        // The listener is registered under the key "test" and only onAppListUpdated collects apps.
        // refresh() runs on the trampoline scheduler, and idling the main looper delivers any
        // listener calls posted there before the list is returned.
        List<AppInfo> heard = new ArrayList<>();
        AppListLoader loader = new AppListLoader(app);
        loader.addListener("test", new MonitorListeners.AppListListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onScanFinished(ArrayList<AppInfo> appList) {
            }

            @Override
            public void onAppListUpdated(ArrayList<AppInfo> appList) {
                heard.addAll(appList);
            }
        });
        loader.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        return heard;
    }

    private UninstallActivity openWithAllSelected() {
        ActivityController<UninstallActivity> controller = Robolectric.buildActivity(UninstallActivity.class);
        // the banner's network check asks for a system service by a hidden (empty) name: give it one
        ShadowContextImpl context = Shadow.extract(controller.get().getBaseContext());
        // Must be set on the base context before setup(), because setup() runs the lifecycle that
        // makes the network check.
        context.setSystemService("", app.getSystemService(ConnectivityManager.class));
        UninstallActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Select-all marks every row pending, and idling applies any updates it posted.
        activity.ivSelectAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsInstalledAppsAndAsksTheSystemToUninstallTheSelectedOne() {
        UninstallActivity activity = openWithAllSelected();
        // Exactly the two packages installed in setUp are expected as rows.
        assertEquals(2, activity.appListAdapter.getItemCount());

        activity.tvUninstallAll.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button's id comes from the SweetAlert library's R class, not the app's.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall request is ACTION_DELETE with a package: URI whose scheme-specific part is
        // the adapter's pending package.
        assertEquals(activity.appListAdapter.getPendingPackage(), uninstall.getData().getSchemeSpecificPart());
    }

    @Test
    public void aRemovedPackageLeavesTheListAndTheNextSelectedOneIsUninstalled() {
        UninstallActivity activity = openWithAllSelected();
        // The pending package is the first one the activity will uninstall.
        String first = activity.appListAdapter.getPendingPackage();

        // The receiver is called directly with a package: URI, the form the removal broadcast
        // carries.
        activity.receiver.onReceive(activity, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + first)));

        assertEquals(1, activity.appListAdapter.getItemCount());
        String next = activity.appListAdapter.getPendingPackage();
        // After one removal, the activity itself starts the uninstall of the next pending package.
        assertEquals(next, shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart());

        activity.receiver.onReceive(activity, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + next)));
        assertEquals(0, activity.appListAdapter.getItemCount());
        // With the list empty, no further uninstall is started, so there is no next activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theApkDateIsNoCacheSize() throws Exception {
        File apk = File.createTempFile("camera", ".apk");
        apk.deleteOnExit();
        apk.setLastModified(1_600_000_000_000L);
        PackageInfo camera = packageInfo("com.example.camera", "Camera");
        camera.applicationInfo.sourceDir = camera.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(camera);

        // get() throws NoSuchElementException if no listed entry matches, which would fail the
        // test before the asserts.
        AppInfo listed = loadAppList().stream().filter(info -> info.getLabel().equals("com.example.camera")).findFirst().get();
        assertEquals(0, listed.getCacheBytes());
        assertEquals(1_600_000_000_000L, listed.getLastModified());
    }
}
