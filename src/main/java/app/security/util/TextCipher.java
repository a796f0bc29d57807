/*
 * Both directions use AES/ECB/PKCS5Padding under keyOf(key) and carry ciphertext as Base64 without
 * line breaks. Any failure is logged and returns an empty string instead of throwing.
 */
package app.security.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric string cipher: AES under a key made from a pass phrase, Base64 text.
 */
public class TextCipher {

    public static final String DEFAULT_KEY = "";

    public static String encrypt(String text) {
        return encrypt(text, DEFAULT_KEY);
    }

    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            // NO_WRAP keeps the encoded output on one line.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            // A wrong key or corrupted input usually fails the padding check and yields the empty
            // result.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // Only the first 16 of the 32 SHA-256 bytes are used, giving an AES-128 key; a pass phrase
        // of any length maps to that size.
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
