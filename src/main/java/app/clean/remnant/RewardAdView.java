/*
 * View contract for RewardAdPresenter: two ad containers, banner result and finishing.
 */
package app.clean.remnant;

import android.view.ViewGroup;

import app.mvp.BaseView;

public interface RewardAdView extends BaseView {

    ViewGroup getTopContainer();

    ViewGroup getBottomContainer();

    void onComplete();

    void showResult(boolean granted);
}
