package app.home.clean;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
        RxJavaPlugins.reset();
    }

    /** loadHealth hands the installed apps (here: this app) to the application for the home health list. */
    @Test
    public void loadHealthStoresTheInstalledApps() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        AppState app = (AppState) RuntimeEnvironment.getApplication();

        new HomePresenter(app).loadHealth();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(app.appInfos);
        boolean found = false;
        for (AppInfo info : app.appInfos) {
            found |= app.getPackageName().equals(info.getPackageInfo().packageName);
        }
        assertTrue(found);
    }
}
