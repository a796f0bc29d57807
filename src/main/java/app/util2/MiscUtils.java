/*
 * Small stateless helpers that turn delimited hex codes into characters, draw random numbers
 * within a range, and wrap text for HTML rendering.
 */
package app.util2;

import android.text.Html;
import android.text.Spanned;

import app.StringDecoder;

public class MiscUtils {

    public static String parseHexChars(String hexText){
        StringBuffer buffer = new StringBuffer();
        String[] hexChars = hexText.split(StringDecoder.decode(""));
        // Starts at index 1, so the piece before the first delimiter is skipped. Each later piece
        // is parsed as base 16, and a piece that is not hex throws NumberFormatException.
        for(int i = 1; i < hexChars.length; i++){
            buffer.append((char)Integer.parseInt(hexChars[i],16));
        }
        return buffer.toString();
    }

    public static String randomString(float start, float end){
        return String.format(StringDecoder.decode(""), Math.random() * (end - start) + start);
    }

    public static float randomFloatRounded(float start, float end){
        // Scales by 10 before rounding to keep one decimal place. A draw of 2.37 becomes
        // round(23.7) = 24, which is returned as 2.4.
        int value = Math.round((float)(Math.random() * (end - start) + start) * 10F);
        return value / 10F;
    }

    public static int randomInt(int start, int end){
        // Math.random() is below 1, but rounding still lets end itself come back. With start 1 and
        // end 3, a draw of 2.6 rounds to 3.
        return (int)Math.round(Math.random() * (end - start) + start);
    }

    public static long randomLong(long start, long end){
        return Math.round(Math.random() * (end - start) + start);
    }

    public static Spanned fromHtmlText(String prefix, String text){
        return Html.fromHtml(prefix + StringDecoder.decode("") + text + StringDecoder.decode(""));
    }

}
