/*
 * Holds the five string fields of a same-article link and moves them through a Parcel.
 * writeToParcel writes create_time, seq, site_name, title and url, and the Parcel constructor must
 * read them back in that order; adding or reordering a field means changing both. CREATOR is what
 * Android uses to rebuild single instances and arrays. A new instance has null fields until init
 * or the setters fill them.
 */
package com.valdaren.newsleader.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable twin of LabelArticleListModel SameData: the five fields of a web-watch same-article
 * link. Fields are written and read in the same fixed order.
 */
public class ParcelabeleWWCHSameData implements Parcelable {
    String create_time;
    String seq;
    String site_name;
    String title;
    String url;

    public ParcelabeleWWCHSameData() {
    }

    /**
     * Reached only through CREATOR; reading out of order would shift each value into the wrong
     * field.
     */
    protected ParcelabeleWWCHSameData(Parcel in) {
        create_time = in.readString();
        seq = in.readString();
        site_name = in.readString();
        title = in.readString();
        url = in.readString();
    }

    /**
     * Sets the five fields to "" and returns this.
     */
    public ParcelabeleWWCHSameData init() {
        // Returning this lets a new instance be emptied in one expression, as in new
        // ParcelabeleWWCHSameData().init().
        create_time = "";
        seq = "";
        site_name = "";
        title = "";
        url = "";
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the reader gets null back, so unset fields survive the
        // round trip as null.
        dest.writeString(create_time);
        dest.writeString(seq);
        dest.writeString(site_name);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<ParcelabeleWWCHSameData> CREATOR = new Creator<ParcelabeleWWCHSameData>() {
        @Override
        public ParcelabeleWWCHSameData createFromParcel(Parcel in) {
            return new ParcelabeleWWCHSameData(in);
        }

        @Override
        public ParcelabeleWWCHSameData[] newArray(int size) {
            return new ParcelabeleWWCHSameData[size];
        }
    };

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
