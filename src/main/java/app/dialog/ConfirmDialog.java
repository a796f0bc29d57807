/*
 * Shows a confirmation dialog with a title, a description built from a string resource and a
 * count, and cancel and agree buttons that close the dialog and then call a ConfirmListener.
 * Values set before onCreate are only stored in fields, and onCreate applies them after binding
 * the views. Setters called later also write to the bound views. Delete mode swaps in delete texts
 * for the title, description and agree label.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.quanminclean.clean.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public TextView descView;
    public Button agreeButton, cancelButton;
    public ConfirmListener listener;
    @StringRes
    public int cancelTextRes,agreeTextRes;
    /**
     * Fills the format argument of the formatted description texts, and is kept so onCreate and
     * applyDeleteTexts can rebuild the text after the setters ran.
     */
    public int count;
    public boolean deleteMode;
    public TextView titleView;

    @StringRes
    public int titleRes,descRes;
    public Context context;

    public ConfirmDialog(@NonNull Context context, boolean deleteMode) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.deleteMode = deleteMode;
    }

    /**
     * Stores the resource and count for onCreate to reapply; the view changes only when it is
     * already bound, with count as the format argument.
     */
    public void setDescription(@StringRes int message, int count) {
        this.count = count;
        this.descRes = message;
        if (descView != null) {
            String content = context.getString(message, count);
            descView.setText(content);
        }
    }

    public void setSelectedCount(int count) {
        setDescription(descRes, count);
    }

    public void setButtonTexts(@StringRes int cancel, @StringRes int agree){
        this.cancelTextRes = cancel;
        this.agreeTextRes = agree;
    }

    /**
     * Picks delete_camera in delete mode and clean_confirm_tip otherwise. Before onCreate only the
     * count is kept, and the text shown then comes from onCreate's own choice.
     */
    public void setTipCount(int count){
        this.count = count;
        if(descView != null){
            String desc;
            if(deleteMode){
                desc = context.getString(R.string.delete_camera,this.count);
            }else{
                desc = context.getString(R.string.clean_confirm_tip,this.count);
            }
            descView.setText(desc);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Closes first and then notifies, so the listener runs with the dialog gone; taps on other
        // views only close it.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.btn_agree:
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qcl_lacsk);
        setCanceledOnTouchOutside(false);
        bindViews();
        // The order sets precedence: bindViews writes the default tip, delete mode overwrites it,
        // and a stored descRes overwrites both. For example, delete mode with descRes set ends
        // showing descRes formatted with count.
        if(deleteMode){
            applyDeleteTexts();
        }
        if (titleRes != 0) {
            setTitle(titleRes);
        }
        if (descRes != 0) {
            setDescription(descRes,count);
        }
        if (agreeTextRes != 0) {
            agreeButton.setText(context.getString(agreeTextRes));
        }
        if (cancelTextRes != 0) {
            cancelButton.setText(context.getString(cancelTextRes));
        }
    }

    @Override
    public void setTitle(@StringRes int title) {
        this.titleRes = title;
        if(titleView != null){
            titleView.setText(titleRes);
        }
    }

    @Override
    public void show() {
        // The context is cast to Activity, so the dialog expects one. A finishing activity skips
        // showing, and a lost window token is swallowed.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            // ignore it
        }
    }

    public void setDeleteDescCount(int count){
        this.count = count;
        if(descView != null){
            String desc;
            if(deleteMode){
                desc = context.getString(R.string.delete_desc,count);
            }else{
                desc = context.getString(R.string.clean_confirm_tip,this.count);
            }
            descView.setText(desc);
        }
    }

    /**
     * Unlike setDescription it passes no count, but onCreate later reapplies descRes through
     * setDescription with the stored count.
     */
    public void setDescriptionRes(@StringRes int description){
        this.descRes = description;
        if(descView != null){
            String desc = context.getString(descRes);
            descView.setText(desc);
        }
    }

    private void bindViews() {
        titleView = findViewById(R.id.dialog_title);
        descView = findViewById(R.id.tv_protocol_desc);
        descView.setText(context.getString(R.string.clean_confirm_tip,count));
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        agreeButton = findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this);
    }

    /**
     * Uses the bound views directly, so bindViews must have run first; the cancel label is left as
     * it is.
     */
    public void applyDeleteTexts() {
        titleView.setText(R.string.delete_confirm);
        descView.setText(context.getString(R.string.delete_desc,count));
        agreeButton.setText(R.string.delete);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {

        void cancel();

        void onAgree();
    }
}
