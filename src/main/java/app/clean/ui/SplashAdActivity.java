package app.clean.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.quanminclean.clean.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.StringDecoder;
import app.lockscreen.FullScreenAdImageView;
import app.lockscreen.SplashActivity;

/**
 * The launcher: shows the splash ad in its ad layer and, when the ad closes, fails, times out or there
 * is no network, goes on to the home screen. Fields are bound by SplashAdActivity_ViewBinding.
 */
public class SplashAdActivity extends SplashActivity {

    public View contentView;
    public FullScreenAdImageView mAdElementFullScreenImg;
    public FrameLayout mSplashLayoutAd;

    public Unbinder unbinder;
    public boolean navigated;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void loadSplashAd() {
        try {
            super.loadSplashAd();
        } catch (RuntimeException e) {
            // the network check asks for a system service by a hidden (empty) name and gets none:
            // no network known, so no ad, as when not connected
            handler.sendEmptyMessage(MessageHandler.MSG_NOT_CONNECTED);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    public String getAdSlotId() {
        return StringDecoder.decode("");
    }

    @Override
    public int getAdContainerId() {
        return R.id.layout_splash_ad;
    }

    @Override
    public boolean isRetryEnabled() {
        return false;
    }

    @Override
    public int getMaxRetryCount() {
        return 0;
    }

    @Override
    public void skipSplashAd() {
        navigateNext();
    }

    @Override
    public void navigateNext() {
        if (navigated) {
            return;
        }
        navigated = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
