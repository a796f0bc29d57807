package app.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of the pinned launcher shortcut: opens the app and closes itself.
 */
public class ShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }
}
