/*
 * Holds a web link's URL, image URL, title, numeric id and homepage. Gson reads these from JSON
 * through the SerializedName keys, and the class is Parcelable so it can be passed between Android
 * components.
 */
package app.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.StringDecoder;

public class WebLink implements Parcelable {
    @SerializedName("url")
    public String url;
    /**
     * The JSON key is imgUrl, not the field name. Renaming this field leaves JSON parsing
     * unchanged, while changing the annotation changes which key is read.
     */
    @SerializedName("imgUrl")
    public String imageUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("id")
    public long id;
    @SerializedName("homepage")
    public String homepage;

    /**
     * Leaves imageUrl and homepage null and id at 0 until their setters run.
     */
    public WebLink(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Joins all five fields with strings from StringDecoder.a.
     */
    @Override
    public String toString() {
        return StringDecoder.a("") + url + StringDecoder.a("") + imageUrl +
                StringDecoder.a("") + title + StringDecoder.a("") + id + StringDecoder.a("") + homepage + "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes url, imageUrl, title, id and homepage in that order. WebLink(Parcel) reads the same
     * order, so both must change together, or later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeString(imageUrl);
        parcel.writeString(title);
        parcel.writeLong(id);
        parcel.writeString(homepage);
    }

    public String getHomepage() {
        return homepage;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public static final Creator<WebLink> CREATOR = new Creator<WebLink>() {
        @Override
        public WebLink createFromParcel(Parcel parcel) {
            return new WebLink(parcel);
        }

        @Override
        public WebLink[] newArray(int size) {
            return new WebLink[size];
        }
    };

    public WebLink(Parcel parcel) {
        this.url = parcel.readString();
        this.imageUrl = parcel.readString();
        this.title = parcel.readString();
        this.id = parcel.readLong();
        this.homepage = parcel.readString();
    }

}
