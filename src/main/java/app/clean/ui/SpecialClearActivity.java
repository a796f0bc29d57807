package app.clean.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Special clean (similar pictures) host: the result screen's "similar pictures" card opens it.
 * Without a page named in its extras it hands on to the picture manager.
 */
public class SpecialClearActivity extends CleanHostActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent().getStringExtra(EXTRA_CONTENT) == null
                && getIntent().getStringExtra(EXTRA_MESSAGE) == null) {
            startActivity(new Intent(this, PicManagerActivity.class));
            finish();
        }
    }
}
