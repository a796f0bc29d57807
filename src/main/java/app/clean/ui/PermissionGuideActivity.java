package app.clean.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.StringDecoder;

/**
 * Translucent guide shown over a system settings page: the tip text the caller put in the intent,
 * at the bottom of the screen; a tap anywhere closes it.
 */
public class PermissionGuideActivity extends Activity {

    public static final String EXTRA_TIP = StringDecoder.decode("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView tip = new TextView(this);
        tip.setText(getIntent().getStringExtra(EXTRA_TIP));
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(16);
        tip.setBackgroundColor(0xCC000000);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        root.addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
    }
}
