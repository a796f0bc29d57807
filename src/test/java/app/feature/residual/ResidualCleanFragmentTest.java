/*
 * Runs the residual-file page inside CleanHostActivity against real files in Robolectric's
 * external storage. It checks that leftovers of a package that is not installed are listed with
 * their size and deleted on a click, and that an empty scan goes straight to the result screen.
 * setUp resets the static click debounce state and RemnantScanner.instance, grants both storage
 * permissions, and caches a tiny Lottie composition under the key "asset_". open() starts the host
 * with an intent naming the fragment class. waitFor then polls a condition while sleeping on the
 * test thread and advancing the paused main looper, so other threads' work and posted callbacks
 * both move forward.
 */
package app.feature.residual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.airbnb.lottie.LottieCompositionFactory;
import com.quanminclean.clean.R;

import butterknife.internal.ClickDebounce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.clean.remnant.RemnantScanner;
import app.clean.result.CleanResultFragment;
import app.clean.result.CleanResultFragmentTest;
import app.clean.ui.CleanBaseActivity;
import app.clean.ui.CleanHostActivity;
import app.clean.ui.ResidualCleanFragment;

/**
 * The permission shadow from CleanResultFragmentTest applies to classes in app.util2, which
 * Robolectric must instrument for a shadow to replace them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.util2", shadows = CleanResultFragmentTest.ShadowPermissionUtils.class)
public class ResidualCleanFragmentTest {

    private Application app;
    private CleanHostActivity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClickDebounce.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the static scanner left behind by an earlier test.
        RemnantScanner.instance = null;
        // the clean animations are assets under hidden (empty) names: give that name a short animation
        LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.7\",\"fr\":30,\"ip\":0,\"op\":6,\"w\":10,\"h\":10,\"layers\":[]}", "asset_");
    }

    private ResidualCleanFragment open() {
        // The title resource and MODE_RESIDUAL_CLEAN set up the host, and EXTRA_CONTENT names the
        // fragment class to place in clean_host_container.
        Intent intent = CleanHostActivity.intent(app, CleanHostActivity.class, R.string.uninstall_data_title, CleanResultFragment.MODE_RESIDUAL_CLEAN)
                .putExtra(CleanHostActivity.EXTRA_CONTENT, ResidualCleanFragment.class.getName());
        host = Robolectric.buildActivity(CleanHostActivity.class, intent).setup().get();
        Object page = host.getSupportFragmentManager().findFragmentById(R.id.clean_host_container);
        // Returns null if the container holds any other fragment, for example once the page has
        // already handed over to the result fragment.
        return page instanceof ResidualCleanFragment ? (ResidualCleanFragment) page : null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms real sleep plus 50 ms of looper time, about 3 s real and 15
        // s simulated. A timeout returns silently, so the asserts that follow report the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void leftoversOfAnAppNoLongerInstalledAreListedAndDeletedOnClean() throws Exception {
        // The scanner ties this directory to the package name asserted below; that package is not
        // installed here, so its data counts as leftover.
        File left = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
        assertTrue(left.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(left, "chat.db"))) {
            // 4096 zero bytes make the expected total size exact.
            out.write(new byte[4096]);
        }

        ResidualCleanFragment fragment = open();
        waitFor(() -> fragment.cleanFinished);
        assertEquals(1, fragment.adapter.getCount());
        assertEquals("com.tencent.mm", fragment.adapter.getItem(0).getPackageName());
        assertEquals(4096, fragment.getTotalSize());

        // The click starts deletion, and the host's resultState reaching STATE_READY marks the
        // hand-over.
        fragment.mFastClean.performClick();
        waitFor(() -> host.resultState == CleanBaseActivity.STATE_READY);

        assertFalse(left.exists());
        assertTrue(host.resultState == CleanBaseActivity.STATE_READY);
    }

    @Test
    public void nothingLeftMeansNothingToClean() throws IOException, InterruptedException {
        // The returned fragment is ignored because, with nothing found, the page may already have
        // been replaced.
        open();
        // with nothing found the page hands over to the result screen at once
        waitFor(() -> host.resultState == CleanBaseActivity.STATE_READY);
        assertEquals(CleanBaseActivity.STATE_READY, host.resultState);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.clean_host_container)
                instanceof CleanResultFragment);
    }
}
