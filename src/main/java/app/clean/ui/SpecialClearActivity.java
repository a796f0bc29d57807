package app.clean.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Special clean: the result screen's "similar pictures" card opens it; it hands on to the
 * similar-pictures screen.
 */
public class SpecialClearActivity extends BaseAppActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PicManagerActivity.class));
        finish();
    }
}
