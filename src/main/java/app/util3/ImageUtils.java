/*
 * Bitmap helpers that render a drawable into a bitmap, round its corners, blur it with
 * RenderScript at reduced size, and scale it. The blur entry points chain these steps: the
 * ImageView's drawable becomes a bitmap, rounded when a radius is given, and blurBitmap shrinks it
 * to a fifth of each side and blurs it. blurBackground then paints a foreground colour over the
 * result, or falls back to a plain background colour when the blur returns null.
 */
package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import app.util2.DebugLog;
import app.StringDecoder;

public class ImageUtils {

    /**
     * Fraction of each side kept before blurring; for example, a 500x300 image is blurred at
     * 100x60.
     */
    public static final float SCALE_RATIO = 0.2f;

    public static Bitmap createPlaceholder(Context context, String letter, int letterColor) {
        return null;
    }

    public static Bitmap toRoundedBitmap(Drawable drawable, float cornerRadius) {
        Bitmap source = null;
        // A bitmap drawable that has a bitmap is rounded directly, even when cornerRadius is 0.
        // Other drawables are first drawn into a new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            source = ((BitmapDrawable) drawable).getBitmap();
            return roundCorners(source, cornerRadius);
        } else if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            source = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // Drawables with no intrinsic size, such as plain colour drawables, are drawn into a
            // 1x1 bitmap.
            source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(source);
        // The drawable is stretched to fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        if (cornerRadius > 0) {
            return roundCorners(source, cornerRadius);
        } else {
            return source;
        }
    }

    public static Bitmap roundCorners(Bitmap source, float pixels) {
        final Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        // This colour only shapes an opaque mask; under SRC_IN its RGB values do not reach the
        // output.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        // Clearing to transparent leaves the corners outside the rounded rectangle empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // Keep only the source pixels that fall inside the rounded rectangle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return output;
    }

    public static Drawable createRoundedDrawable(Context context, Bitmap blur, int foregroundColor) {
        final Paint paint = new Paint();
        paint.setColor(foregroundColor);
        RectF rectF = new RectF(0f, 0f, blur.getWidth(), blur.getHeight());
        Canvas cc = new Canvas(blur);
        // Paints over the passed bitmap in place. A radius of 0 makes this a plain rectangle fill,
        // so the colour's alpha decides how much of the blur shows through.
        cc.drawRoundRect(rectF, 0, 0, paint);
        return new BitmapDrawable(context.getResources(), blur);
    }

    public static Bitmap blurImageView(Context context, ImageView imageView, float radius, float round) {
        Bitmap bitmap = toRoundedBitmap(imageView.getDrawable(), round);
        return blurBitmap(context, bitmap, radius);
    }

    public static Bitmap blurImageViewDefault(Context context, ImageView imageView, float radius) {
        Bitmap bitmap = toRoundedBitmap(imageView.getDrawable(), 0);
        return blurBitmap(context, bitmap, radius);
    }

    public static void blurBackground(Context context, ImageView imageView, float radius, int foreground) {
        Bitmap bitmap = toRoundedBitmap(imageView.getDrawable(), 0);
        bitmap = blurBitmap(context, bitmap, radius);
        // A null bitmap, from an image too small to blur or a failed blur, leaves only the
        // foreground colour as the view's background.
        if (bitmap != null) {
            Drawable drawable = createRoundedDrawable(context, bitmap, foreground);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageBitmap(null);
            imageView.setBackgroundColor(foreground);
        }
    }

    public static Bitmap blurBitmap(Context context, Bitmap image, float radius) {
        // ScriptIntrinsicBlur only accepts radii in (0, 25]
        radius = radius < 0 ? 0 : radius;
        radius = radius > 25f ? 25f : radius;

        try {
            // The class lookup sits inside the try, so if it fails the method ends in the catch
            // and returns null.
            Class.forName(StringDecoder.decode(""));
            int width = Math.round(image.getWidth() * SCALE_RATIO);
            int height = Math.round(image.getHeight() * SCALE_RATIO);

            // Example: a 9x9 image scales to 2x2 (9 × 0.2 = 1.8, rounded to 2) and is blurred,
            // while a 7x7 image gives 1 and returns null.
            if (width < 2 || height < 2) return null;

            Bitmap input = Bitmap.createScaledBitmap(image, width, height, false);
            Bitmap output = Bitmap.createBitmap(input);

            RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, input);
            Allocation tmpOut = Allocation.createFromBitmap(rs, output);

            script.setRadius(radius);
            script.setInput(tmpIn);
            script.forEach(tmpOut);
            tmpOut.copyTo(output);
            // The allocations, the script and the RenderScript context are released once the
            // result has been copied out.
            tmpIn.destroy();
            tmpOut.destroy();
            script.destroy();
            rs.destroy();
            return output;
        } catch (Exception e) {
            DebugLog.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Example: 200x100 scaled to 100x100 gives factors of 0.5 and 1.0; float division keeps
        // the fractions.
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // The final true argument turns on filtering for smoother scaled output.
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }
}
