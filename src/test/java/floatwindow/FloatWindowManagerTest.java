package floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The floating ball. showStateView can't put it up here: its position/rotation prefs share one hidden
 * key ("") of changing type (ClassCastException), and the window service name is hidden too, so the
 * test hands the manager the real window manager and a ball already on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @After
    public void reset() {
        FloatWindowManager.stateView = null;
        FloatWindowManager.windowManager = null;
        FloatWindowManager.instance = null;
    }

    @Test
    public void shownBallTakesTheMemoryPercentAndGoesWhenTheOverlayPermissionIsGone() {
        Application app = RuntimeEnvironment.getApplication();
        WindowManager wm = app.getSystemService(WindowManager.class);
        FloatWindowManager.windowManager = wm;
        FloatView ball = new FloatView(app);
        wm.addView(ball, new WindowManager.LayoutParams());
        FloatWindowManager.stateView = ball;

        FloatWindowManager.refreshViews(app, 42);
        assertEquals(42, ball.waveView.getPercent());

        ShadowSettings.setCanDrawOverlays(false);
        FloatWindowManager.getInstance(app).syncPrefs();
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(ball));
        assertFalse(FloatWindowManager.isShowing());
    }
}
