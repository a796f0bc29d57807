package app.lockscreen;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash screen base: what a concrete splash page supplies (its layout, the ad slot and
 * container, the retry policy, and where to go next).
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract void loadSplashAd();

    public abstract int getLayoutId();

    public abstract String getAdSlotId();

    public abstract int getAdContainerId();

    public abstract boolean isRetryEnabled();

    public abstract int getMaxRetryCount();

    public abstract void navigateNext();

    public abstract void skipSplashAd();
}
