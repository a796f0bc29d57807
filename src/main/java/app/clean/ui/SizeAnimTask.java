/*
 * Runnable that pushes a new progress value and target size into a size view's number animation.
 * It always updates progress. It starts a new count only when no animation is running and the
 * target differs from the size last shown. The end listener then picks up any targets that arrived
 * in the meantime.
 */
package app.clean.ui;

import android.text.TextUtils;

import app.util2.SizeFormatter;

public  class SizeAnimTask implements Runnable{
    public final  long progress;
    public final long targetSize;
    public final JunkSizeView sizeView;

    public SizeAnimTask(JunkSizeView sizeView ,long progress , long targetSize) {
        this.sizeView = sizeView;
        this.progress  = progress;
        this.targetSize = targetSize;
    }

    @Override
    public void run() {
        if(sizeView.mWaitCleanSize !=  null){
            sizeView.mWaitCleanSize.setProgress(progress);
            if (sizeView.mWaitCleanSize.isRunning()){
                return;
            }
            if(JunkSizeView.getCurrentSize(sizeView) != targetSize){
                final SizeFormatter.SizeResult targetRet = SizeFormatter.format(targetSize);
                SizeFormatter.SizeResult currRet = SizeFormatter.format(JunkSizeView.getCurrentSize(sizeView));
                sizeView.mWaitCleanSize.setStartValue(Float.valueOf(currRet.value));
                if(!sizeView.mWaitCleanUnit.getText().toString().equals(targetRet.unit.label)) {
                    // Mode 0 when no unit label is shown yet, as on the first run; otherwise mode
                    // 1, for a switch between labels.
                    int mode = TextUtils.isEmpty(sizeView.mWaitCleanUnit.getText().toString()) ? 0 : 1;
                    sizeView.mWaitCleanSize.setMode(mode);
                    sizeView.mWaitCleanUnit.setText(targetRet.unit.label);
                }
                sizeView.mWaitCleanSize.setText(targetRet.value);
                sizeView.mWaitCleanSize.setEndValue(Float.valueOf(targetRet.value));
                sizeView.mWaitCleanSize.setOnEnd(new SizeAnimListener(this));
                sizeView.mWaitCleanSize.start();
                // Set right after start, so a repeat run with the same target does nothing.
                JunkSizeView.setCurrentSize(sizeView,targetSize);
            }
        }

    }
}
