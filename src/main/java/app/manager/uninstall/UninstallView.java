/*
 * Screen calls for the uninstaller: header setup, the app list, removing packages, and
 * uninstalling one app.
 */
package app.manager.uninstall;

import java.util.HashSet;
import java.util.List;

import app.clean.model.AppInfo;
import app.mvp.BaseView;

public interface UninstallView extends BaseView {

    void setupHeader();

    void showAppList(List<AppInfo> appList);

    void deleteApps(HashSet<String> pkgList);

    void uninstallApp(String pkg);
}
