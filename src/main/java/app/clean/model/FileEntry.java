/*
 * Describes a file or category entry with path, name, title, summary, item count and size, plus a
 * checked flag for selection. It extends FileInfo for the id and size, reached through setId/getId
 * and setSize/getSize. It implements Parcelable so entries can travel in an Android Parcel.
 * writeToParcel and the Parcel constructor form a pair whose field order must match.
 */
package app.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.StringDecoder;
import app.clean.file.bean.FileInfo;

public class FileEntry extends FileInfo implements Parcelable {
    public String path;
    /**
     * Declared here, so getFileName and setFileName use this field rather than the inherited
     * setName and getName.
     */
    public String name;
    public String title;
    public String summary;
    public int count;
    /**
     * Not written to the Parcel, so an entry rebuilt through CREATOR always starts unchecked.
     */
    public boolean checked = false;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public FileEntry() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public FileEntry setPath(String path) {
        this.path = path;
        return this;
    }
    public String getPath() {
        return path;
    }
    public String getSummary() {
        return summary;
    }
    public boolean isChecked() { return checked; }

    public FileEntry(String path, String name, String title, String summary, int count, long size) {
        this.path = path;
        this.name = name;
        this.title = title;
        this.summary = summary;
        this.count = count;
        this.setSize(size);
    }

    /**
     * Joins id, path, name, title, summary, count and size with strings from StringDecoder.a.
     */
    @Override
    public String toString() {
        return StringDecoder.a("") + this.getId() + StringDecoder.a("") + path + StringDecoder.a("") + name + StringDecoder.a("") + title
                + StringDecoder.a("") + summary + StringDecoder.a("") + count + StringDecoder.a("") + getSize() + "";
    }

    public FileEntry(int id, String path, String name, String title, String summary, int count, long size) {
        this.setId(id);
        this.path = path;
        this.name = name;
        this.title = title;
        this.summary = summary;
        this.count = count;
        this.setSize(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, path, name, title, summary, count and size in that order, and ignores the flags
     * argument. Any field added here must be read at the same position in FileEntry(Parcel), or
     * every later field shifts and is misread.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.getId());
        parcel.writeString(path);
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeString(summary);
        parcel.writeInt(count);
        parcel.writeLong(getSize());
    }

    public String getFileName() {
        return name;
    }

    public FileEntry setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getCount() {
        return count;
    }

    public FileEntry setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public FileEntry setFileName(String name) {
        this.name = name;
        return this;
    }

    public FileEntry setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    public FileEntry(Parcel parcel) {
        this.setId( parcel.readInt() );
        this.path = parcel.readString();
        this.name = parcel.readString();
        this.title = parcel.readString();
        this.summary = parcel.readString();
        this.count = parcel.readInt();
        this.setSize(parcel.readLong());
    }

    public static final Creator<FileEntry> CREATOR = new Creator<FileEntry>() {
        @Override
        public FileEntry createFromParcel(Parcel parcel) {
            return new FileEntry(parcel);
        }

        @Override
        public FileEntry[] newArray(int i) {
            return new FileEntry[i];
        }
    };
}
