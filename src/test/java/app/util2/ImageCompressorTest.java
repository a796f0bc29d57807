/*
 * Exercises ImageCompressor with a fixed 64x64 noise bitmap. One test checks that
 * compressJpegToSize always meets a byte limit it can reach. The other test runs compressImages
 * with a context whose cache directory cannot be created. That run must end with exactly one error
 * on the returned stream, and it must send nothing to RxJava's global handler for undelivered
 * errors.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.clean.ui.PhotoItem;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {

    private static Bitmap noise() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same pixels on every run, so the JPEG sizes the test depends on
        // are repeatable.
        Random random = new Random(7);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        return bitmap;
    }

    @Test
    public void aCompressionToASizeNeverExceedsIt() {
        Bitmap bitmap = noise();
        // Quality 0 gives the smallest output, and no limit below this size can be met.
        int smallest = ImageCompressor.compressJpeg(bitmap, 0).length;
        for (int quality = 1; quality <= 100; quality++) {
            // Each limit is one byte under the size at that quality; for example, if quality 50
            // gives 3000 bytes, the limit is 2999.
            long limit = ImageCompressor.compressJpeg(bitmap, quality).length - 1;
            // Only limits above the smallest possible size are tested, since smaller ones cannot
            // be reached.
            if (limit > smallest) {
                assertTrue("limit " + limit, ImageCompressor.compressJpegToSize(bitmap, limit).length <= limit);
            }
        }
    }

    @Test
    public void aCacheFolderThatCannotBeMadeEndsTheRunWithThatOneError() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            noise().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final File notAFolder = new File(app.getFilesDir(), "plain");
        // A plain file stands where a folder would be needed, so a cache directory beneath it
        // cannot be created.
        notAFolder.createNewFile();
        Context context = new ContextWrapper(app) {
            @Override
            public File getCacheDir() {
                return new File(notAFolder, "cache");
            }
        };
        PhotoItem item = new PhotoItem();
        item.setBeanPath(picture.getPath());
        item.setPath(picture.getPath());
        List<Throwable> undelivered = new ArrayList<>();
        // Collects every error that RxJava cannot deliver to a subscriber.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            ImageCompressor.compressImages(Collections.singletonList(item), context, null, null).test()
                    .assertError(Throwable.class);
            // The error must reach the test subscriber only, leaving nothing undelivered.
            assertEquals(Collections.emptyList(), undelivered);
        } finally {
            // Restores the global handler so that later tests are not affected.
            RxJavaPlugins.reset();
        }
    }
}
