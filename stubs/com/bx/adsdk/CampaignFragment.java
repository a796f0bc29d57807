package com.bx.adsdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the campaign SDK's page fragment: an empty page. It loads no campaign from any server,
 * so it never asks for a video; the video reports are accepted and dropped; back is handed straight back.
 */
public class CampaignFragment extends Fragment {

    private String placeId;
    private CampaignCallback callback;

    public static CampaignFragment newInstance(String userId) {
        return new CampaignFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setCallback(CampaignCallback callback) {
        this.callback = callback;
    }

    public void setVideoError(String placeId) {
    }

    public void setVideoLoad(String placeId) {
    }

    public void setVideoExposeComplete(String placeId) {
    }

    public void setVideoClickComplete(String placeId) {
    }

    public void setVideoSkip(String placeId) {
    }

    public void setVideoClose(String placeId) {
    }

    public void backButtonClick(CallBack callBack) {
        if (callBack != null) {
            callBack.onBack();
        }
    }

    public interface CallBack {

        void onBack();
    }
}
