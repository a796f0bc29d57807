/*
 * Computes hex digests of strings, files and a signed archive's certificates, and wraps TextCipher
 * with a fixed prefix. Algorithm, charset and entry names are read from StringDecoder at call
 * time. jarSignatureDigest chains readJarCertificates, getCertificateWrappers,
 * HexBytes.toHexString and digestWithCharset. Failures are printed and then become "", null or a
 * thrown exception, depending on the method.
 */
package app.security.util;

import app.StringDecoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 摘要工具类
 */
public class Digests {

    /**
     * Marker placed before each encryptWithPrefix result; stripPrefixAndDecrypt cuts exactly this
     * many leading characters without checking that they match it.
     */
    public static String prefix = StringDecoder.decode("");

    // 字节数组转十六进制字符串
    public static String toHex(byte[] buffer) {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < buffer.length; i++) {
            int digit = buffer[i];
            // Bytes are signed, so adding 256 maps them to 0..255; for example, byte -85 becomes
            // 171 and is written "ab".
            if ((digit < 0)) {
                digit += 256;
            }
            // Values below 16 give only one hex digit, so the decoded string is appended before
            // that digit.
            if (digit < 16) {
                sb.append(StringDecoder.decode(""));
            }
            sb.append(Integer.toHexString(digit));
        }
        return sb.toString();
    }

    /**
     * Hashes the platform-default-charset bytes of strSrc; returns "" if the algorithm is
     * unavailable, and throws NullPointerException when strSrc is null.
     */
    public static String digestStringHex(String strSrc) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
            messageDigest.update(strSrc.getBytes());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        byte[] bts = messageDigest.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255; a one-digit result such as 0x05
            // -> "5" gets a literal 0 in front, giving "05".
            String tmpStr = Integer.toHexString(bts[i] & 0xFF);
            if (tmpStr.length() < 2)
                sb.append(0);
            sb.append(tmpStr);
        }
        return sb.toString();
    }


    /**
     * Same steps and failure value as digestStringHex, using the algorithm name decoded here.
     */
    public static String digestText(String strSrc) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
            messageDigest.update(strSrc.getBytes());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        byte[] bts = messageDigest.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bts.length; i++) {
            String tmpStr = Integer.toHexString(bts[i] & 0xFF);
            if (tmpStr.length() < 2)
                sb.append(0);
            sb.append(tmpStr);
        }
        return sb.toString();
    }

    /**
     * Null input, or input no longer than prefix, yields ""; otherwise the first prefix.length()
     * characters are dropped and the rest goes to TextCipher.decrypt with a decoded second
     * argument.
     */
    public static String stripPrefixAndDecrypt(String text) {
        if (text == null || text.length() <= prefix.length()) return "";
        text = text.substring(prefix.length(), text.length());
        return TextCipher.decrypt(text, StringDecoder.decode(""));
    }

    public static String encryptWithPrefix(String src) {
        return prefix + TextCipher.encrypt(src);
    }

    /**
     * The hashed text is the certificate count followed by each certificate's hex in order; for
     * example, two certificates give "2" + hex1 + hex2. Returns null when there are no
     * certificates or when anything throws, Errors included.
     */
    public static String jarSignatureDigest(String file) {
        try {
            HexBytes[] codes = getCertificateWrappers(file);
            if (codes != null && codes.length > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(codes.length);
                for (int i = 0; i < codes.length; i++) {
                    HexBytes code = codes[i];
                    sb.append(code.toHexString());
                }
                return digestWithCharset(sb.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String fileDigest(String apkPath) {
        return computeFileDigest(apkPath, StringDecoder.decode(""));
    }


    /**
     * 计算指定文件的数据摘要
     *
     * @param apkPath 待计算数据摘要的文件
     * @return 成功则返回数据摘要，否则返回null
     */
    public static String fileDigestAlt(String apkPath) {

        return computeFileDigest(apkPath, StringDecoder.decode(""));
    }

    /**
     * Returns null when readJarCertificates yields null or an empty array; exceptions from reading
     * or from getEncoded propagate to the caller.
     */
    public static HexBytes[] getCertificateWrappers(String file) throws Exception {
        Certificate[] certs = readJarCertificates(file);
        if (certs != null && certs.length > 0) {
            //这里证书，把所有证书都转换成 对应的 byte数组，然后再转换成16进制的字符串
            HexBytes[] codes = new HexBytes[certs.length];
            for (int i = 0; i < certs.length; i++) {
                Certificate cert = certs[i];
                byte[] certEnc = cert.getEncoded();
                HexBytes result = new HexBytes(certEnc);
                codes[i] = result;
            }
            return codes;
        }
        return null;
    }

    public static class HexBytes {

        public final byte[] bytes;

        public HexBytes(byte[] bytes) {
            this.bytes = bytes;
        }

        /**
         * Writes two lowercase hex characters per byte, high nibble first; >> binds tighter than
         * &, so byte 0xAB (-85) shifts to -6 and masks to 10 -> 'a', while the low nibble 11 ->
         * 'b'.
         */
        public String toHexString() {
            int len = this.bytes.length;
            final char[] arrayOfChar = new char[len * 2];
            for (int i = 0; i < len; i++) {
                int b = this.bytes[i];
                int j = 0xF & b >> 4;
                int k = i * 2;
                arrayOfChar[k] = ((char) (j >= 10 ? 97 + (j - 10) : j + 48));
                j = b & 0xF;
                k = k + 1;
                arrayOfChar[k] = ((char) (j >= 10 ? 97 + (j - 10) : j + 48));
            }
            return new String(arrayOfChar);
        }
    }

    /**
     * 读取压缩包中指定条目的证书
     *
     * @param path 待读取的压缩包
     * @return 证书
     * @throws Exception 读取失败时抛出
     */
    public static Certificate[] readJarCertificates(String path) throws Exception {

        InputStream is = null;

        try {

            final JarFile jarFile;

            jarFile = new JarFile(path);

            byte[] readBuffer = new byte[8192];

            // getCertificates returns null for an unsigned entry, which getCertificateWrappers
            // turns into a null result.
            JarEntry jarEntry = jarFile.getJarEntry(StringDecoder.decode(""));

            is = new BufferedInputStream(jarFile.getInputStream(jarEntry));

            // 必须读完条目，证书才可用
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {

            }

            return jarEntry.getCertificates();

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Encodes text with the decoded charset so the digest does not depend on the platform default;
     * returns null if the algorithm or the charset is unsupported.
     */
    public static String digestWithCharset(String text) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
            messageDigest.update(text.getBytes(StringDecoder.decode("")));
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算指定文件的数据摘要
     *
     * @param filePath 待计算数据摘要的文件地址
     * @param type     摘要类型
     * @return 成功则返回数据摘要，否则返回null
     */
    public static String computeFileDigest(String filePath, String type) {

        MessageDigest messageDigest = null;
        String digest = null;
        BufferedInputStream in = null;

        File file = new File(filePath);

        // A missing file returns null before any stream is opened.
        if (!file.exists()) {

            return null;
        }

        try {

            messageDigest = MessageDigest.getInstance(type);

            in = new BufferedInputStream(new FileInputStream(file));

            byte[] buffer = new byte[8192];
            int length;
            // Only the count actually read is fed to the digest, so the final partial buffer adds
            // no stale bytes.
            while ((length = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            digest = toHex(messageDigest.digest());

        } catch (final Throwable e) {
            // Any failure, Errors included, becomes null; a later close failure is only printed,
            // and the digest is still returned.
            e.printStackTrace();

            return null;

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return digest;
    }
}
