/*
 * Marker view contract for the reward ad screen, adding nothing to BaseView.
 */
package h.t.a.ad.contract;

import app.mvp.BaseView;

public interface RewardAdContract extends BaseView {}
