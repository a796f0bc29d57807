package app.clean.ui;

import androidx.fragment.app.Fragment;

import com.quanminclean.clean.R;

import app.clean.anim.CleanAnimFragment;
import app.clean.result.CleanResultFragment;

/**
 * Screen whose back key is first offered to the page it shows: a clean animation that is
 * locked keeps the user, a result page whose full-screen ad is still up closes the ad.
 */
public class BackHandlerActivity extends BaseAppActivity {

    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.clean_host_container);
        if (page instanceof CleanResultFragment && !((CleanResultFragment) page).isAdReady()) {
            ((CleanResultFragment) page).handleBackPress();
            return;
        }
        if (page instanceof CleanAnimFragment && !((CleanAnimFragment) page).canGoBack()) {
            return;
        }
        super.onBackPressed();
    }
}
