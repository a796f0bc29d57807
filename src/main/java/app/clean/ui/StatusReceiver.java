/*
 * Broadcast receiver that forwards intents carrying its own action to a flash controller. It
 * passes along an int action code and a long extra rendered as a string tag. The controller is
 * fetched lazily from the flash manager and cached in the field for later calls.
 */
package app.clean.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.FlashManager;
import app.lockscreen.AppHolder;
import app.notification.FlashController;

import app.StringDecoder;

public class StatusReceiver extends BroadcastReceiver {

    public static final String EXTRA_KEY = StringDecoder.decode("");
    public static final String ACTION_NAME = StringDecoder.decode("");
    public FlashController manager;

    public void startManager(){
        if (manager == null){
            manager = FlashManager.getInstance(AppHolder.getContext()).getController();
        }
        manager.toggleFlash(AppHolder.getContext());
    }

    public void stopManager(){
        if (manager == null){
            manager = FlashManager.getInstance(AppHolder.getContext()).getController();
        }
        manager.turnOff();
    }

    /**
     * Reports false, without creating the controller, until one of the other methods has fetched
     * it.
     */
    public boolean isManagerRunning(){
        if (manager == null){
            return false;
        }
        return manager.isTorchOn();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (ACTION_NAME.equals(intentAction)) {
            handleIntent(context, intent);
        }
    }

    private void handleIntent(Context context, Intent intent) {
        // Missing extras fall back to 0, so an intent without them dispatches action 0 with tag
        // "0".
        int action = intent.getIntExtra(EXTRA_KEY, 0);
        String tag = String.valueOf(intent.getLongExtra(StringDecoder.decode(""), 0L));
        if(manager == null){
            manager = FlashManager.getInstance(context).getController();
        }
        manager.dispatchAction(context, action, tag);
    }

}
