/*
 * Wraps a list of WebViewMode objects so the whole list can be sent as one Parcelable, writing it
 * as a typed list and rebuilding each element with WebViewMode.CREATOR.
 */
package com.valdaren.newsleader.menu.detail.webview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WebViewModes implements Parcelable {


    /**
     * Null until setModes is called; the list is stored and returned as given.
     */
    private List<WebViewMode> modes;

    public WebViewModes() {
    }

    protected WebViewModes(Parcel in) {
        // A null list written by writeTypedList reads back as null rather than as an empty list.
        modes = in.createTypedArrayList(WebViewMode.CREATOR);
    }

    public static final Creator<WebViewModes> CREATOR = new Creator<WebViewModes>() {
        @Override
        public WebViewModes createFromParcel(Parcel in) {
            return new WebViewModes(in);
        }

        @Override
        public WebViewModes[] newArray(int size) {
            return new WebViewModes[size];
        }
    };

    public List<WebViewMode> getModes() {
        return modes;
    }

    public void setModes(List<WebViewMode> modes) {
        this.modes = modes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(modes);
    }
}
