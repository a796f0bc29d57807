package app.clean;

import android.app.Activity;

/**
 * Screen SplashTiming opens when enough hours have passed since the last launch.
 */
public class PromoActivity extends Activity {
}
