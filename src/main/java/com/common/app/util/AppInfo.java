package com.common.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    /** the installed version name of this app, "" when it can't be read */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
