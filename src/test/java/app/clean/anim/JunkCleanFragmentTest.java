/*
 * Runs the junk-clean screen end to end. A 2048-byte file is reported to the scan engine's
 * listener for category 23, the screen counts it up, a click on Clean deletes it, and the result
 * fragment shows the freed size. The engine's started flag and listener map are static, so
 * stopEngine resets both after the test. The wait loops mix main-looper idles with real sleeps, so
 * work on other threads can finish between checks.
 */
package app.clean.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.quanminclean.clean.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import app.clean.file.bean.FileInfo;
import app.clean.result.CleanResultFragment;
import app.clean.ui.JunkCleanActivity;
import app.scan.task.MessageWrapper;
import app.scan.task.ScanManager;

/**
 * The engine's own scan cannot report found files (its store's schema is hidden), so the engine is
 * marked running and the test hands its delivery a report; PermissionUtils asks hidden app-op names,
 * so its answer is shadowed (see CleanResultFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.util2", shadows = JunkCleanFragmentTest.ShadowPermissionUtils.class)
public class JunkCleanFragmentTest {

    /**
     * Robolectric swaps this static method in for the named class, because that class's package is
     * listed in instrumentedPackages and this class is listed in shadows. The code under test
     * therefore always sees every permission as granted.
     */
    @Implements(className = "app.util2.PermissionUtils")
    public static class ShadowPermissionUtils {
        @Implementation
        protected static boolean isAllPermissionsGranted(android.content.Context ctx) {
            return true;
        }
    }

    @After
    public void stopEngine() {
        // Resetting both keeps the listener this activity registered from receiving deliveries
        // meant for a later test.
        ScanManager.getInstance().started = false;
        ScanManager.listeners.clear();
    }

    /** Reported junk counts up; Clean deletes it and the result screen shows the freed size. */
    @Test
    public void cleansReportedJunkAndShowsTheFreedSize() throws Exception {
        // 2048 bytes gives the expected texts below: 2048 / 1024 = 2.0 on the counter and 2.0KB on
        // the result screen.
        File log = new File(Environment.getExternalStorageDirectory(), "old.log");
        log.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(new byte[2048]);
        }
        FileInfo info = new FileInfo();
        info.setName(log.getName());
        info.setPath(log.getAbsolutePath());
        info.setSize(log.length());
        info.setCleanType(23);
        // Set before the activity is built, so the screen finds the engine already running. The
        // listener it registers under category 23 is then fed by hand on the next lines.
        ScanManager.getInstance().started = true;

        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        ScanManager.deliver(ScanManager.listeners.get(23).get(0), new MessageWrapper(23, Collections.singletonList(info), null));
        // Polls up to 100 times, 20 ms apart, until the Clean button becomes enabled, which the
        // test takes as the report having been handled. The idle lets main-thread posts run
        // between sleeps.
        for (int i = 0; i < 100 && !activity.findViewById(R.id.junk_clean_button).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Three seconds of looper time lets the count-up reach its final value before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2.0", ((TextView) activity.findViewById(R.id.wait_clean_size)).getText().toString());

        activity.findViewById(R.id.junk_clean_button).performClick();
        // The deletion is awaited only by the file's existence. The idle that follows runs the
        // switch to the result fragment.
        for (int i = 0; i < 100 && log.exists(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(log.exists());
        assertEquals(true, activity.getSupportFragmentManager().findFragmentById(R.id.clean_host_container) instanceof CleanResultFragment);
        assertEquals("2.0KB", ((TextView) activity.findViewById(R.id.tv_released)).getText().toString());
    }
}
