package com.quanminclean.clean.jni;

/**
 * Average hash of an 8x8 picture, in Java (the native library is absent): every pixel's gray
 * (0.3R + 0.59G + 0.11B) against the mean gray gives one character, '1' or '0', so that the
 * callers' distance counts pixels.
 */
public class ImgNative {

    public static String createFingerByaHash(int[] pixels) {
        int[] grays = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            grays[i] = toGray(pixels[i]);
        }

        int averageColor = computeAverage(grays);

        StringBuilder binaryCode = new StringBuilder();
        for (int gray : grays) {
            binaryCode.append(gray >= averageColor ? '1' : '0');
        }
        return binaryCode.toString();
    }

    private static int toGray(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color) & 0xFF;

        return (int) (0.3 * r + 0.59 * g + 0.11 * b);
    }

    private static int computeAverage(int[] pixels) {
        float averageColor = 0;
        for (int pixel : pixels) {
            averageColor += pixel;
        }
        return (int) (averageColor / pixels.length);
    }
}
