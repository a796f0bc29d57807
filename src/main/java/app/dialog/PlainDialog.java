/*
 * A bare Dialog subclass whose constructor only forwards the context to the platform Dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class PlainDialog extends Dialog {

    public Context context;

    public PlainDialog(@NonNull Context context) {
        super(context);
    }



}
