/*
 * Builds a vertical card from junk_clean_result_dialog, binds its views with ButterKnife, shows
 * caller-supplied HTML in the content text and passes the Cancel and Clean clicks to a single
 * OnActionListener.
 */
package app.clean.ui;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanminclean.clean.R;

import butterknife.ButterKnife;

/**
 * Inline card asking whether to clean what an app left behind: HTML text, Cancel and Clean.
 */
public class CleanResultDialog extends LinearLayout {

    public interface OnActionListener {

        void onCancel();

        void onClean();
    }

    public TextView mContentTextView;
    public Button mCancelTextView;
    public Button mCleanTextView;
    public OnActionListener listener;

    public CleanResultDialog(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true makes the layout's views children of this card, and
        // ButterKnife.bind on the next line needs them to exist already.
        LayoutInflater.from(activity).inflate(R.layout.junk_clean_result_dialog, this, true);
        ButterKnife.bind(this);
    }

    public void setContentTextViewHTMLValue(String html) {
        // Html.fromHtml turns the markup into styled text, so tags in the caller's string are
        // rendered, not shown.
        mContentTextView.setText(Html.fromHtml(html));
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void onClickCancelTextView() {
        // With no listener set, a click does nothing.
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void onClickCleanTextView() {
        if (listener != null) {
            listener.onClean();
        }
    }
}
