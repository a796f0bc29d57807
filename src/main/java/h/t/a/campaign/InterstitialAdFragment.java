/*
 * Hosts a child fragment built by f_2.a_2.a in its container and keeps flags for a one-time
 * interstitial ad. loadInterstitial requests the ad through AdUtils with a callback. Whether the
 * ad is then displayed depends on showAllowed, which enableShow and disableShow toggle from
 * outside.
 */
package h.t.a.campaign;

import android.os.Bundle;

import com.quanminclean.clean.R;

import h.p.a.a.b.b.f_2;
import app.StringDecoder;
import app.util2.AdUtils;
import app.clean.base.BaseFragment;
import app.mvp.BasePresenter;

public class InterstitialAdFragment extends BaseFragment {

    private static final String TAG = InterstitialAdFragment.class.getSimpleName();
    private boolean closed = false;
    private boolean loading = false;
    private boolean shown = false;
    /**
     * Read when the ad reports onShow and when shouldDestroy is asked, so its value at those
     * moments decides whether the ad is displayed or discarded.
     */
    private boolean showAllowed = false;

    public static InterstitialAdFragment newInstance() {
        InterstitialAdFragment fragment = new InterstitialAdFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadInterstitial() {
        // Allows one request in flight and none once an ad has been shown or closed; onError
        // clears loading so a later call can retry.
        if (loading || shown || closed) {
            return;
        }
        loading = true;
        AdUtils.showAdWithCallback(getActivity(), StringDecoder.decode(""), false, new AdUtils.AdCallback() {
            @Override
            public void onError() {
                loading = false;
            }

            @Override
            public void onShow() {
                // Ignores the callback when the hosting activity is gone or finishing, which
                // leaves loading set.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                shown = true;
                loading = false;
                if (showAllowed) {
                    AdUtils.showAd(getActivity(), StringDecoder.decode(""));
                    // Marking closed blocks any further load for this fragment.
                    closed = true;
                }
            }

            @Override
            public void onClose() {

            }

            @Override
            public boolean shouldDestroy() {
                // Asks AdUtils to destroy the ad whenever showing is not allowed at that moment.
                return !showAllowed;
            }
        });
    }

    public void enableShow() {
        showAllowed = true;
    }

    /**
     * disable show ad
     */
    public void disableShow() {
        this.showAllowed = false;
    }

    @Override
    public void initData() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, f_2.a_2.a(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public int getLayoutId() {
        return R.layout.qcl_lacty;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {

    }
}
