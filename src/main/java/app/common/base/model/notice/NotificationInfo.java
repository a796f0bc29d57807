/*
 * Carries a reminder's text, icon, target screen and trigger times, and converts to and from a
 * byte array with Java serialization so it can be passed as one value.
 */
package app.common.base.model.notice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reminder notification: what it says, its icon, the screen it opens and when it is due.
 * It travels to the alarm's service in serialized form.
 */
public class NotificationInfo implements Serializable {

    /**
     * Fixed, so bytes written earlier still read back after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    public int type;
    public String title;
    public String content;
    public String extra;
    public String subText;
    public Class<?> targetClass;
    public int smallIcon;
    public long triggerTime;
    /**
     * Starts empty rather than null, so a new instance needs no null check before times are added.
     */
    public List<Long> triggerTimes = new ArrayList<>();

    public NotificationInfo() {
    }

    /**
     * The stream is closed before toByteArray is called, which flushes its buffered data; the byte
     * array is returned typed as Serializable.
     */
    public static Serializable serialize(NotificationInfo info) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(info);
        }
        return bytes.toByteArray();
    }

    public static NotificationInfo deserialize(byte[] data) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // Throws ClassCastException if the bytes hold some other kind of object.
            return (NotificationInfo) in.readObject();
        }
    }
}
