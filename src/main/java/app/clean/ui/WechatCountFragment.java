/*
 * Holds the WeChat hub's "wait clean" size and unit views and animates the size towards each new
 * total by posting a CountRunnable onto the size view. The static accessors give that runnable the
 * fragment's detached state and its target and current sizes.
 */
package app.clean.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quanminclean.clean.R;

/**
 * The WeChat hub's "wait clean" counter: counts the shown size up to each new total.
 */
public class WechatCountFragment extends Fragment {

    /**
     * Length of each count animation in milliseconds, handed to every CountRunnable.
     */
    public static final long COUNT_DURATION = 800L;

    public Animations mWaitCleanSize;
    public TextView mWaitCleanUnit;
    /** the size the counter shows */
    public long targetSize;
    /** the newest size */
    public long currentSize;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.media_wechat_count, container, false);
        mWaitCleanSize = root.findViewById(R.id.wait_clean_size);
        mWaitCleanUnit = root.findViewById(R.id.wait_clean_unit);
        return root;
    }

    /** Counts the shown size to {@code size}. */
    public void updateSize(long size) {
        // Before onCreateView the size view is null and the update is dropped; otherwise post
        // queues the runnable on the main thread.
        if (mWaitCleanSize != null) {
            mWaitCleanSize.post(new CountRunnable(this, size, COUNT_DURATION));
        }
    }

    public static boolean isDetached(WechatCountFragment fragment) {
        // True when the fragment is detached, has no activity or has no size view yet; in any of
        // these cases its views should not be touched.
        return fragment.isDetached() || fragment.getActivity() == null || fragment.mWaitCleanSize == null;
    }

    public static long getTargetSize(WechatCountFragment fragment) {
        return fragment.targetSize;
    }

    public static void setTargetSize(WechatCountFragment fragment, long size) {
        fragment.targetSize = size;
    }

    public static long getCurrentSize(WechatCountFragment fragment) {
        return fragment.currentSize;
    }

    public static void setCurrentSize(WechatCountFragment fragment, long size) {
        fragment.currentSize = size;
    }
}
