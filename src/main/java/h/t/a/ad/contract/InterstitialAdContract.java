/*
 * Marker view contract for the interstitial ad screen, adding nothing to BaseView.
 */
package h.t.a.ad.contract;

import app.mvp.BaseView;

public interface InterstitialAdContract extends BaseView {}
