package app.clean.model2;

import java.io.Serializable;

public class ItemInfo implements Serializable {
    public int priority;
    public String label;
    public long duration;

    public ItemInfo(int priority, String label, long duration) {
        this.priority = priority;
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

    public int getPriority() {
        return priority;
    }

    public ItemInfo setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public ItemInfo setLabel(String label) {
        this.label = label;
        return this;
    }
    public ItemInfo(int priority) {
        this.priority = priority;
    }
    public ItemInfo(int priority, String label) {
        this.priority = priority;
        this.label = label;
    }

}
