/*
 * Checks which special permissions the app holds (overlay, app-op modes, notification access,
 * runtime permissions and a stored background flag) and opens the system or manufacturer screens
 * where the user can grant them. Openers pick an intent by Build.MANUFACTURER, Build.MODEL, SDK
 * level or a version string read from a shell command. They try startActivity, and on failure step
 * to a more general settings intent, often ending in openPermissionSettings. Several then start
 * PermissionGuideActivity over the settings page, either at once or 500 ms later through a
 * Handler, with a hint string in an extra.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.quanminclean.clean.R;

import app.StringDecoder;
import h.t.a.overlay.OverlayPermission;
import app.notification.store.SettingsStore;
import app.clean.ui.PermissionGuideActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限检测及各类权限设置页跳转
 */
public class PermissionUtils {
    /**
     * Delegates to the OverlayPermission singleton; isAllPermissionsGranted adds the manufacturer
     * app-op check on top of this.
     */
    public static boolean isFloatWindowAllowed(Context context) {
        return OverlayPermission.getInstance().hasOverlayPermission(context);
    }


    /**
     * Opens the screen named by a decoded intent action for a result under requestCode, then shows
     * PermissionGuideActivity without a hint extra. Any exception, including a missing target
     * activity, is swallowed, and then no guide is posted either.
     */
    public static void requestOverlayPermission(final Activity host, int requestCode) {


        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            host.startActivityForResult(intent, requestCode);

            // new Handler() binds to the calling thread's Looper, so call this from the main
            // thread. The guide is started 500 ms after the settings screen, so it launches after
            // it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (host != null) {

                        Intent intent = new Intent(host, PermissionGuideActivity.class);
                        host.startActivity(intent);
                    }
                }
            }, 500);
        }catch (Exception e){

        }

    }


    /**
     * Same as requestOverlayPermission, but lets OverlayPermission choose and start the settings
     * screen, and hands the guide the permission_floatview text as its hint.
     */
    public static void requestOverlayPermissionWithTip(final Activity host, int requestCode) {


        try {




            OverlayPermission.getInstance().requestOverlayPermission(host, requestCode);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (host != null) {

                        Intent intent = new Intent(host, PermissionGuideActivity.class);
                        intent.putExtra(StringDecoder.decode(""), host.getString(R.string.permission_floatview));
                        host.startActivity(intent);
                    }
                }
            }, 500);
        }catch (Exception e){

        }

    }



    /**
     * 打开自启动设置页, showTips 为 true 时同时弹出提示页
     */
    public static void openAutoStartSettings(Context ctx, boolean showTips) {



        // Holds the first stdout line of a shell command, or null when the command fails or prints
        // nothing. This value picks which branch below runs.
        String versionName = null;
        try {
            versionName = runShellCommand(StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }


        Intent intent = new Intent();
        String packname = ctx.getPackageName();



        int iVersion = 0;
        boolean versionParsed = false;
        // Drops the first character and parses the rest; for example, "x9" gives 9. A null or
        // non-numeric result throws, is caught, and leaves versionParsed false.
        try {
            iVersion = Integer.parseInt(versionName.substring(1, versionName.length()));
            versionParsed = true;
        }catch (Exception e) {
        }

        // 版本号解析成功时才按版本处理, 解析失败则走下面的逐个尝试
        if (versionParsed) {
            // A parsed version below 8 opens nothing and shows no guide.
            if (iVersion < 8){
                return;
            }


            try{


                // From version 8 up, a single explicit intent is tried. The method returns
                // afterwards even if the start threw, so no other screen is tried on this path.
                intent.setAction(StringDecoder.decode(""));
                intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), packname);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ctx.startActivity(intent);


                    // With showTips, the guide is started right after the settings screen, without
                    // delay, carrying the permission_show_backgroud hint.
                    if (ctx != null && showTips){
                        Intent intent2= new Intent(ctx, PermissionGuideActivity.class);
                        intent2.putExtra(StringDecoder.decode(""), ctx.getString(R.string.permission_show_backgroud));
                        ctx.startActivity(intent2);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                return;
            }catch (NumberFormatException e) {

            }
        }





        // Reached only when the version did not parse. A version string equal to one of these four
        // constants selects this explicit intent; if it fails, the generic intent below is tried.
        if (StringDecoder.decode("").equals(versionName)
                || StringDecoder.decode("").equals(versionName)
                || StringDecoder.decode("").equals(versionName)
                || StringDecoder.decode("").equals(versionName)) {


            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), packname);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(intent);

                if (ctx != null && showTips){
                    Intent intent2= new Intent(ctx, PermissionGuideActivity.class);
                    intent2.putExtra(StringDecoder.decode(""), ctx.getString(R.string.permission_show_backgroud));
                    ctx.startActivity(intent2);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();

                if (iVersion >= 6) {

                    intent.setAction(StringDecoder.decode(""));
                    intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), packname);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                    try {
                        ctx.startActivity(intent);
                        if (ctx != null && showTips) {
                            Intent intent2 = new Intent(ctx, PermissionGuideActivity.class);
                            intent2.putExtra(StringDecoder.decode(""), ctx.getString(R.string.permission_show_backgroud));
                            ctx.startActivity(intent2);
                        }
                        return;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }



                // Second try after the explicit intent failed: a generic action with the package
                // as URI data. If this also fails, the code continues to the checks below.
                intent = new Intent(StringDecoder.decode(""));
                try {
                    intent.setData(Uri.fromParts(StringDecoder.decode(""), packname, null));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        ctx.startActivity(intent);

                        if (ctx != null && showTips) {
                            Intent intent2 = new Intent(ctx, PermissionGuideActivity.class);
                            intent2.putExtra(StringDecoder.decode(""), ctx.getString(R.string.permission_show_backgroud));
                            ctx.startActivity(intent2);
                        }
                        return;

                    } catch (Exception e1) {
                        e1.printStackTrace();

                    }
                } catch (NumberFormatException e2) {

                }
            }
        }


        // Two more version strings select another explicit component. When this fails, or no
        // string matched, the final generic intent below runs.
        if (StringDecoder.decode("").equals(versionName)
                || StringDecoder.decode("").equals(versionName)) {
            intent = new Intent(StringDecoder.decode(""));
            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), packname);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);



            try {
                ctx.startActivity(intent);
                if (ctx != null && showTips){
                    Intent intent2= new Intent(ctx, PermissionGuideActivity.class);
                    intent2.putExtra(StringDecoder.decode(""), ctx.getString(R.string.permission_show_backgroud));
                    ctx.startActivity(intent2);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Last resort for every path that did not return: a package-data intent. A failure here is
        // only logged.
        intent = new Intent(StringDecoder.decode(""));
        intent.setData(Uri.fromParts(StringDecoder.decode(""), packname, null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
            if (ctx != null && showTips) {
                Intent intent2 = new Intent(ctx, PermissionGuideActivity.class);
                intent2.putExtra(StringDecoder.decode(""), ctx.getString(R.string.permission_show_backgroud));
                ctx.startActivity(intent2);
            }

        } catch (Exception e1) {
            e1.printStackTrace();

        }


    }


    /**
     * 检测是否已经赋予全部权限
     */
    public static boolean isAllPermissionsGranted(Context ctx) {

        // The float-window grant counts only when both the library check and isOverlayOpAllowed
        // pass; the second check is skipped if the first fails.
        boolean allow_float_window = PermissionUtils.isFloatWindowAllowed(ctx);
        if (allow_float_window) {
            allow_float_window = PermissionUtils.isOverlayOpAllowed(ctx);
        }
        boolean allow_popup_appops = PermissionUtils.isPopupAppOpAllowed(ctx);
        boolean allow_notify = NotificationManagerCompat.from(ctx).areNotificationsEnabled();

        // A flag stored in preferences by other code, false until written. All four conditions
        // must be true for a true result.
        boolean allow_background = PrefUtils.getBoolean(ctx, StringDecoder.decode(""), false);

        return allow_float_window && allow_popup_appops && allow_notify && allow_background;
    }


    @SuppressLint("ObsoleteSdkInt")
    public static boolean isPopupAppOpAllowed(Context ctx) {
        // At API 20 and below, this app-op is treated as granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            return true;
        }


        int mode = -1;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);

            AppOpsManager appops = (AppOpsManager) ctx.getSystemService(StringDecoder.decode(""));
            mode = appops.checkOpNoThrow(StringDecoder.decode(""), appInfo.uid, appInfo.packageName);





            // Only the mode from this second check decides the result: MODE_ALLOWED gives true,
            // and any other mode gives false.
            mode = appops.checkOpNoThrow(StringDecoder.decode(""), appInfo.uid, appInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {

            // If the app's own package is not found, the result is false rather than an exception.
            return false;
        }

    }



    public static boolean isNotificationListenerEnabled(Context ctx) {
        String pkgName = ctx.getPackageName();
        // The secure setting is a list of enabled components. A substring match on the package
        // name counts as enabled, and a null setting counts as disabled.
        final String flat = Settings.Secure.getString(ctx.getContentResolver(), StringDecoder.decode(""));
        boolean enabled = false;
        if (flat != null) {
            enabled = flat.contains(pkgName);
        }

        // Only a true result is persisted, so a later disable leaves the stored flag as it was.
        if (enabled){
            SettingsStore.getInstance(ctx).setNotificationListenerEnabled(enabled);
        }
        return enabled;
    }



    /**
     * 跳转到应用详情页
     */
    public static void openAppDetailsSettings(Context ctx) {
        Intent intent = new Intent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and up, uses an action with the package as URI data; on API 8 and below, an
        // explicit component with the package as an extra. The startActivity call below is not
        // guarded, so a missing target throws to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(StringDecoder.decode(""));

            Uri uri = Uri.fromParts(StringDecoder.decode(""), ctx.getPackageName(), null);

            intent.setData(uri);

        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));

            intent.putExtra(StringDecoder.decode(""), ctx.getPackageName());
        }
        ctx.startActivity(intent);

    }


    public static void openManufacturerSettings(Context ctx) {

        try {
            // && binds tighter than ||, so this reads (model contains the first and not the
            // second) or model contains the third. Either case selects the first explicit
            // component.
            if (Build.MODEL.contains(StringDecoder.decode("")) && !Build.MODEL.contains(StringDecoder.decode(""))
                    || Build.MODEL.contains(StringDecoder.decode(""))) {
                Intent i = new Intent();
                i.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
                i.putExtra(StringDecoder.decode(""), ctx.getPackageName());
                i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                ctx.startActivity(i);
            } else {
                Intent i = new Intent();
                i.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
                i.setAction(StringDecoder.decode(""));
                i.putExtra(StringDecoder.decode(""), ctx.getPackageName());
                ctx.startActivity(i);
            }
        } catch (Exception e) {
            // Any failure, including a missing component, falls back to openAppDetailsSettings,
            // which can itself throw.
            openAppDetailsSettings(ctx);
        }


    }



    /**
     * Shows permission_auto_alert_tip through TipHelper, passing repeat through unchanged.
     */
    public static void showAutoAlertTip(Context ctx, boolean repeat){
        TipHelper.showTip(ctx, ctx.getString(R.string.permission_auto_alert_tip), repeat);
    }


    public static boolean isOverlayOpAllowed(Context context) {


        // For this manufacturer, the answer comes from an AppOpsManager method looked up by
        // reflection; other manufacturers go to the branches below.
        if (Build.MANUFACTURER.toLowerCase().equals(StringDecoder.decode("")))
        {
            // Below API 19, treated as allowed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            {
                return true;
            }

            AppOpsManager manager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
            try {
                // The op code is the constant named OP_BACKGROUND_START_ACTIVITY, and the method
                // is looked up by its decoded name with (int, int, String) parameters.
                int OP_BACKGROUND_START_ACTIVITY = 10021;
                // 通过反射调用隐藏的检测方法
                Method method = manager.getClass().getMethod(StringDecoder.decode(""), int.class, int.class,
                        String.class);
                // Outside a binder call, Binder.getCallingUid returns this process's uid, so this
                // checks the app itself. Only MODE_ALLOWED gives true.
                Object result = method.invoke(manager, OP_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(),
                        context.getPackageName());
                int mode = (Integer) result;
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
            }
            // A missing method, failed invoke or bad cast gives false.
            return false;
        } else if (Build.MANUFACTURER.toLowerCase().equals(StringDecoder.decode("")))
        {
            // For the second manufacturer, API 23 and below count as allowed; above that, a
            // content provider is queried for the package's row.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
                return true;

            try {
                int result = -1;
                String pkg = context.getPackageName();
                Uri uri = Uri.parse(StringDecoder.decode(""));
                String selection = StringDecoder.decode("");
                String[] selectionArgs = new String[] { pkg };
                try {
                    ContentResolver resolver = context.getContentResolver();
                    Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
                    if (cursor != null) {
                        // Only the first matching row is read: a column value of 1 means not
                        // allowed, and any other value means allowed.
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                            result = cursor.getInt(columnIndex);
                            cursor.close();

                            return result != 1;
                        }
                        cursor.close();
                        // A cursor with no rows gives false.
                        return false;
                    }


                }catch (Throwable e){
                    e.printStackTrace();
                }

                // A null cursor, or a query that throws, also gives false.
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // Manufacturers matching neither branch count as allowed.
        return true;
    }

    /**
     * Builds and starts the same intent as openAppDetailsSettings. It is an instance method, so it
     * needs a PermissionUtils object.
     */
    private void openAppDetailsFallback(Context ctx) {
        Intent intent = new Intent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(StringDecoder.decode(""));

            Uri uri = Uri.fromParts(StringDecoder.decode(""), ctx.getPackageName(), null);

            intent.setData(uri);

        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));

            intent.putExtra(StringDecoder.decode(""), ctx.getPackageName());
        }
        ctx.startActivity(intent);

    }

    /**
     * Lets OverlayPermission open the overlay settings without a request code, then shows the
     * guide with the permission_floatview hint 500 ms later on the calling thread's Looper.
     */
    public static void openOverlayForResult(final Activity host) {


        try {
            OverlayPermission.getInstance().openOverlaySettings(host);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (host != null) {

                        Intent intent = new Intent(host, PermissionGuideActivity.class);
                        intent.putExtra(StringDecoder.decode(""), host.getString(R.string.permission_floatview));
                        host.startActivity(intent);
                    }
                }
            }, 500);
        }catch (Exception e){

        }

    }


    /**
     * Works like requestOverlayPermission: the decoded action is started for a result, the guide
     * follows without a hint 500 ms later, and all exceptions are swallowed.
     */
    public static void openFloatWindowSettings(final Activity host, int requestCode) {

        try {
            Intent intent = new Intent(StringDecoder.decode(""));

            host.startActivityForResult(intent, requestCode);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (host != null) {
                        host.startActivity(new Intent(host, PermissionGuideActivity.class));
                    }
                }
            }, 500);
        }catch (Exception e){

        }

    }


    /**
     * Picks the intent by SDK level: API 26 and up; 21 to 25 (also passing the uid); exactly 19; 9
     * to 18 and 20 with package URI data; and 8 and below with an explicit component.
     */
    public static void openPermissionSettings(Context ctx, int intentFlags) {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), ctx.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), ctx.getPackageName());
            intent.putExtra(StringDecoder.decode(""), ctx.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intent.setAction(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("") + ctx.getPackageName()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.fromParts(StringDecoder.decode(""), ctx.getPackageName(), null));

        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), ctx.getPackageName());
        }



        // setFlags replaces every flag set so far with intentFlags; callers here pass
        // FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs to start an activity.
        intent.setFlags(intentFlags);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
            // On failure, a generic package-data intent with the same flags is tried; a second
            // failure is ignored.
            intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.fromParts(StringDecoder.decode(""), ctx.getPackageName(), null));
            intent.setFlags(intentFlags);
            try {
                ctx.startActivity(intent);
            } catch (Exception e1) {


            }

        }


    }


    /**
     * Only two manufacturers are handled. The first goes to openAutoStartSettings; the second goes
     * to openManufacturerSettings, plus an immediate guide when showTips is set. Any other
     * manufacturer opens nothing.
     */
    public static void openAutoStartByBrand(Context ctx, boolean showTips)
    {
        String s = Build.MANUFACTURER;

        if (s.toLowerCase().equals(StringDecoder.decode(""))) {
            PermissionUtils.openAutoStartSettings(ctx, showTips);

        }else if (s.toLowerCase().equals(StringDecoder.decode(""))) {

            if (ctx != null) {

                PermissionUtils.openManufacturerSettings(ctx);
                if (showTips){
                    Intent intent = new Intent(ctx, PermissionGuideActivity.class);
                    intent.putExtra(StringDecoder.decode(""), ctx.getString(R.string.permission_show_backgroud));
                    ctx.startActivity(intent);
                }
            }
        }



    }

    /**
     * Tries a manufacturer-specific component first. The first three branches return after their
     * attempt, and their failures fall back to openPermissionSettings.
     */
    public static void openBackgroundPermissionPage(final Context ctx, boolean showTips){


        String s = Build.MANUFACTURER;

        if(s.toLowerCase().equals(StringDecoder.decode(""))){
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
            Bundle extras = new Bundle();

            // The app label is read from labelRes and sent along with the package name and a fixed
            // decoded value.
            extras.putString(StringDecoder.decode(""), ctx.getResources().getString(ctx.getApplicationInfo().labelRes));
            extras.putString(StringDecoder.decode(""), ctx.getPackageName());
            extras.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtras(extras);


            intent.setComponent(componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(intent);

            }catch (Exception e){

                e.printStackTrace();
                openPermissionSettings(ctx, Intent.FLAG_ACTIVITY_NEW_TASK);
            }


            return;
        }

        // The second manufacturer's component gets an action plus the package name and the
        // ApplicationInfo name as extras.
        if(s.toLowerCase().equals(StringDecoder.decode(""))){
            Intent intent;
            intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
            intent.setAction(StringDecoder.decode(""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), ctx.getPackageName());
            intent.putExtra(StringDecoder.decode(""), ctx.getApplicationInfo().name);
            try {
                ctx.startActivity(intent);

            }catch (Exception e){

                // If the first component fails, a second component with empty extras is tried,
                // then openPermissionSettings.
                intent = new Intent();
                ComponentName componentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
                Bundle extras;
                extras = new Bundle();
                intent.putExtras(extras);


                intent.setComponent(componentName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    ctx.startActivity(intent);

                }catch (Exception e2){

                    e2.printStackTrace();
                    openPermissionSettings(ctx, Intent.FLAG_ACTIVITY_NEW_TASK);
                }



            }

            return;
        }

        if(s.toLowerCase().equals(StringDecoder.decode(""))){
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
            Bundle extras = new Bundle();

            intent.putExtras(extras);


            intent.setComponent(componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(intent);

            }catch (Exception e){
                openPermissionSettings(ctx, Intent.FLAG_ACTIVITY_NEW_TASK);

            }
            return;
        }


        if(s.toLowerCase().equals(StringDecoder.decode(""))){
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
            Bundle extras = new Bundle();
            intent.putExtras(extras);

            intent.setComponent(componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(intent);

            }catch (Exception e){
                openPermissionSettings(ctx, Intent.FLAG_ACTIVITY_NEW_TASK);


            }

        }else {
            // Unmatched manufacturers go straight to the generic permission page.
            openPermissionSettings(ctx, Intent.FLAG_ACTIVITY_NEW_TASK);


        }



        // Reached only from the fourth manufacturer branch and the else branch, so the guide is
        // posted 500 ms later for those alone; the first three branches returned above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                if (ctx != null) {
                    ctx.startActivity(new Intent(ctx, PermissionGuideActivity.class));
                }
            }
        }, 500);


    }

    /**
     * Runs a decoded prefix plus the command through Runtime.exec and returns the first line of
     * stdout without waiting for the process to exit. An IOException, or no output, gives null.
     */
    public static String runShellCommand(String command) {
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode("") + command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first line is read; any further output is left unread.
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (reader != null){
                    reader.close();

                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Below API 26, treated as allowed; from there, the app-op mode for this uid and package must
     * be MODE_ALLOWED.
     */
    public static boolean isBackgroundOpAllowed(Context ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        AppOpsManager appOpsManager = (AppOpsManager) ctx.getSystemService(StringDecoder.decode(""));

        int mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(""), android.os.Process.myUid(), ctx.getPackageName());

        if( mode != AppOpsManager.MODE_ALLOWED) {
            return  false;
        }
        return true;
    }


    /**
     * A null context gives false. Below API 23, runtime permissions are granted at install, so the
     * result is true; otherwise it is true only when getDeniedPermissions reports none.
     */
    public static boolean hasPermissions(Context context, final String[] permissions) {
        if (context == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] deniedPermissions = getDeniedPermissions(context, permissions);
            return deniedPermissions == null || deniedPermissions.length <= 0;
        }

        return true;
    }

    /**
     * Returns the permissions not granted, in input order, or null when the context is null, the
     * SDK is below 23 or nothing is denied. Callers cannot tell these cases apart from the result
     * alone.
     */
    public static String[] getDeniedPermissions(Context context, final String[] permissions) {
        if (context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (list.size() > 0) {
                return list.toArray(new String[list.size()]);
            }
        }

        return null;
    }

    /**
     * Below API 23, or with a null activity, nothing is requested and this call produces no
     * onRequestPermissionsResult. Otherwise the answer arrives there with requestCode.
     */
    public static void requestPermissions(Activity activity, final String[] permissions, int requestCode) {
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Below API 23, reports true; a null context gives false.
     */
    public static boolean hasPermission(Context context, final String permission) {
        if (context == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
}
