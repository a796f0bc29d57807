/*
 * Starts the app the way the launcher does, from the manifest's launcher intent under the
 * manifest's Application. It follows the splash screen's hand-off into MainActivity and checks
 * that the home screen's pager, its single bottom tab and the clean page are bound.
 */
package app.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.home.clean.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The manifest's launcher (the splash) starts under the manifest's Application and hands on to the home
     *  screen, which opens with its pager and tabs bound. */
    @Test
    public void launcherOpensWithPagerAndTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("app.clean.ui.AppState", app.getClass().getName());

        // Asking the package manager for the launch intent ties the test to whatever activity the
        // manifest marks as the launcher, rather than to a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The splash screen starts the home screen from a posted step, so the paused looper must
        // run before the started intent can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the splash screen's own intent, so any extras the splash
        // passes reach it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        assertNotNull(activity.mainViewPager.getAdapter());
        assertSame(activity.bottomNavigationView, activity.findViewById(com.quanminclean.clean.R.id.bottomNavigationView));
        // One child means the bottom bar holds exactly one tab, and that tab is expected to be
        // current.
        assertEquals(1, activity.bottomNavigationView.getChildCount());
        assertEquals(MainActivity.PAGE_CLEAN, activity.bottomNavigationView.getCurrent());
        assertTrue(activity.bottomNavigationView.items.get(0).current);
        assertTrue(activity.pagerAdapter.getItem(MainActivity.PAGE_CLEAN) instanceof HomeFragment);
    }
}
