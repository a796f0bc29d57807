/*
 * Reads and clears the app's primary clip through a ClipboardManager, which each method fetches
 * anew from the application context. Because nothing is cached, the methods share no state and may
 * be called in any order.
 */
package app.util2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import app.StringDecoder;

public class ClipboardUtils {

    public static void clearClipboard() {
        ClipboardManager manager = (ClipboardManager)Utils.getApp().getSystemService(StringDecoder.decode(""));
        // Rather than removing the clip, this sets a plain-text clip whose label and text are both
        // null, so getClipItemCount then reports 0.
        manager.setPrimaryClip(ClipData.newPlainText(null, null));
    }

    public static int getClipItemCount() {
        ClipboardManager manager = (ClipboardManager)Utils.getApp().getSystemService(StringDecoder.decode(""));
        ClipData data = manager.getPrimaryClip();
        if(data != null && data.getItemCount() > 0){
            // Only the first item is checked. If its text is null or empty, the whole clip counts
            // as 0, even when later items hold text.
            if(TextUtils.isEmpty(data.getItemAt(0).getText())){
                return 0;
            }
            return data.getItemCount();
        }
        return 0;
    }

    public static CharSequence getClipText() {
        ClipboardManager manager = (ClipboardManager)Utils.getApp().getSystemService(StringDecoder.decode(""));
        ClipData data = manager.getPrimaryClip();
        if(data != null && data.getItemCount() > 0) {
            // coerceToText turns a non-text first item into text. A null result falls through to
            // the empty-string return below.
            CharSequence sequence = data.getItemAt(0).coerceToText(Utils.getApp());
            if(sequence != null){
                return sequence;
            }
        }
        return "";
    }

}
