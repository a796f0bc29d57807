package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class TipHelper {

    /** shows the tip as a long toast; with repeat it is shown a second time when the first ends */
    public static void showTip(final Context context, final String tip, boolean repeat) {
        final Context app = context.getApplicationContext();
        Toast.makeText(app, tip, Toast.LENGTH_LONG).show();
        if (repeat) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, tip, Toast.LENGTH_LONG).show();
                }
            }, 3500L);
        }
    }
}
