/*
 * Serializable record of one app's leftovers: label, package, summed size in bytes, a checked flag
 * and the absolute paths found on storage. RemnantScanner fills it, and its launchResultPage puts
 * it into an intent bundle.
 */
package app.clean.remnant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemnantInfo implements Serializable {

    public String appName;

    public String packageName;

    public long size;

    public boolean checked;

    /**
     * Holds full paths, meaning a storage root plus a relative path, appended by
     * RemnantScanner.addExistingFiles.
     */
    public List<String> files = new ArrayList<>();

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Replaces a null list, for example after setFiles(null), with an empty one so callers can add
     * to it or iterate it without null checks.
     */
    public List<String> getFiles() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
