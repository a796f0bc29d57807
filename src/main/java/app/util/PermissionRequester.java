package app.util;

import android.app.Activity;

import app.clean.constant.ParamLists;
import app.util2.PermissionUtils;

/**
 * Asks again for the storage permissions the cleaning screens need.
 */
public class PermissionRequester {

    public static void request(Activity activity, int requestCode) {
        PermissionUtils.requestPermissions(activity, ParamLists.STORAGE_PERMISSIONS, requestCode);
    }
}
