/*
 * Shows toasts that use a custom centered layout, built from plain text, string resources or
 * format strings. Each show variant ends in showToast, which reuses one static Toast and TextView
 * while they exist. Each post variant wraps the same call in a Runnable on a main-looper Handler,
 * so callers on any thread get the toast shown on the main thread. The context comes from
 * AppUtils2.getInstance().getContext(). When cancelOnShow is set through setCancelOnShow, each
 * showToast first cancels and drops the current toast, so a fresh one is built.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.quanminclean.clean.R;

import app.StringDecoder;

public final class ToastUtils {

  /**
   * This is the text view inside the reused toast layout. It is assigned only in the same branch
   * that creates the toast, so the two stay paired.
   */
  public static TextView contentView;
  public static Toast toast;
  /**
   * When true, showToast cancels and clears the current toast before showing, which forces the
   * layout to be inflated again.
   */
  public static boolean cancelOnShow;
  public static Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Constructing the class always throws, so it is used only through its static members.
   */
  public ToastUtils() {
    throw new UnsupportedOperationException(StringDecoder.decode(""));
  }

  public static void postLongToast(final CharSequence content)  {
    handler.post(new Runnable() {
      @Override
      public void run() {
        showToastWithDuration(content, Toast.LENGTH_LONG);
      }
    });
  }

  public static void showToastWithDuration(CharSequence content, int duration) {
    showToast(content, duration);
  }

  public static void postShortToast(final CharSequence content)  {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // postShortToast is the only variant that skips null or empty text; the others pass it
        // straight through.
        if (content != null && content.length() > 0)
            showToastWithDuration(content, Toast.LENGTH_SHORT);
      }
    });
  }

  public static void showResourceToastWithDuration(@StringRes int resId, int duration) {
    showResourceToast(resId, duration);
  }

  public static void showLongToast(CharSequence content) {
    showToast(content, Toast.LENGTH_LONG);
  }

  public static void postLongResourceToast(@StringRes final int resId)  {
    handler.post(new Runnable() {
      @Override
      public void run() {
        showResourceToastWithDuration(resId, Toast.LENGTH_LONG);
      }
    });
  }

  public static void postShortResourceToast(@StringRes final int resId)  {
    handler.post(new Runnable() {
      @Override
      public void run() {
        showResourceToastWithDuration(resId, Toast.LENGTH_SHORT);
      }
    });
  }

  public static void showShortToast(CharSequence content) {
    showToast(content, Toast.LENGTH_SHORT);
  }

  public static void showFormattedResourceToastWithDuration(@StringRes int resId, int duration, Object[] args) {
    showFormattedResourceToast(resId, duration, args);
  }

  public static void showFormattedToastWithDuration(String format, int duration, Object[] args) {
    showFormattedToast(format, duration, args);
  }

  public static void showLongResourceToast(@StringRes int resId) {
    showResourceToast(resId, Toast.LENGTH_LONG);
  }

  public static void postLongFormattedResourceToast(@StringRes final int resId, final Object... args)  {
    handler.post(new Runnable() {
      @Override
      public void run() {
        showFormattedResourceToastWithDuration(resId, Toast.LENGTH_LONG, args);
      }
    });
  }

  public static void postShortFormattedResourceToast(@StringRes final int resId, final Object... args)  {
    handler.post(new Runnable() {
      @Override
      public void run() {
        showFormattedResourceToastWithDuration(resId, Toast.LENGTH_SHORT, args);
      }
    });
  }

  public static void postLongFormattedToast(final String template, final Object... args)  {
    handler.post(new Runnable() {
      @Override
      public void run() {
        showFormattedToastWithDuration(template, Toast.LENGTH_LONG, args);
      }
    });
  }

  public static void postShortFormattedToast(final String template, final Object... args)  {
    handler.post(new Runnable() {
      @Override
      public void run() {
        showFormattedToastWithDuration(template, Toast.LENGTH_SHORT, args);
      }
    });
  }

  public static void showShortResourceToast(@StringRes int resId) {
    showResourceToast(resId, Toast.LENGTH_SHORT);
  }

  public static void showFormattedResourceToast(@StringRes int resId, int duration, Object... args) {
    // The resource string serves as the format pattern in the default locale. A resource like "%d
    // files" with args {3} gives "3 files", and a mismatch between placeholders and args makes
    // String.format throw.
    CharSequence content = String.format(AppUtils2.getInstance().getContext().getResources().getString(resId), args);
    showToast(content, duration);
  }

  public static void showLongFormattedResourceToast(@StringRes int resId, Object... args) {
    showFormattedResourceToast(resId, Toast.LENGTH_LONG, args);
  }

  public static void showLongFormattedToast(String format, Object... args) {
    showFormattedToast(format, Toast.LENGTH_LONG, args);
  }

  public static void showResourceToast(@StringRes int resId, int duration) {
    CharSequence text = AppUtils2.getInstance().getContext().getResources().getText(resId);
    // getText may return styled text, and toString drops any spans before display.
    showToast(text.toString(), duration);
  }

  public static void showShortFormattedResourceToast(@StringRes int resId, Object... args) {
    showFormattedResourceToast(resId, Toast.LENGTH_SHORT, args);
  }

  public static void showFormattedToast(String format, int duration, Object... args) {
    // Formats with the default locale; an argument mismatch throws before any toast is touched.
    CharSequence content = String.format(format, args);
    showToast(content, duration);
  }

  public static void showShortFormattedToast(String format, Object... args) {
    showFormattedToast(format, Toast.LENGTH_SHORT, args);
  }

  public static void setCancelOnShow(boolean cancelOnStart) {
    ToastUtils.cancelOnShow = cancelOnStart;
  }

  public static void showToast(CharSequence content, int duration) {
    if (ToastUtils.cancelOnShow) {
      cancelToast();
    }

    // The toast and its custom view are created once and reused
    if (toast == null) {
      // The parent is null because the toast itself holds the inflated view.
      toast = new Toast(AppUtils2.getInstance().getContext());
      View toastView =  LayoutInflater.from(AppUtils2.getInstance().getContext()).inflate(R.layout.qcl_lafcs, null);
      contentView = toastView.findViewById(R.id.tv_content);
      contentView.setText(content);
      toast.setView(toastView);
    } else {
      // On reuse only the text changes; duration and gravity are set again below on every call.
      contentView.setText(content);
    }

    toast.setDuration(duration);
    toast.setGravity(Gravity.CENTER, 0, 0);
    // If the toast is already on screen, show is not called again. It takes the new text in place
    // and its display time is not restarted.
    if(!toast.getView().isShown()) {
      toast.show();
    }
  }

  public static void cancelToast() {
    if (toast != null) {
      toast.cancel();
      // Clearing the field makes the next showToast build a new Toast and inflate a new view.
      toast = null;
    }
  }
}
