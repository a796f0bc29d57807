/*
 * Reward-video load, show and reward callbacks.
 */
package adsdk.listener;

/** Stand-in for the ad SDK's reward-video listener. */
public interface RewardVideoAdListener {

    void onVideoComplete();

    void onRewardVerify(boolean success, String keyword);

    void onLoaded();

    void onShowError(int code, String msg);

    void onError(int code, String msg);

    void onClick();

    void onShow();

    void onAdClose();

    void onAdSkip();
}
