/*
 * Builds an explicit Intent that opens MainActivity from the given context.
 */
package app.util3;

import android.content.Context;
import android.content.Intent;

import app.clean.ui.MainActivity;

public class IntentFactory {

    public static Intent createMainIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

}
