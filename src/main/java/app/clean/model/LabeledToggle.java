/*
 * Pairs a text label with an on/off state. Both are set in the constructor and can be changed
 * later through setLabel and setEnabled.
 */
package app.clean.model;

public class LabeledToggle {
    public String label;
    public boolean enabled;

    public LabeledToggle(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
