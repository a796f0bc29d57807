/*
 * Splash view callbacks for the banner result and dismissal, plus its ad and close containers.
 */
package h.t.a.splash;

import android.view.ViewGroup;

import app.mvp.BaseView;

public interface SplashAdView extends BaseView {

    void onAdResult(boolean res);

    void dismissAd();

    ViewGroup getAdContainer();

    ViewGroup getCloseContainer();
}
