/*
 * Models one installed app for a cleaning list. It extends FileInfo, storing the package name and
 * total size through the inherited setName and setSize, and adds the PackageInfo, icon, label,
 * cache byte count, a system flag and a check state. Fluent setters return the same instance so
 * values can be chained after the no-argument constructor. compareTo gives a sort order that puts
 * user apps ahead of system apps.
 */
package app.clean.model;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.StringDecoder;
import app.clean.file.bean.FileInfo;

public class AppInfo extends FileInfo implements Comparable<AppInfo> {

    public PackageInfo packageInfo;
    public boolean checked;
    public boolean systemApp;
    public Drawable icon;

    public long cacheBytes;
    public String label;

    /**
     * The package name goes into the inherited name, so getName and compareTo see it. checked is
     * not a parameter and starts false.
     */
    public AppInfo(PackageInfo packageInfo, boolean systemApp, Drawable icon, String pkgName,
                   String label, long size, long cacheBytes) {
        super();
        this.packageInfo = packageInfo;
        this.systemApp = systemApp;
        this.icon = icon;
        this.setName(pkgName);
        this.label = label;
        this.setSize(size);
        this.cacheBytes = cacheBytes;
    }

    public AppInfo setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        return this;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public AppInfo(){}

    public boolean isSystemApp() {
        return systemApp;
    }

    public AppInfo setSystemApp(boolean system) {
        this.systemApp = system;
        return this;
    }

    public long getCacheBytes() {
        return cacheBytes;
    }

    public Drawable getIcon() {
        return icon;
    }

    public AppInfo setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }
    public AppInfo setCacheBytes(long bytes) {
        this.cacheBytes = bytes;
        return this;
    }
    public AppInfo setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Orders by the system flag first, then by name. Two apps with the same flag compare by
     * String.compareTo on getName(); otherwise the system app ranks after the user app. Example: a
     * user app named b against a system app named a returns -1, so the user app sorts first
     * despite its later name.
     */
    @Override
    public int compareTo(@NonNull AppInfo appInfo) {
        if (this.isSystemApp() && appInfo.isSystemApp()
                || !this.isSystemApp() && !appInfo.isSystemApp()) {
            return getName().compareTo(appInfo.getName());
        } else if (this.isSystemApp() && !appInfo.isSystemApp()) {
            return 1;
        } else if (!this.isSystemApp() && appInfo.isSystemApp()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Interleaves each field value with strings from StringDecoder.a; null fields print as null
     * through string concatenation.
     */
    @Override
    public String toString() {
        return StringDecoder.a("") + packageInfo + StringDecoder.a("") + systemApp +
                StringDecoder.a("") + icon + StringDecoder.a("") + getName() + StringDecoder.a("") + label +
                StringDecoder.a("") + getSize() + StringDecoder.a("") + cacheBytes + StringDecoder.a("") + checked + "";
    }
}
