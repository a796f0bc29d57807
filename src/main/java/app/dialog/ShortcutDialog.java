/*
 * A bottom dialog that offers to pin the app's home-screen widget. The static showDialog keeps one
 * cached instance and rebuilds it only when it is asked to show for a different context. show
 * skips finishing activities and swallows bad-token errors, and dismiss swallows any exception.
 * The add button requests a widget pin and then closes the dialog, while the static addShortcut
 * separately asks the launcher to pin a shortcut.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.quanminclean.clean.R;

import app.StringDecoder;

import app.clean.ui.ShortcutActivity;
import app.clean.ui.WidgetProvider;

public class ShortcutDialog extends Dialog {

    /**
     * This id is passed to the AppWidgetHost that requestWidgetPin creates.
     */
    public static final int APP_WIDGET_HOST_ID = 1024;
    
    public AppWidgetHost widgetHost = null;
    public AppWidgetManager widgetManager = null;
    /**
     * A single static instance is shared across calls, and it holds the context it was built with.
     */
    public static ShortcutDialog instance;
    public Context context;

    public ShortcutDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qcl_lactc);
        // Outside taps do not close it, so it closes through its buttons.
        setCanceledOnTouchOutside(false);
        
        bindButtons();
    }

    public static void showDialog(Context context) {
        // The comparison is by reference, so repeated calls from the same activity reuse the
        // existing dialog.
        if (instance == null || instance.context != context) 
            instance = new ShortcutDialog(context);
        
        instance.show();
        
        // Gravity is set after show, once the window has been created.
        instance.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show() {
        // Precondition: the context must be an Activity, because it is cast to check isFinishing.
        if (context == null || ((Activity)context).isFinishing())
            return;
        
        try {
            // A BadTokenException, raised when the activity's window is no longer valid, is
            // swallowed, so the dialog simply does not appear.
            super.show();
        } catch (WindowManager.BadTokenException ignored) {
        
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignored) {
        
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void bindButtons() {
        findViewById(R.id.tv_shortcut_cancel).setOnClickListener(view -> dismiss());

        findViewById(R.id.tv_shortcut_add).setOnClickListener(view -> {
            // The pin request is sent before dismissing, and the system then shows its own
            // confirmation.
            requestWidgetPin();
            
            dismiss();
        });
    }

    /**
     * 创建快捷方式。
     *
     * @param context 上下文。
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void addShortcut(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0及以上通过ShortcutManager请求固定快捷方式
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(StringDecoder.decode(""));
            // When the launcher cannot pin shortcuts, the method returns without doing anything.
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                Intent shortcutIntent = new Intent(context, ShortcutActivity.class);
                shortcutIntent.setAction(StringDecoder.decode(""));
                ShortcutInfo info = new ShortcutInfo.Builder(context, StringDecoder.decode(""))
                        .setIcon(Icon.createWithResource(context, R.drawable.qcdb_xadky))//快捷方式图片
                        .setShortLabel(StringDecoder.decode("")) //快捷方式的标题
                        .setIntent(shortcutIntent)//快捷方式的意图
                        .build();
                Intent pinnedShortcutCallbackIntent = new Intent(context, BroadcastReceiver.class);
                // The request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot. Apps
                // targeting Android 12 or later must declare mutability, hence FLAG_IMMUTABLE.
                PendingIntent successCallback = PendingIntent.getBroadcast(context,0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                shortcutManager.requestPinShortcut(info, successCallback.getIntentSender());
            }
        }else {
            // Older releases use the launcher install broadcast, which carries the app name and
            // icon resource as extras.
            Intent shortcutintent = new Intent(StringDecoder.decode(""));
            shortcutintent.putExtra(StringDecoder.decode(""), context.getString(R.string.app_name));
            shortcutintent.putExtra(StringDecoder.decode(""), Intent.ShortcutIconResource.fromContext(context, R.drawable.qcdb_xadky));
            context.sendBroadcast(shortcutintent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestWidgetPin() {
        // The host and manager are stored in fields, replacing any that an earlier tap created.
        widgetHost = new AppWidgetHost(context, APP_WIDGET_HOST_ID);
        widgetManager = AppWidgetManager.getInstance(context);
        
        // The provider names the widget to pin. The request that follows passes null extras and a
        // broadcast PendingIntent as the success callback, and it returns without waiting for the
        // user's choice.
        ComponentName provider = new ComponentName(context, WidgetProvider.class);
        widgetManager.getAppWidgetIds(provider);
        
        // 创建回调Intent。
        Intent pinnedWidgetCallbackIntent = new Intent(context, BroadcastReceiver.class);

        // 创建回调PendingIntent。
        PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedWidgetCallbackIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 使用回调Intent发起固定widget的请求。
        widgetManager.requestPinAppWidget(provider, null, successCallback);
    }
}
