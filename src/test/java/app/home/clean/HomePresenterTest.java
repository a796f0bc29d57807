/*
 * Checks that HomePresenter.loadHealth fills AppState.appInfos with the installed packages. The
 * list must include the test app itself and a package added through the shadow PackageManager
 * whose APK has a set modification time. The IO scheduler is swapped for trampoline so the load
 * runs on the test thread. The main looper is then idled so results posted there arrive before the
 * asserts, and resetSchedulers removes the swap after each test.
 */
package app.home.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clean.model.AppInfo;
import app.clean.ui.AppState;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    @After
    public void resetSchedulers() {
        // Without this, the trampoline handler would stay installed in RxJavaPlugins for later
        // tests in the same JVM.
        RxJavaPlugins.reset();
    }

    /** loadHealth hands the installed apps (this app, and one with a dated APK) to the application for the home health list. */
    @Test
    public void loadHealthStoresTheInstalledApps() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        AppState app = (AppState) RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("camera", ".apk");
        apk.deleteOnExit();
        // The APK file's modification time is the value loadHealth is expected to report as
        // lastModified.
        apk.setLastModified(1_600_000_000_000L);
        PackageInfo camera = new PackageInfo();
        camera.packageName = "com.example.camera";
        camera.applicationInfo = new ApplicationInfo();
        camera.applicationInfo.packageName = camera.packageName;
        // Both source paths point at the temp file, so either one the loader reads leads to it.
        camera.applicationInfo.sourceDir = camera.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(camera);

        new HomePresenter(app).loadHealth();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(app.appInfos);
        boolean found = false;
        for (AppInfo info : app.appInfos) {
            // found becomes true if any entry is this app's own package.
            found |= app.getPackageName().equals(info.getPackageInfo().packageName);
            if (camera.packageName.equals(info.getPackageInfo().packageName)) {
                // The cache size stays 0: the APK date must land in lastModified, not be counted
                // as cache bytes.
                assertEquals(0, info.getCacheBytes());
                assertEquals(1_600_000_000_000L, info.getLastModified());
            }
        }
        assertTrue(found);
    }
}
