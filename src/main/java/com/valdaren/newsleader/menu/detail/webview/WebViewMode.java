/*
 * Holds the settings for one web view screen: url, cid, content, title, a ParcelabeleWWCHSameData
 * object and boolean flags named after buttons, the bottom layout, JavaScript and the user agent.
 * A mode built with isImmutable true keeps its values, because every setter except setTitle
 * returns without writing when that flag is set. The object travels through a Parcel:
 * writeToParcel writes the fields and the Parcel constructor reads them back in the same order, so
 * the two must change together.
 */
package com.valdaren.newsleader.menu.detail.webview;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.newsleader.net.model.ParcelabeleWWCHSameData;

public class WebViewMode implements Parcelable {

    /**
     * Fixed at construction or read from a parcel; there is no setter, and the Parcel constructor
     * assigns fields directly, so parcelled values are restored even when it is true.
     */
    private boolean isImmutable;


    private String url;
    private String cid;
    private String content;

    /**
     * Built once; every mode made by either public constructor starts with a reference to this
     * same instance until setWwchData replaces it.
     */
    public static final ParcelabeleWWCHSameData DEFAULT_WWCH_DATA = new ParcelabeleWWCHSameData().init();
    private ParcelabeleWWCHSameData wwchData = DEFAULT_WWCH_DATA;

    private String title;
    private boolean finish_back_button;
    private boolean start_progress;
    /**
     * Defaults for a plain new mode: btn_more off and the other flags from here down on, while
     * finish_back_button and start_progress start false.
     */
    private boolean btn_more = false;
    private boolean cb_save = true;
    private boolean btn_share = true;
    private boolean btn_text_size = true;
    private boolean fl_webview_bottom = true;

    private boolean javascript = true;
    private boolean user_agent_yna = true;

    public boolean isFinish_back_button() {
        return finish_back_button;
    }

    public void setFinish_back_button(boolean finish_back_button) {
        if (!isImmutable) this.finish_back_button = finish_back_button;
    }

    public boolean isStart_progress() {
        return start_progress;
    }

    public void setStart_progress(boolean start_progress) {
        if (!isImmutable) this.start_progress = start_progress;
    }

    public boolean isBtn_more() {
        return btn_more;
    }

    public void setBtn_more(boolean btn_more) {
        if (!isImmutable) this.btn_more = btn_more;
    }

    public boolean isCb_save() {
        return cb_save;
    }

    public void setCb_save(boolean cb_save) {
        if (!isImmutable) this.cb_save = cb_save;
    }

    public boolean isBtn_share() {
        return btn_share;
    }

    public void setBtn_share(boolean btn_share) {
        if (!isImmutable) this.btn_share = btn_share;
    }

    public boolean isBtn_text_size() {
        return btn_text_size;
    }

    public void setBtn_text_size(boolean btn_text_size) {
        if (!isImmutable) this.btn_text_size = btn_text_size;
    }

    public WebViewMode() {
    }

    /**
     * Passing true keeps every field but title at the defaults above, since the guarded setters
     * then ignore every call.
     */
    public WebViewMode(boolean isImmutable) {
        this.isImmutable = isImmutable;
    }


    /**
     * Field initializers run first and each read then overwrites them; the order must match
     * writeToParcel exactly, since Parcel data carries no field names and a swap would shift every
     * later value.
     */
    protected WebViewMode(Parcel in) {
        isImmutable = in.readByte() != 0;
        url = in.readString();
        cid = in.readString();
        content = in.readString();
        title = in.readString();
        // The class loader of ParcelabeleWWCHSameData is needed to rebuild it; if null was
        // written, null comes back here instead of the default.
        wwchData = (ParcelabeleWWCHSameData) in.readParcelable(ParcelabeleWWCHSameData.class.getClassLoader());
        finish_back_button = in.readByte() != 0;
        start_progress = in.readByte() != 0;
        btn_more = in.readByte() != 0;
        cb_save = in.readByte() != 0;
        btn_share = in.readByte() != 0;
        btn_text_size = in.readByte() != 0;
        fl_webview_bottom = in.readByte() != 0;
        javascript = in.readByte() != 0;
        user_agent_yna = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, 1 for true and 0 for false; the constructor treats
        // any non-zero byte as true.
        dest.writeByte((byte) (isImmutable ? 1 : 0));
        dest.writeString(url);
        dest.writeString(cid);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeParcelable(wwchData, flags);
        dest.writeByte((byte) (finish_back_button ? 1 : 0));
        dest.writeByte((byte) (start_progress ? 1 : 0));
        dest.writeByte((byte) (btn_more ? 1 : 0));
        dest.writeByte((byte) (cb_save ? 1 : 0));
        dest.writeByte((byte) (btn_share ? 1 : 0));
        dest.writeByte((byte) (btn_text_size ? 1 : 0));
        dest.writeByte((byte) (fl_webview_bottom ? 1 : 0));
        dest.writeByte((byte) (javascript ? 1 : 0));
        dest.writeByte((byte) (user_agent_yna ? 1 : 0));
    }

    /**
     * Android looks up this static field by name to rebuild WebViewMode objects, including those
     * inside a WebViewModes list.
     */
    public static final Creator<WebViewMode> CREATOR = new Creator<WebViewMode>() {
        @Override
        public WebViewMode createFromParcel(Parcel in) {
            return new WebViewMode(in);
        }

        @Override
        public WebViewMode[] newArray(int size) {
            return new WebViewMode[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        if (!isImmutable) this.url = url;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        if (!isImmutable) this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // This setter has no isImmutable check, so the title can be changed on any mode.
        this.title = title;
    }

    public ParcelabeleWWCHSameData getWwchData() {
        return wwchData;
    }

    public void setWwchData(ParcelabeleWWCHSameData wwchData) {
        if (!isImmutable) this.wwchData = wwchData;
    }

    public boolean isFl_webview_bottom() {
        return fl_webview_bottom;
    }

    public void setFl_webview_bottom(boolean fl_webview_bottom) {
        if (!isImmutable) this.fl_webview_bottom = fl_webview_bottom;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        if (!isImmutable) this.content = content;

    }

    public boolean isJavascript() {
        return javascript;
    }

    public void setJavascript(boolean javascript) {
        if (!isImmutable) this.javascript = javascript;
    }

    public boolean isUser_agent_yna() {
        return user_agent_yna;
    }

    public void setUser_agent_yna(boolean user_agent_yna) {
        if (!isImmutable) this.user_agent_yna = user_agent_yna;
    }
}
