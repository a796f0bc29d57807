/*
 * Restarts the size count-up of a WechatCountFragment when needed. When the fragment's current
 * size differs from the target size the last animation aimed at, it animates again from the
 * formatted old target to the formatted current size. It then records the current size as the new
 * target, so a later call does nothing until the current size changes again.
 */
package app.clean.ui;

import app.util2.SizeFormatter;

public class CountAnimatorListener implements Animations.AnimListener {
    public final CountRunnable countRunnable;

    public CountAnimatorListener(CountRunnable countRunnable) {
        this.countRunnable = countRunnable;
    }

    @Override
    public void onProgress(float progress) {
        // Skips all view work once the fragment reports itself detached.
        if (WechatCountFragment.isDetached(countRunnable.fragment))
            return;
        // Equal sizes mean the last animation already reached the latest size; for example a
        // target of 2 and a current of 5 in the same unit animate from 2 to 5.
        if (WechatCountFragment.getTargetSize(countRunnable.fragment)
                != WechatCountFragment.getCurrentSize(countRunnable.fragment)) {
            SizeFormatter.SizeResult result = SizeFormatter.format(
                    WechatCountFragment.getCurrentSize(countRunnable.fragment));
            SizeFormatter.SizeResult targetResult = SizeFormatter.format(
                    WechatCountFragment.getTargetSize(countRunnable.fragment));
            countRunnable.fragment.mWaitCleanSize.setCurrent(
                    Float.valueOf(targetResult.value).floatValue());

            // When the unit changes, the old start value no longer fits, so the count restarts
            // from 1 under the new unit label.
            if (!countRunnable.fragment.mWaitCleanUnit.getText().toString().equals(result.unit.label)) {
                countRunnable.fragment.mWaitCleanSize.setCurrent(1);
                countRunnable.fragment.mWaitCleanUnit.setText(result.unit.label);
            }

            countRunnable.fragment.mWaitCleanSize.setText(result.value);
            // The formatted value must parse as a float, or this call throws.
            countRunnable.fragment.mWaitCleanSize.setTarget(Float.valueOf(result.value).floatValue());
            countRunnable.fragment.mWaitCleanSize.setDuration(countRunnable.duration);
            countRunnable.fragment.mWaitCleanSize.start();

            // Saving current as target is what stops this listener from restarting the animation
            // forever.
            WechatCountFragment.setTargetSize(countRunnable.fragment,
                    WechatCountFragment.getCurrentSize(countRunnable.fragment));
        }
    }

    @Override
    public void onRange(float start, float end) {

    }

}
