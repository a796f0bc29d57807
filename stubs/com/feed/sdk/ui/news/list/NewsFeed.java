package com.feed.sdk.ui.news.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Stand-in for the news-feed SDK's list page: loads no news from any server and shows an empty page. */
public class NewsFeed extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public static final class Factory {

        public static Fragment newFragment(String appId, String channel, String topic) {
            return new NewsFeed();
        }
    }
}
