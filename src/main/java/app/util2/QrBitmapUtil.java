/*
 * Tests whether a bitmap holds a readable QR code using ZXing, and downloads bitmaps over HTTP.
 * Each decode copies the bitmap's ARGB pixels into an int array, wraps them in an
 * RGBLuminanceSource, binarizes them with HybridBinarizer and runs QRCodeReader with hints.
 * Success means decode did not throw; the decoded text is thrown away. The scan methods try one
 * pixel copy against a fixed list of charsets and stop at the first success.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.StringDecoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;

import com.google.zxing.common.HybridBinarizer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

public class QrBitmapUtil {

    /**
     * 用指定字符集尝试解析二维码
     *
     * @param charset       字符集
     */
    public static boolean decodeWithCharset(Bitmap mBitmap, String charset) {
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, charset);
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        // The array takes width * height ints; a 1000 x 1000 bitmap needs 1,000,000 ints, about 4
        // MB, so large bitmaps cost real memory.
        int[] pixels = new int[width * height];
        // Offset 0 and stride width fill the array row by row, the layout RGBLuminanceSource
        // expects.
        mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        //新建一个RGBLuminanceSource对象
        RGBLuminanceSource source = new RGBLuminanceSource(mBitmap.getWidth(), mBitmap.getHeight(), pixels);
        //将图片转换成二进制图片
        BinaryBitmap mBinaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        //初始化解析对象
        QRCodeReader reader = new QRCodeReader();
        boolean isSuccess;
        try {
            //开始解析
            reader.decode(mBinaryBitmap,hints);
            // Any exception means failure, whether no code was found, the checksum failed or the
            // format was bad.
            isSuccess = true;
        } catch (Exception ignored) {
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * 扫码二维码图片的方法
     */
    public static boolean scanQrCode(final Bitmap mBitmap) {
        // The charsets are tried in this order; the last entry is the literal "".
        String[] charsets = {StringDecoder.a(""), StringDecoder.a(""), StringDecoder.a(""),
                StringDecoder.a(""), StringDecoder.a(""), StringDecoder.a(""), StringDecoder.a(""),
                StringDecoder.a(""), StringDecoder.a(""), StringDecoder.a(""), ""};
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are copied once outside the loop and shared by every attempt; only the hints and
        // the ZXing objects are rebuilt for each charset.
        mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (String charset : charsets) {
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            hints.put(DecodeHintType.CHARACTER_SET, charset);
            // TRY_HARDER makes each attempt slower in exchange for finding harder codes, and each
            // failing charset repeats the full search.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            RGBLuminanceSource source = new RGBLuminanceSource(mBitmap.getWidth(), mBitmap.getHeight(), pixels);
            BinaryBitmap mBinaryBitmap = new BinaryBitmap(
                    new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                reader.decode(mBinaryBitmap, hints);
                // Returns at the first charset that decodes, so later charsets are not tried.
                return true;
            } catch (Exception ignored) {
            }
        }
        // Reached only after every charset failed.
        return false;
    }

    /**
     * 扫码二维码图片的方法
     */
    public static boolean scanQrCodeScaled(final Bitmap mBitmap) {
        String[] charsets = {StringDecoder.a(""), StringDecoder.a(""), StringDecoder.a(""),
                StringDecoder.a(""), StringDecoder.a(""), StringDecoder.a(""), StringDecoder.a(""),
                StringDecoder.a(""), StringDecoder.a(""), StringDecoder.a(""), ""};
        //
        // 计算缩放参数（结果未被使用）
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        final int mPhotoHeight = 200;
        options.inJustDecodeBounds = false;
        final int sampleSizeHeight = (int) (options.outHeight / (float) mPhotoHeight); // 这里我只关心图片高度
        int sampleSize;
        if (sampleSizeHeight <= 0) {
            sampleSize = 1;
        } else {
            sampleSize = sampleSizeHeight;
        }
        options.inSampleSize = sampleSize; // 缩放比例
        //
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int[] pixels = new int[width * height];
        // The decode loop below matches scanQrCode: one pixel copy, then one attempt per charset.
        mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (String charset : charsets) {
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            hints.put(DecodeHintType.CHARACTER_SET, charset);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            RGBLuminanceSource source = new RGBLuminanceSource(mBitmap.getWidth(), mBitmap.getHeight(), pixels);
            BinaryBitmap mBinaryBitmap = new BinaryBitmap(
                    new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                reader.decode(mBinaryBitmap, hints);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }


    /**
     * 从网络下载图片
     *
     * @param path 图片地址
     * @return 下载失败时返回null
     */
    public static Bitmap downloadBitmap(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect step has a 5000 ms limit; reading the response has no timeout set
            // here.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod(StringDecoder.a(""));
            // Any status other than 200 falls through to null, and so does any exception, so
            // callers can't tell a bad status from a network error.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // decodeStream can also return null when the body is not a decodable image.
                return BitmapFactory.decodeStream(conn.getInputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
