/*
 * Hosts a third-party CampaignFragment for one place id and plays rewarded videos on its behalf.
 * initData first ensures a persistent random device id. Only when newInstance was given a place id
 * does it create the child fragment, with a callback that answers each showAd request by showing a
 * reward ad through VideoAdManager. Video events are relayed back to the child under the same
 * place id, and back presses are forwarded to it.
 */
package h.t.a.campaign;

import android.os.Bundle;
import android.text.TextUtils;

import com.bx.adsdk.CampaignCallback;
import com.bx.adsdk.CampaignFragment;
import com.quanminclean.clean.R;

import app.StringDecoder;
import app.ad.VideoAdManager;
import app.clean.base.BaseFragment;
import app.mvp.BasePresenter;
import app.util2.PrefUtils;

import java.util.UUID;

public class CampaignAdFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the place id and initData reads it back.
     */
    private static final String PLACE_ID_ARG = StringDecoder.decode("");
    private static final String TAG = CampaignAdFragment.class.getSimpleName();
    private String placeId;
    private CampaignFragment campaignFragment;
    /**
     * Reset on each showAd and set by onRewarded; read at dismissal to choose between reporting a
     * close and a skip.
     */
    private boolean videoFinished;

    public static CampaignAdFragment newInstance(String placeId) {
        CampaignAdFragment fragment = new CampaignAdFragment();
        Bundle args = new Bundle();
        args.putString(PLACE_ID_ARG, placeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // The id is generated once and persisted, so later launches pass the same value to
        // CampaignFragment; an empty stored value triggers a fresh UUID.
        String generatedDeviceId = PrefUtils.getString(getContext(), StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(generatedDeviceId)) {
            generatedDeviceId = UUID.randomUUID().toString();
            PrefUtils.putString(getContext(), StringDecoder.decode(""), generatedDeviceId);
        }

        // The arguments come from newInstance. An empty place id leaves campaignFragment null, so
        // the container stays empty and onBackPressed does nothing.
        placeId = getArguments().getString(PLACE_ID_ARG, "");
        if (!TextUtils.isEmpty(placeId)) {
            VideoAdManager.getInstance().init(getActivity());
            campaignFragment = CampaignFragment.newInstance(generatedDeviceId);
            campaignFragment.setPlaceId(placeId);
            campaignFragment.setCallback(new CampaignCallback() {
                @Override
                public void showAd(String campaignId) {
                    super.showAd(campaignId);
                    videoFinished = false;
                    VideoAdManager.getInstance().showRewardAd(StringDecoder.decode(""), new VideoAdManager.VideoAdListener() {
                        @Override
                        public void onError() {
                            campaignFragment.setVideoError(placeId);
                        }

                        @Override
                        public void onLoaded() {
                            campaignFragment.setVideoLoad(placeId);
                        }

                        @Override
                        public void onComplete() {
                            campaignFragment.setVideoExposeComplete(placeId);
                        }

                        @Override
                        public void onRewarded() {
                            videoFinished = true;
                        }

                        @Override
                        public void onClick() {
                            campaignFragment.setVideoClickComplete(placeId);
                        }

                        @Override
                        public void onSkip() {
                            campaignFragment.setVideoSkip(placeId);
                        }

                        @Override
                        public void onDismiss() {
                            // Dismissing before the reward was granted, for example by closing
                            // halfway through the video, is reported as a skip.
                            if (videoFinished) {
                                campaignFragment.setVideoClose(placeId);
                            } else {
                                campaignFragment.setVideoSkip(placeId);
                            }
                        }
                    });
                }
            });
            // commitAllowingStateLoss lets this run even after state has been saved, at the cost
            // of the transaction not being restored.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, campaignFragment).commitAllowingStateLoss();
        }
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

    /**
     * The callBack is never invoked when no child fragment was created.
     */
    public void onBackPressed(CampaignFragment.CallBack callBack) {
        if (campaignFragment != null) {
            campaignFragment.backButtonClick(callBack);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.qcl_lacty;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
