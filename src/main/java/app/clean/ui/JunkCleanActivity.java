/*
 * Hosts the junk scan-and-clean fragment and then its result, using result type 1 and the junk
 * clean title. These can come from start() or be filled in on creation.
 */
package app.clean.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quanminclean.clean.R;

import app.clean.anim.JunkCleanFragment;

/**
 * Junk scan and clean, then its result (result type 1: speed-up and network cards).
 */
public class JunkCleanActivity extends HomeActivity {

    public static final int RESULT_TYPE = 1;

    public static void start(Context context) {
        context.startActivity(intent(context, JunkCleanActivity.class, R.string.junk_clean_title, RESULT_TYPE));
    }

    @Override
    public Fragment createContent() {
        // When launched without the extras that start() adds, the title and result type are added
        // here, so the fragment's arguments are the same either way.
        if (!getIntent().hasExtra(EXTRA_TITLE)) {
            setIntent(new Intent(getIntent()).putExtra(EXTRA_TITLE, R.string.junk_clean_title).putExtra(EXTRA_RESULT_TYPE, RESULT_TYPE));
        }
        Fragment content = new JunkCleanFragment();
        // The fragment receives every intent extra as its arguments.
        content.setArguments(getIntent().getExtras());
        return content;
    }
}
