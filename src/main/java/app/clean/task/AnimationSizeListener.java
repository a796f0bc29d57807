package app.clean.task;

import app.clean.ui.Animations;
import app.clean.ui.CleanPanel;
import app.util2.SizeFormatter;

public class AnimationSizeListener implements Animations.AnimListener {

    public final CleanPanel panel;
    public final long duration;

    public AnimationSizeListener(CleanPanel panel, long duration) {
        this.panel = panel;
        this.duration = duration;
    }

    @Override
    public void onProgress(float progress) {
        if (CleanPanel.isFinished(panel)) {
            return;
        }

        if (CleanPanel.getCurrentSize(panel) != CleanPanel.getTargetSize(panel)) {
            SizeFormatter.SizeResult targetResult = SizeFormatter.format(CleanPanel.getTargetSize(panel));
            SizeFormatter.SizeResult currentResult = SizeFormatter.format(CleanPanel.getCurrentSize(panel));
            panel.mWaitCleanSize.setStartValue(Float.valueOf(currentResult.value));
            if (!panel.mWaitCleanUnit.getText().toString().equals(targetResult.unit.label)) {
                panel.mWaitCleanSize.setDecimals(1);
                panel.mWaitCleanUnit.setText(targetResult.unit.label);
            }
            panel.mWaitCleanSize.setText(targetResult.value);
            panel.mWaitCleanSize.setEndValue(Float.valueOf(targetResult.value));
            panel.mWaitCleanSize.setDuration(duration);
            panel.mWaitCleanSize.start();
            CleanPanel.setCurrentSize(panel,CleanPanel.getTargetSize(panel));
        }
    }

    @Override
    public void onRange(float start, float end) {

    }
}
