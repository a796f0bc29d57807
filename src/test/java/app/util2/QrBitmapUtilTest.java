/*
 * Checks QrBitmapUtil.decodeWithCharset on two 200x200 bitmaps: one drawn from a QR code that
 * ZXing encodes here, which must be found, and an all-white one, which must not.
 */
package app.util2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrBitmapUtilTest {

    @Test
    public void findsAQrCodeTheTestEncodesAndNoneInABlankImage() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("hello qr", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // A set module in the ZXing matrix becomes a black pixel and every other module
                // becomes white, so the bitmap holds the code at full size.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertTrue(QrBitmapUtil.decodeWithCharset(bitmap, "UTF-8"));

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A plain white bitmap contains no code, so the decode must return false.
        blank.eraseColor(Color.WHITE);
        assertFalse(QrBitmapUtil.decodeWithCharset(blank, "UTF-8"));
    }
}
