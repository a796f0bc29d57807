/*
 * Binds the dialog's content text and its two buttons from a source view, and sends each button's
 * click to the dialog's own handler; unbind undoes all of it. unbind must come after the
 * constructor and may run only once, because a second call finds target null and throws.
 */
package app.clean.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanminclean.clean.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.StringDecoder;

public class CleanResultDialog_ViewBinding implements Unbinder {
  public CleanResultDialog target;

  public View cancelView;

  public View cleanView;

  @UiThread
  public CleanResultDialog_ViewBinding(CleanResultDialog target) {
    // The dialog itself serves as the root view to search.
    this(target, target);
  }

  @UiThread
  public CleanResultDialog_ViewBinding(final CleanResultDialog target, View source) {
    this.target = target;

    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.mContentTextView, StringDecoder.decode(""), TextView.class);
    View cancelRef;
    // findRequiredView throws when the id is absent, so a layout without this button cannot be
    // bound.
    cancelRef = Utils.findRequiredView(source, R.id.mCancelTextView, StringDecoder.decode(""));
    target.mCancelTextView = Utils.castView(cancelRef, R.id.mCancelTextView, StringDecoder.decode(""), Button.class);
    cancelView = cancelRef;
    // The debouncing listener drops rapid repeat taps, so one press calls the handler once.
    cancelRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelTextView();
      }
    });
    View cleanRef;
    cleanRef = Utils.findRequiredView(source, R.id.mCleanTextView, StringDecoder.decode(""));
    target.mCleanTextView = Utils.castView(cleanRef, R.id.mCleanTextView, StringDecoder.decode(""), Button.class);
    cleanView = cleanRef;
    cleanRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCleanTextView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanResultDialog target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    // Clearing target here is what makes a repeated unbind throw above.
    this.target = null;

    target.mContentTextView = null;
    target.mCancelTextView = null;
    target.mCleanTextView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
