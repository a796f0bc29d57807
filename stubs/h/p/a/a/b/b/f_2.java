package h.p.a.a.b.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Stand-in for the ad SDK's content page: loads nothing from any server and shows an empty page. */
public final class f_2 {

    private f_2() {
    }

    public static final class a_2 {

        public static Fragment a(String appId, String slotId, String extra) {
            return new EmptyPage();
        }
    }

    public static class EmptyPage extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
