/*
 * Covers the leftover-files prompt. A package-removed broadcast for a package with nothing on disk
 * starts no activity. The prompt activity, given a RemnantInfo for a 2048-byte file, deletes that
 * file when its Clean text is clicked. setUp resets the click debounce and the scanner singleton,
 * and rewrites the leftover file, so each test starts from the same state.
 */
package app.clean.remnant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.quanminclean.clean.R;

import butterknife.internal.ClickDebounce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.io.FileOutputStream;

import app.clean.ui.CleanResultDialog;
import app.clean.ui.PackageChangeReceiver;
import app.clean.ui.RemnantCleanActivity;

@RunWith(RobolectricTestRunner.class)
public class RemnantPromptTest {

    private Application app;
    private File left;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Resetting the debounce keeps a click from an earlier test from suppressing the click
        // made here.
        ClickDebounce.reset();
        // Clearing the singleton makes the scanner start over in each test.
        RemnantScanner.instance = null;
        left = new File(Environment.getExternalStorageDirectory(), "sina/weibo/cache.bin");
        left.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(left)) {
            out.write(new byte[2048]);
        }
    }

    @Test
    public void aRemovedPackageThatLeftNothingOpensNoPrompt() {
        // The receiver is called directly with the action and package: URI shape of the system
        // broadcast; nothing goes through broadcast delivery.
        new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.UCMobile")));
        // No started activity means the receiver found nothing to prompt about for this package.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thePromptDeletesTheLeftoversOnClean() throws InterruptedException {
        RemnantInfo remnant = new RemnantInfo();
        remnant.setAppName("Weibo");
        remnant.setSize(left.length());
        // The file list holds the path the prompt deletes. The size comes from the real file, 2048
        // bytes.
        remnant.getFiles().add(left.getPath());
        // the scanner's extra key is hidden (empty): the prompt reads the same key
        ActivityController<RemnantCleanActivity> controller = Robolectric.buildActivity(RemnantCleanActivity.class,
                new Intent(app, RemnantCleanActivity.class).putExtra("", remnant));
        // the banner after the clean asks for a system service by a hidden (empty) name: give it one
        ShadowContextImpl context = Shadow.extract(controller.get().getBaseContext());
        context.setSystemService("", app.getSystemService(ConnectivityManager.class));
        // Setup runs only after the service is registered, so the service is already present
        // whenever the activity asks for it.
        RemnantCleanActivity activity = controller.setup().get();

        // The prompt card is expected as the first child of the content container.
        CleanResultDialog card = (CleanResultDialog) activity.contentContainer.getChildAt(0);
        card.mCleanTextView.performClick();
        // Polls up to 100 times, 10 ms apart, because the deletion finishes off the main thread.
        // The idle then runs the UI update that removes the card and sets the status text.
        for (int i = 0; i < 100 && left.exists(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(left.exists());
        assertEquals(0, activity.contentContainer.getChildCount());
        assertEquals(app.getString(R.string.remnant_notify_clean), activity.statusView.getText().toString());
    }
}
