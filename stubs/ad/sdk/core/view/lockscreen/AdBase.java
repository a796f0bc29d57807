package ad.sdk.core.view.lockscreen;

/** Stand-in for the ad SDK's full-image ad view listener types. */
public final class AdBase {

    private AdBase() {
    }

    public interface ADListener {

        void onLoaded();

        void onAdShow();

        void onClick();

        void onClose();

        void onError(int code, String msg);
    }
}
