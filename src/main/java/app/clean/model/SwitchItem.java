/*
 * A FileInfo with an extra enabled flag, which stays off until setEnabled turns it on.
 */
package app.clean.model;

import app.clean.file.bean.FileInfo;

public class SwitchItem extends FileInfo {
    public boolean enabled = false;

    public SwitchItem() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
