package com.bx.adsdk;

/** Stand-in for the campaign SDK's callback: the page asks the host to show a reward video. */
public class CampaignCallback {

    public void showAd(String campaignId) {
    }
}
