/*
 * Compares images by a fingerprint string. load decodes the file, shrinks it to 8 by 8 and has
 * ImgNative.createFingerByaHash turn the 64 pixels into a string. matches counts the characters
 * that differ between two fingerprints.
 */
package app.similarity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quanminclean.clean.jni.ImgNative;

import app.util3.ImageUtils;

public class FingerprintMatcher implements ImageMatcher {

    /**
     * Fingerprints differing in 8 or fewer positions match; at 9 or more they do not.
     */
    public static final int DISTANCE_THRESHOLD = 9;

    public String fingerprint;

    private String computeFingerprint(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path, null);
        // An unreadable file leaves fingerprint null, so matches returns false whichever side it
        // is on.
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = ImageUtils.scaleBitmap(bitmap, 8, 8);
        int width = scaled.getWidth();
        int height = scaled.getHeight();
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        return ImgNative.createFingerByaHash(pixels);
    }

    @Override
    public void load(String path) {
        fingerprint = computeFingerprint(path);
    }

    @Override
    public boolean matches(ImageMatcher matcher) {
        if (matcher == null || !matcher.getClass().equals(FingerprintMatcher.class))
            return false;
        FingerprintMatcher other = (FingerprintMatcher) matcher;
        if (!TextUtils.isEmpty(fingerprint) && !TextUtils.isEmpty(other.fingerprint)) {
            return hammingDistance(fingerprint, other.fingerprint) < DISTANCE_THRESHOLD;
        }
        return false;
    }

    /**
     * Compares position by position over the length of a, so b must be at least that long.
     */
    private int hammingDistance(String a, String b) {
        int distance = 0;
        for (int i = 0, len = a.length(); i < len; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                distance++;
            }
        }
        return distance;
    }

}
