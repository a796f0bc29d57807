package app.clean.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.clean.remnant.RemnantScanner;
import app.manager.uninstall.UninstallView;

/**
 * A package left the device. Registered by the uninstaller, it drops the row and goes on with
 * the next selected app; registered in the manifest, it looks for the files the app left behind.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String pkg = data.getSchemeSpecificPart();
        if (context instanceof UninstallView) {
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                ((UninstallView) context).uninstallApp(pkg);
            }
        } else if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(intent.getAction())) {
            RemnantScanner.getInstance().scanAndShow(pkg);
        }
    }
}
