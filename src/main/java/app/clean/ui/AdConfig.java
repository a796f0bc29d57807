/*
 * Holds a set of on/off flags and interval settings as plain public fields, each with a matching
 * getter and setter. No accessor checks or converts its value, so callers own any range rules for
 * the intervals, and every field keeps its Java default (false or 0) until something sets it.
 */
package app.clean.ui;

import androidx.annotation.Keep;

@Keep
public class AdConfig {

    /**
     * Fields are public, so direct writes and the setters reach the same storage, and neither path
     * validates anything.
     */
    public boolean disable_all;
    public boolean disable_app_install_check;
    public boolean disable_news;
    public int feed_ad_interval;
    public boolean hide_lock_disable;
    public int local_push_interval;
    public int splash_ad_interval;

    public boolean isDisable_all() {
        return this.disable_all;
    }

    public int getFeed_ad_interval() {
        return this.feed_ad_interval;
    }

    public boolean isHide_lock_disable() {
        return this.hide_lock_disable;
    }

    public boolean isDisable_news() {
        return this.disable_news;
    }

    public boolean isDisable_app_install_check() {
        return this.disable_app_install_check;
    }

    public int getLocal_push_interval() {
        return this.local_push_interval;
    }

    public int getSplash_ad_interval() {
        return this.splash_ad_interval;
    }

    public void setFeed_ad_interval(int feed_ad_interval) {
        this.feed_ad_interval = feed_ad_interval;
    }

    public void setDisable_news(boolean disable_news) {
        this.disable_news = disable_news;
    }

    public void setDisable_all(boolean disable_all) {
        this.disable_all = disable_all;
    }

    public void setDisable_app_install_check(boolean disable_app_install_check) {
        this.disable_app_install_check = disable_app_install_check;
    }

    public void setSplash_ad_interval(int splash_ad_interval) {
        this.splash_ad_interval = splash_ad_interval;
    }

    public void setHide_lock_disable(boolean hide_lock_disable) {
        this.hide_lock_disable = hide_lock_disable;
    }

    public void setLocal_push_interval(int local_push_interval) {
        this.local_push_interval = local_push_interval;
    }
}
