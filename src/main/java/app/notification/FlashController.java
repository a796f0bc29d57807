/*
 * Turns taps on the notification bar's buttons into actions, and toggles a torch with the legacy
 * android.hardware.Camera API. createActionIntent builds broadcast PendingIntents aimed at
 * StatusReceiver that carry a request code. dispatchAction later maps that code to either
 * toggleFlash or an activity launch. On the torch path, openCamera opens the device, startFlash
 * sets flash parameters and starts a preview on an off-screen SurfaceTexture, and stopFlash undoes
 * this and releases the camera. The camera and torchOn fields are the shared state between these
 * steps, and NotificationBarManager reads torchOn to draw its flashlight icon.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.quanminclean.clean.R;

import java.lang.reflect.Method;

import app.StringDecoder;
import app.stats.StatReporter;
import app.util2.PrefUtils;
import app.clean.ui.StatusReceiver;
import app.util2.PermissionHelper;
import app.util3.IntentFactory;
import app.clean.scan.SystemInfo;

public class FlashController implements SurfaceHolder.Callback {

    /**
     * Request codes that createActionIntent stores both as an extra and as the PendingIntent
     * request code, so each button gets its own PendingIntent; dispatchAction switches on the same
     * values.
     */
    public static final int REQ_CLEAR = 10001;
    public static final int REQ_CLEAR_MEMORY = 10002;
    public static final int REQ_OPEN_APP = 10013;
    public static final int REQ_FLASH = 10004;
    public static final int REQ_SHORTCUT = 10005;
    public static final int REQ_CLEAR_VIDEO = 10006;

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; while non-null, openCamera registers
     * this object as its callback and binds the camera preview to it.
     */
    public SurfaceHolder surfaceHolder;

    /**
     * Null whenever no camera is held; every release path resets it so openCamera's early return
     * does not block a reopen.
     */
    public Camera camera = null;

    /**
     * Set true as the last step of startFlash and reset in stopFlash's finally block; toggleFlash
     * uses it to choose between releasing and opening.
     */
    public boolean torchOn;

    /**
     * Returns quietly when there is no camera or no context; otherwise stopFlash turns the flash
     * off, releases the camera and clears torchOn.
     */
    private void releaseCamera(Context context) throws Exception {
        if (camera == null) {
            return;
        }
        if (context == null) {
            return;
        }
        stopFlash();
        camera = null;
    }

    /**
     * Requires a camera already opened by openCamera. Any exception propagates to turnOn, which
     * releases the camera, so torchOn becomes true only when every step here succeeds.
     */
    private void startFlash() throws Exception {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(StringDecoder.decode(""));
        camera.setParameters(parameters);
        // The preview runs on a new SurfaceTexture, so no visible view is needed for the flash to
        // be driven.
        camera.setPreviewTexture(new SurfaceTexture(0));
        camera.startPreview();

        torchOn = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * Stops and releases the camera when the surface goes away, then drops the holder so
     * openCamera no longer binds to it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        this.surfaceHolder = null;
    }

    /**
     * Returns true, after a toast and collapsing the panel, only on a custom ROM that lacks
     * background pop-up permission; toggleFlash then stops. In every other case it returns false
     * and shows nothing.
     */
    private boolean showPermissionTip(Context context) {
        if (!PermissionHelper.isCustomRom()) {
            return false;
        }
        if (PermissionHelper.hasBackgroundPopPermission(context)) {
            return false;
        }
        Toast.makeText(context, R.string.notification_op_tips, Toast.LENGTH_SHORT).show();
        collapseStatusBar(context);
        return true;
    }

    /**
     * Public off switch that prints and swallows failures; because stopFlash releases in its
     * finally block, the camera is freed even if setting parameters throws.
     */
    public void turnOff() {
        try {
            if (camera != null) {
                stopFlash();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The finally block runs whether getParameters, setParameters or stopPreview throws, so a
     * non-null camera is released and torchOn reset; the exception still reaches the caller.
     */
    private void stopFlash() throws Exception {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(StringDecoder.decode(""));
            camera.setParameters(parameters);
            camera.stopPreview();
        } finally {
            camera.release();
            camera = null;

            torchOn = false;
        }
    }

    /**
     * Looks up a system service by a decoded name and reflectively invokes a no-argument method on
     * it, with the method name picked by SDK level (up to JELLY_BEAN versus later). A missing
     * method, null service or invocation error is printed and ignored, so callers go on to their
     * launch.
     */
    private void collapseStatusBar(Context context) {
        try {
            Object obj = context.getSystemService(StringDecoder.decode(""));
            Method method;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                method = obj.getClass().getMethod(StringDecoder.decode(""));
            } else {
                method = obj.getClass().getMethod(StringDecoder.decode(""));
            }
            method.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes without a case do nothing. The time argument is used only for REQ_CLEAR; for example,
     * code 10004 (REQ_FLASH) goes to toggleFlash.
     */
    public void dispatchAction(final Context context, int code, String time) {
        switch (code) {
            case REQ_CLEAR:
                openPageWithDetail(context, time);
                break;
            case REQ_OPEN_APP:
                openCleanPage(context);
                break;
            case REQ_CLEAR_MEMORY:
                openCleanBoost(context);
                break;
            case REQ_FLASH:
                toggleFlash(context);
                break;
            case REQ_SHORTCUT:
                openSystemSettings(context);
                break;
            case REQ_CLEAR_VIDEO:
                openMemoryPage(context);
                break;
        }

    }

    public boolean isTorchOn() {
        return torchOn;
    }

    /**
     * Guards run in order: the custom-ROM permission tip, NotificationBarManager.flashAvailable,
     * then the runtime permission. Without the permission it opens the main activity with an extra
     * instead of touching the camera. With it, torchOn decides whether to release or turn on.
     */
    public void toggleFlash(final Context context) {
        if (showPermissionTip(context)) {
            return;
        }
        if (!NotificationBarManager.flashAvailable) {
            Toast.makeText(context,
                    R.string.notification_toolbar_flash_inexistence, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            collapseStatusBar(context);
            Intent intent = IntentFactory.createMainIntent(context);
            intent.setPackage(context.getPackageName());
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            try {
                if (isTorchOn()) {
                    releaseCamera(context);
                } else {
                    turnOn();
                }
                // Unless this preference is true (its default is false), the notification is
                // redrawn so its flashlight icon follows the new torchOn value.
                boolean isNotificationEnable = PrefUtils.getBoolean(context,
                        StringDecoder.decode(""), false);
                if (!isNotificationEnable) {
                    NotificationBarManager.getInstance(context).updateNotification(true, SystemInfo.getInstance().getMemoryUsagePercent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports stat event 107001, collapses the panel, and opens the main activity inside this
     * package with decoded extras plus the given time.
     */
    private void openPageWithDetail(Context context, String time){
        StatReporter.report(context, 107001);
        collapseStatusBar(context);
        Intent intent = IntentFactory.createMainIntent(context);
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringDecoder.decode(""),
                StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), time);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same launch pattern as openPageWithDetail but with no stat report and no time extra.
     */
    private void openCleanPage(final Context context) {
        collapseStatusBar(context);
        Intent intent = IntentFactory.createMainIntent(context);
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringDecoder.decode(""),
                StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openMainPageWithExtra(final Context context) {
        collapseStatusBar(context);
        Intent intent = IntentFactory.createMainIntent(context);
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(new Bundle());
        context.startActivity(intent);
    }

    private void openMainSettings(final Context context) {
        collapseStatusBar(context);
        Intent intent = IntentFactory.createMainIntent(context);
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(new Bundle());
        context.startActivity(intent);
    }

    /**
     * Reports stat event 107002 before launching the main activity with its own decoded extras.
     */
    private void openCleanBoost(final Context context) {
        StatReporter.report(context, 107002);
        collapseStatusBar(context);
        Intent intent = IntentFactory.createMainIntent(context);
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringDecoder.decode(""),
                StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(new Bundle());
        context.startActivity(intent);
    }


    /**
     * Reports stat event 107005 and starts an implicit intent built from a decoded action; unlike
     * the other launches, it is not limited to this package.
     */
    private void openSystemSettings(final Context context) {
        StatReporter.report(context, 107005);
        collapseStatusBar(context);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reports stat event 107010 before launching the main activity with decoded extras.
     */
    private void openMemoryPage(final Context context) {
        StatReporter.report(context, 107010);
        collapseStatusBar(context);
        Intent intent = IntentFactory.createMainIntent(context);
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringDecoder.decode(""),
                StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(new Bundle());
        context.startActivity(intent);
    }
    /**
     * Returns early when a camera is already held, so repeated turnOn calls reuse it. The holder
     * callback is registered before Camera.open(), which returns null when there is no back-facing
     * camera; turnOn checks for that.
     */
    private void openCamera() throws Exception {
        if (camera != null) {
            return;
        }
        if (this.surfaceHolder != null) {
            this.surfaceHolder.addCallback(this);
        }

        camera = Camera.open();
        if (this.surfaceHolder != null) {
            camera.setPreviewDisplay(this.surfaceHolder);
        }
    }

    /**
     * On any failure it prints the error and releases whatever camera was opened, leaving torchOn
     * false.
     */
    public void turnOn() {
        try {
            openCamera();
            if (camera == null) {
                return;
            }
            startFlash();
        } catch (Exception e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
     * request code, so the latest clearSize wins. For example, updateNotification binds REQ_CLEAR
     * with 0, and updateTextViews then rebinds it with the stored size. Returns null if creation
     * throws.
     */
    public static PendingIntent createActionIntent(Context context, int reqCode,
                                                   long clearSize) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setClass(context, StatusReceiver.class);
        intent.putExtra(StringDecoder.decode(""), reqCode);
        intent.putExtra(StringDecoder.decode(""), clearSize);

        PendingIntent pi;
        try {
            pi = PendingIntent.getBroadcast(context, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            e.printStackTrace();
            pi = null;
        }
        return pi;
    }
}
