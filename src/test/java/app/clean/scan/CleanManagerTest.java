/*
 * Subscribes a TestObserver to the manager's installed-apps stream and polls for up to five
 * seconds of wall time. Between sleeps it idles the main looper, so emissions that need the main
 * thread get delivered. The stream is expected to complete, and the first AppInfo of its first
 * list is expected to have the test app's package name as its label.
 */
package app.clean.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.clean.model.AppInfo;
import io.reactivex.rxjava3.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class CleanManagerTest {

    @Test
    public void applicationInitialisesTheManagerWhoseJunkListHoldsTheInstalledApps() throws Exception {
        TestObserver<ArrayList<AppInfo>> apps = CleanManager.getInstance().observeInstalledApps().test();
        long end = System.currentTimeMillis() + 5000;
        while (apps.values().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        apps.assertComplete();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), apps.values().get(0).get(0).getLabel());
    }
}
