package ad.sdk.core.view.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adsdk.AdSdkCallbacks;

/**
 * Stand-in for the ad SDK's full-image ad view: an empty frame. start/reLoad load nothing from any
 * server and report "no ad" to the listener.
 */
public class AdView extends FrameLayout {

    private AdBase.ADListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity, String topic) {
    }

    public void setTopColor(int colorRes) {
    }

    public void setListener(AdBase.ADListener listener) {
        this.listener = listener;
    }

    public void start() {
        final AdBase.ADListener l = listener;
        if (l != null) {
            AdSdkCallbacks.post(() -> l.onError(AdSdkCallbacks.ERROR_NO_AD, AdSdkCallbacks.MSG_NO_AD));
        }
    }

    public void reLoad() {
        start();
    }

    public void destroy(Activity activity) {
        listener = null;
    }
}
