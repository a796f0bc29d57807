/*
 * Parcelable page of results holding one typed payload, a list of items of the same Parcelable
 * type and some metadata. writeToParcel and the Parcel constructor must stay in step, in this
 * order: count, timestamp, selected, name, ids, a class name, payload, then items. The class name
 * lets the reading side find the element type's creator by reflection, because the generic type is
 * erased at runtime.
 */
package app.clean.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ResultPage<Data extends Parcelable> implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<ResultPage> CREATOR = new Creator<ResultPage>() {
        @Override
        public ResultPage createFromParcel(Parcel source) {
            return new ResultPage(source);
        }

        @Override
        public ResultPage[] newArray(int size) {
            return new ResultPage[size];
        }
    };
    public long[] ids;
    public Data payload;
    public int count;
    public long timestamp;
    public boolean selected;
    public String name;
    /**
     * Starts empty rather than null, so a page read without a class name still has a list.
     */
    public List<Data> items = new ArrayList<>();

    public ResultPage() {
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }

    public List<Data> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public long[] getIds() {
        return ids;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeLong(this.timestamp);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeLongArray(this.ids);
        // The payload's class wins; otherwise the first item's class is used. With neither, null
        // is written and the reader skips payload and items. Example: payload null and items [x]
        // writes x's class name.
        dest.writeString(payload != null ? payload.getClass().getName() : items.isEmpty() ? null : items.get(0).getClass().getName());
        dest.writeParcelable(payload, flags);
        dest.writeTypedList(items);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ResultPage(Parcel in) {
        this.count = in.readInt();
        this.timestamp = in.readLong();
        this.selected = in.readByte() != 0;
        this.name = in.readString();
        // writeLongArray writes the length first, or -1 for null. Both -1 and 0 leave ids null, so
        // an empty array comes back as null.
        int idLen = in.readInt();
        if (idLen > 0) {
            ids = new long[idLen];
            // the length is already consumed, so read the elements one by one
            for (int i = 0; i < idLen; i++) {
                ids[i] = in.readLong();
            }
        }
        // the payload class name is written first so its CREATOR can be looked up for the list
        String className = in.readString();
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> payloadClass = Class.forName(className);
                // Fetches the static creator field, named by the decoded string, from the payload
                // class by reflection.
                Creator<Data> creator = (Creator<Data>) payloadClass.getField(StringDecoder.decode("")).get(null);
                // The payload class's loader is passed so that readParcelable can resolve the
                // class name that writeParcelable stored.
                payload = in.readParcelable(payloadClass.getClassLoader());
                // Items are read with the payload class's creator, so they must be of that same
                // class.
                items = in.createTypedArrayList(creator);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Data getPayload() {
        return payload;
    }

    public void setPayload(Data payload) {
        this.payload = payload;
    }

    public void setItems(List<Data> items) {
        this.items = items;
    }
}
