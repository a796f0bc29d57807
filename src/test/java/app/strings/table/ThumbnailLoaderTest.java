/*
 * Checks ThumbnailLoader's static helpers inside an activity built by Robolectric, after a
 * ThumbnailLoader has been constructed from that activity. The first test reads an icon from a
 * copied install package. The second test binds files to an ImageView: a file with no cached
 * bitmap is loaded off the main thread, and the result is posted to the main looper. The static
 * bitmap cache is shared between calls, which lets a file be pre-cached with cacheBitmap so that
 * binding it needs no background load.
 */
package app.strings.table;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThumbnailLoaderTest {

    private static File file(Activity activity, String name) throws Exception {
        File f = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Ten zero bytes: the file exists but is not a picture.
            out.write(new byte[10]);
        }
        return f;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void anInstallPackageWithTheDefaultAdaptiveIconGivesABitmap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ThumbnailLoader(activity);
        // the build's resource package is an install package whose manifest names no icon
        File apk = new File(activity.getCacheDir(), "app.apk");
        // The path is resolved against the working directory the tests run in.
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        assertNotNull(ThumbnailLoader.loadApkIcon(apk));
    }

    @Test
    public void aMissingThumbnailLoadsOffTheMainThreadAndOnlyReachesItsOwnRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ThumbnailLoader(activity);
        File a = file(activity, "a.txt");
        ImageView view = new ImageView(activity);
        ThumbnailLoader.setThumbnail(a, view);
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds until the bitmap is cached and the main looper has a task
        // waiting, without running the main looper.
        while ((ThumbnailLoader.getCachedBitmap(a.getAbsolutePath()) == null || shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // loaded while the main thread did nothing
        Bitmap loaded = ThumbnailLoader.getCachedBitmap(a.getAbsolutePath());
        assertNotNull(loaded);
        // Running the posted task is what puts the loaded bitmap into the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loaded, shown(view));

        // a recycled row rebound to a cached file before the earlier load arrives keeps its new picture
        File b = file(activity, "b.txt");
        File c = file(activity, "c.txt");
        Bitmap forC = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // c is cached and b is not, so binding b starts a background load, and then binding c,
        // which is cached, rebinds the same view.
        ThumbnailLoader.cacheBitmap(c.getAbsolutePath(), forC);
        ThumbnailLoader.setThumbnail(b, view);
        ThumbnailLoader.setThumbnail(c, view);
        end = System.currentTimeMillis() + 5000;
        // Waits until b's background load has posted its result to the main looper.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Once b's posted result has run, the view must still show c's bitmap.
        assertSame(forC, shown(view));
    }
}
