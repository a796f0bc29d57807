/*
 * Compares images by colour distribution. load shrinks the image to 64 by 64, counts its pixels
 * into 512 colour bins and records the share of bright and dark near-gray pixels. matches compares
 * two such histograms by cosine similarity and demands a stricter score when either image is
 * mostly dark.
 */
package app.similarity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util3.ImageUtils;

import java.math.BigDecimal;
import java.util.Arrays;

public class HistogramMatcher implements ImageMatcher {
    public static final int COLOR_LEVELS = 8;
    public static final int GRAY_TOLERANCE = 10;
    public int[] histogram;
    public double brightRatio;
    public double darkRatio;

    @Override
    public void load(String path) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // The first pass reads only the dimensions, so the second decode can be subsampled toward
        // 64 by 64 before pixel memory is allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = calculateInSampleSize(opts, 64, 64);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return;
        }
        Bitmap scaled = ImageUtils.scaleBitmap(bitmap, 64, 64);
        histogram = new int[COLOR_LEVELS * COLOR_LEVELS * COLOR_LEVELS];

        int brightCount = 0;
        int darkCount = 0;
        for (int i = 0; i < scaled.getWidth(); i++) {
            for (int j = 0; j < scaled.getHeight(); j++) {
                int argb = scaled.getPixel(i, j);
                int red = (argb >> 16) & 0xFF;
                int green = (argb >> 8) & 0xFF;
                int blue = argb & 0xFF;

                int[] sorted = {red, green, blue};
                Arrays.sort(sorted);

                // Near-gray pixels are counted as bright or dark
                if (Math.abs(sorted[1] - sorted[0]) < GRAY_TOLERANCE
                        && Math.abs(sorted[1] - sorted[2]) < GRAY_TOLERANCE) {
                    // The gray test accepts a pixel whose middle channel is within 10 of both
                    // others; (120,125,128) passes, and its middle 125 is below 128, so it counts
                    // as dark.
                    if (sorted[1] >= 128)
                        brightCount++;
                    else
                        darkCount++;
                }

                // Each channel is cut to 0 to 7, so for example (200,100,30) maps to 6*64+3*8+0 =
                // 408.
                int index = quantize(red) * COLOR_LEVELS * COLOR_LEVELS + quantize(green) * COLOR_LEVELS + quantize(blue);

                // The last bin (brightest colours) is left out
                if (index != histogram.length - 1) {
                    // Bin 511 holds pixels whose every channel is 224 or above.
                    histogram[index]++;
                }
            }
        }
        // Ratios use the scaled pixel count, which is 4096 when the scaled bitmap is 64 by 64.
        double total = scaled.getWidth() * scaled.getHeight();
        brightRatio = brightCount / total;
        darkRatio = darkCount / total;

        if (scaled != null && !scaled.isRecycled()) {
            scaled.recycle();
        }
    }

    @Override
    public boolean matches(ImageMatcher matcher) {
        if (matcher == null || !matcher.getClass().equals(HistogramMatcher.class))
            return false;
        HistogramMatcher hm = (HistogramMatcher) matcher;
        if (histogram != null && hm.histogram != null) {
            double cosine = cosineSimilarity(histogram, hm.histogram);
            // A score above 0.9 matches unless either image has more than 40 percent dark gray
            // pixels, which raises the bar to 0.99, so 0.95 matches only for lighter images.
            if (cosine > 0.9) {
                if (hasExtremeTone(hm)) {
                    return cosine > 0.99;
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sums products and squares exactly in BigDecimal and converts to double only for the square
     * roots; an all-zero histogram gives 0 and so never matches.
     */
    private double cosineSimilarity(int[] a, int[] b) {
        if (a == null || b == null)
            return 0;

        BigDecimal product = BigDecimal.valueOf(0);
        for (int i = 0; i < a.length; i++) {
            BigDecimal m = BigDecimal.valueOf(a[i]).multiply(BigDecimal.valueOf(b[i]));
            product = product.add(m);
        }
        BigDecimal pa = BigDecimal.valueOf(0);
        BigDecimal pb = BigDecimal.valueOf(0);
        for (int i = 0; i < a.length; i++) {
            pa = pa.add(BigDecimal.valueOf(a[i]).pow(2));
            pb = pb.add(BigDecimal.valueOf(b[i]).pow(2));
        }

        double x = Math.sqrt(pa.doubleValue()) * Math.sqrt(pb.doubleValue());
        double y = product.doubleValue();
        if (y == 0 || x == 0) {
            return 0;
        }
        return y / x;
    }

    private boolean hasExtremeTone(HistogramMatcher matcher) {
        if (darkRatio > 0.4 || matcher.darkRatio > 0.4)
            return true;
        return false;
    }

    private int quantize(int color) {
        return color / 32;
    }

    /**
     * Doubles the sample size while both half-dimensions divided by it stay above the request; for
     * 4000 by 3000 at 64 by 64 this returns 32, decoding about 125 by 93.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;


            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
