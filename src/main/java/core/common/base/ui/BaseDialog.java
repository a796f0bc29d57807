/*
 * Base for dialogs whose onCreate runs a fixed sequence: it sets the subclass's layout, then calls
 * bindViews, configureWindow and populateContent in that order, so the views exist before the
 * window and content steps use them. It also keeps the creating context and a ConfirmDialog
 * listener, which subclasses read through getListener.
 */
package core.common.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.dialog.ConfirmDialog;

/**
 * Template dialog: sets the layout, then binds the views, sets up the window and fills the content.
 */
public abstract class BaseDialog extends Dialog {

    public Context context;
    private ConfirmDialog.ConfirmListener listener;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public abstract int getLayoutResId();

    public abstract void bindViews();

    public abstract void configureWindow();

    public abstract void populateContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        bindViews();
        configureWindow();
        populateContent();
    }

    public ConfirmDialog.ConfirmListener getListener() {
        return listener;
    }

    public void setListener(ConfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }
}
