/*
 * Serializable value object holding a type code, a label and a duration; its setters return this
 * so that several changes can be chained on one instance.
 */
package app.clean.model2;

import java.io.Serializable;

public class ItemInfo implements Serializable {
    public int type;
    public String label;
    public long duration;

    public ItemInfo(int type, String label, long duration) {
        this.type = type;
        this.label = label;
        this.duration = duration;
    }

    public ItemInfo setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public ItemInfo setType(int type) {
        this.type = type;
        return this;
    }

    public ItemInfo setLabel(String label) {
        this.label = label;
        return this;
    }
    /**
     * Leaves label null and duration 0.
     */
    public ItemInfo(int type) {
        this.type = type;
    }
    /**
     * Leaves duration at 0.
     */
    public ItemInfo(int type, String label) {
        this.type = type;
        this.label = label;
    }

}
