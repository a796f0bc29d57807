package app.clean.ui;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Result screen of a function (media, pictures, apps, battery ...) that cleaned on its own screen.
 */
public class FunctionActivity extends CleanHostActivity {

    /** Shows the result screen: title, result type (its next-action cards) and the released text. */
    public static void start(Context context, @StringRes int titleRes, int resultType, String message) {
        context.startActivity(intent(context, FunctionActivity.class, titleRes, resultType).putExtra(EXTRA_MESSAGE, message));
    }
}
