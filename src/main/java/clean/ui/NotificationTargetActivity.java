package clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.util3.IntentFactory;

/**
 * Where a reminder notification lands: hands its extras on to the main screen, which opens the
 * matching cleaner, and closes.
 */
public class NotificationTargetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = IntentFactory.createMainIntent(this);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
