/*
 * Lets the presenter show or hide the ad, reach its two containers and close the screen.
 */
package app.ads.splash;

import android.view.ViewGroup;

import app.mvp.BaseView;

public interface SplashView extends BaseView {

    void setAdVisible(boolean visible);

    ViewGroup getTopView();

    ViewGroup getBottomView();

    void closeAd();
}
