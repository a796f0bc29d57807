/*
 * Draws small PNG pictures into the app's files folder and checks that HistogramMatcher and
 * FingerprintMatcher behave the same way on them. Each matcher is given one picture's path through
 * load before matches is called, and pairs compares each of the three matchers of one kind with
 * the others. Two pictures that differ only by a small grey mark must match. A third picture, with
 * other colours and its halves stacked instead of side by side, must match neither of them.
 * Matchers of different kinds must not match, and neither must a matcher whose file does not
 * exist.
 */
package app.similarity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchersTest {

    /** a picture of two halves, side by side or one above the other, with a small mark to tell copies apart */
    static String draw(String name, int left, int right, int mark, boolean stacked) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(left);
        // When stacked is false, the left colour fills x 0 to 32 over the full height; when it is
        // true, it fills y 0 to 32 over the full width. The next rectangle covers the other half
        // in the same way.
        canvas.drawRect(0, 0, stacked ? 64 : 32, stacked ? 32 : 64, paint);
        paint.setColor(right);
        canvas.drawRect(stacked ? 0 : 32, stacked ? 32 : 0, 64, 64, paint);
        paint.setColor(Color.GRAY);
        // A 3x3 grey square at (mark, mark) makes two copies differ slightly: mark 4 puts it in
        // the first half, and mark 40 in a side-by-side picture puts it in the right half.
        canvas.drawRect(mark, mark, mark + 3, mark + 3, paint);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Results come back in the order a-b, a-c, b-c, so only index 0 is expected to be true.
     */
    static boolean[] pairs(ImageMatcher a, ImageMatcher b, ImageMatcher c) {
        return new boolean[]{a.matches(b), a.matches(c), b.matches(c)};
    }

    @Test
    public void twoNearIdenticalPicturesMatchAndTheDifferentOneDoesNot() throws Exception {
        String a = draw("a.png", Color.rgb(120, 20, 20), Color.rgb(250, 240, 120), 4, false);
        String b = draw("b.png", Color.rgb(120, 20, 20), Color.rgb(250, 240, 120), 40, false);
        // dark on top instead of on the left: half of the 8x8 fingerprint's pixels differ from a's
        String c = draw("c.png", Color.rgb(20, 20, 120), Color.rgb(150, 250, 150), 4, true);

        ImageMatcher[] histograms = {new HistogramMatcher(), new HistogramMatcher(), new HistogramMatcher()};
        ImageMatcher[] fingerprints = {new FingerprintMatcher(), new FingerprintMatcher(), new FingerprintMatcher()};
        String[] paths = {a, b, c};
        // Every matcher loads its own picture before any matches call, so each comparison sees two
        // loaded matchers.
        for (int i = 0; i < 3; i++) {
            histograms[i].load(paths[i]);
            fingerprints[i].load(paths[i]);
        }

        for (ImageMatcher[] m : new ImageMatcher[][]{histograms, fingerprints}) {
            boolean[] result = pairs(m[0], m[1], m[2]);
            assertTrue(result[0]);
            assertFalse(result[1]);
            assertFalse(result[2]);
        }
        // a matcher never matches one of the other kind, nor a picture it could not read
        assertFalse(histograms[0].matches(fingerprints[0]));
        FingerprintMatcher unreadable = new FingerprintMatcher();
        // none.png is never written, so this load is given a path with no file behind it.
        unreadable.load(new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.png").getPath());
        assertFalse(fingerprints[0].matches(unreadable));
    }
}
