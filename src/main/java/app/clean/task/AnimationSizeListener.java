/*
 * Drives the number animation in a JunkSizeView. On each progress tick, it animates the displayed
 * figure from the size last shown to the panel's target size, then records the target as shown.
 */
package app.clean.task;

import app.clean.ui.Animations;
import app.clean.ui.JunkSizeView;
import app.util2.SizeFormatter;

public class AnimationSizeListener implements Animations.AnimListener {

    public final JunkSizeView panel;
    public final long duration;

    public AnimationSizeListener(JunkSizeView panel, long duration) {
        this.panel = panel;
        this.duration = duration;
    }

    @Override
    public void onProgress(float progress) {
        if (JunkSizeView.isStopped(panel)) {
            return;
        }

        // Acts only when the target differs from the size last shown, so ticks between target
        // changes do nothing. The unit label is replaced and one decimal forced only when the
        // target's unit differs from the current label text.
        if (JunkSizeView.getCurrentSize(panel) != JunkSizeView.getTargetSize(panel)) {
            SizeFormatter.SizeResult targetResult = SizeFormatter.format(JunkSizeView.getTargetSize(panel));
            SizeFormatter.SizeResult currentResult = SizeFormatter.format(JunkSizeView.getCurrentSize(panel));
            panel.mWaitCleanSize.setStartValue(Float.valueOf(currentResult.value));
            if (!panel.mWaitCleanUnit.getText().toString().equals(targetResult.unit.label)) {
                panel.mWaitCleanSize.setDecimals(1);
                panel.mWaitCleanUnit.setText(targetResult.unit.label);
            }
            panel.mWaitCleanSize.setText(targetResult.value);
            panel.mWaitCleanSize.setEndValue(Float.valueOf(targetResult.value));
            panel.mWaitCleanSize.setDuration(duration);
            panel.mWaitCleanSize.start();
            // Recording the target as current stops the next tick from restarting the same
            // animation.
            JunkSizeView.setCurrentSize(panel,JunkSizeView.getTargetSize(panel));
        }
    }

    /**
     * Range changes are ignored; only onProgress updates the view.
     */
    @Override
    public void onRange(float start, float end) {

    }
}
