/*
 * Plain holder of the package name, version name and version code read from an .apk file, filled
 * through its setters.
 */
package app.clean.model;

/**
 * Package name and version read from an .apk file.
 */
public class ApkInfo {

    public String packageName;

    public String versionName;

    /**
     * Stays 0 until setVersionCode is called.
     */
    public int versionCode;

    public ApkInfo() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
