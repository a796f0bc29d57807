package floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.WindowManager;

import java.lang.reflect.Proxy;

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
 * key ("") of changing type (ClassCastException), and the window service name is hidden too, so a
 * test hands the manager the real window manager and a ball already on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @After
    public void reset() {
        FloatWindowManager.stateView = null;
        FloatWindowManager.flashView = null;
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

    /** A panel the system refuses to put up (no overlay permission) is not kept as shown. */
    @Test
    public void refusedPanelIsNotKeptAsShown() {
        FloatWindowManager.windowManager = (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addView")) {
                        throw new WindowManager.BadTokenException("permission denied for window type");
                    }
                    return null;
                });
        FloatWindowManager.showFlashView(RuntimeEnvironment.getApplication());
        assertFalse(FloatWindowManager.isShowing());
    }

    /** A panel that is up stays up when the memory read after addView fails (hidden service name here). */
    @Test
    public void shownPanelStaysWhenTheMemoryReadFails() {
        Application app = RuntimeEnvironment.getApplication();
        WindowManager wm = app.getSystemService(WindowManager.class);
        FloatWindowManager.windowManager = wm;
        FloatWindowManager.showFlashView(app);
        assertTrue(FloatWindowManager.flashView != null
                && ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(FloatWindowManager.flashView));
    }
}
