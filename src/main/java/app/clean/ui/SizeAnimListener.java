/*
 * End-of-animation hook for the size counter. When a count finishes, it checks whether the size
 * view's target size changed while the count ran. If so, it starts a follow-up count from the
 * shown size to the new target, so the display catches up with sizes reported mid-animation.
 */
package app.clean.ui;

import app.util2.SizeFormatter;

public class SizeAnimListener implements Animations.AnimListener{
    public  final  SizeAnimTask task;
    public SizeAnimListener(SizeAnimTask task){
        this.task = task;
    }

    @Override
    public void onProgress(float progress) {
        // Does nothing once the size view has been stopped.
        if(JunkSizeView.isStopped(task.sizeView)){
            return;
        }
        if(JunkSizeView.getCurrentSize(task.sizeView) != JunkSizeView.getTargetSize(task.sizeView)){
            final SizeFormatter.SizeResult targetResult = SizeFormatter.format(JunkSizeView.getTargetSize(task.sizeView));
            SizeFormatter.SizeResult currResult = SizeFormatter.format(JunkSizeView.getCurrentSize(task.sizeView));
            task.sizeView.mWaitCleanSize.setStartValue(Float.valueOf(currResult.value));
            if(!task.sizeView.mWaitCleanUnit.getText().toString().equals(targetResult.unit.label)){
                // Unlike SizeAnimTask, a unit change here always selects mode 1, whatever the
                // current label.
                task.sizeView.mWaitCleanSize.setMode(1);
                task.sizeView.mWaitCleanUnit.setText(targetResult.unit.label);
            }
            task.sizeView.mWaitCleanSize.setText(targetResult.value);
            task.sizeView.mWaitCleanSize.setEndValue(Float.valueOf(targetResult.value));
            task.sizeView.mWaitCleanSize.setProgress(task.progress);
            task.sizeView.mWaitCleanSize.start();
            // Recording the target as current keeps the next end callback from restarting the same
            // count.
            JunkSizeView.setCurrentSize(task.sizeView,JunkSizeView.getTargetSize(task.sizeView));
        }
    }

    @Override
    public void onRange(float v1, float v2) {

    }

}
