/*
 * Computes a lowercase hexadecimal digest of a string with a MessageDigest whose algorithm name is
 * decoded at run time. onActivityResult requests the permission again through PermissionRequester
 * after a successful result for request code 101.
 */
package app.clean.scan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.StringDecoder;
import app.util.PermissionRequester;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashHelper {
    public static final int REQUEST_CODE = 101;

    @NonNull
    public static String hash(String source) {
        // A null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
            // getBytes uses the platform's default charset, so the same text can give a different
            // digest if that charset differs.
            byte[] bytes = md.digest(source.getBytes());
            StringBuilder ret = new StringBuilder();
            for (byte aByte : bytes) {
                // The 0xff mask turns a signed byte into 0 to 255. For example, byte -1 gives "ff"
                // rather than "ffffffff", and byte 10 gives the one-digit "a", which takes the
                // decoded prefix below.
                String hex = Integer.toHexString(aByte & 0xff);
                if (hex.length() == 1) {
                    hex = StringDecoder.decode("") + hex;
                }
                ret.append(hex);
            }
            return ret.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void update(Context context, boolean fromAutokill) {
    }

    public static void showDialog(Context context, String title, String message, boolean dismissOnPause, int requestCode) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode) {
        // Both checks must match. Any other code, or a cancelled result, is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == HashHelper.REQUEST_CODE) {
            PermissionRequester.request(activity, REQUEST_CODE);
        }
    }
}
