/*
 * Runs one step of a WechatCountFragment's size counter. It formats the new size and the
 * fragment's target size, then animates the size text from the target value to the new value. A
 * CountAnimatorListener, given this object, takes over at the end and uses its fragment and
 * duration to chain a follow-up run if the current size has moved on.
 */
package app.clean.ui;

import android.text.TextUtils;

import app.util2.SizeFormatter;

public class CountRunnable implements Runnable {
    public final WechatCountFragment fragment;
    public final long size;
    public final long duration;

    public CountRunnable(WechatCountFragment fragment, long size, long duration) {
        this.fragment = fragment;
        this.size = size;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Returns without touching any view when the hosting activity is gone or finishing.
        if (fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }

        SizeFormatter.SizeResult result = SizeFormatter.format(size);
        SizeFormatter.SizeResult targetResult = SizeFormatter.format(
                WechatCountFragment.getTargetSize(fragment));

        fragment.mWaitCleanSize.setCurrent(
                Float.valueOf(targetResult.value).floatValue());

        if (!fragment.mWaitCleanUnit.getText().toString().equals(result.unit.label)) {
            // On a unit change, the start becomes 1 if a unit label was already shown, or 0 on the
            // first display while the label is still empty.
            fragment.mWaitCleanSize.setCurrent(!TextUtils.isEmpty(
                    fragment.mWaitCleanUnit.getText().toString()) ? 1 : 0);
            fragment.mWaitCleanUnit.setText(result.unit.label);
        }

        fragment.mWaitCleanSize.setText(result.value);
        fragment.mWaitCleanSize.setTarget(Float.valueOf(result.value).floatValue());
        fragment.mWaitCleanSize.setOnEnd(new CountAnimatorListener(
                this));
        fragment.mWaitCleanSize.start();

        // The current size is stored only after start, for the end listener to compare against the
        // target size.
        WechatCountFragment.setCurrentSize(fragment, size);
    }

}
