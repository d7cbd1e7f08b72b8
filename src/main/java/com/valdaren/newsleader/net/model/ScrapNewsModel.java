/*
 * Carries scrap_news rows as a list of ScrapNews objects, each a plain holder of one row's
 * columns, filled and read through accessors.
 */
package com.valdaren.newsleader.net.model;

import java.util.List;

/**
 * Rows of the local scrap_news table (SQLiteUtil). ScrapNews is a non-static inner class, made as
 * new ScrapNewsModel().new ScrapNews().
 */
public class ScrapNewsModel {

    /**
     * null until setDATA is called.
     */
    List<ScrapNews> DATA;

    public List<ScrapNews> getDATA() {
        return DATA;
    }

    public void setDATA(List<ScrapNews> DATA) {
        this.DATA = DATA;
    }

    /**
     * Because it is non-static, each ScrapNews keeps a reference to the ScrapNewsModel it was
     * created from.
     */
    public class ScrapNews {
        /**
         * _id, dateTime and addTime have setters only, so they can be filled but not read back
         * through this class.
         */
        int _id;
        String cid;
        String title;
        String dateTime;
        String createTime;
        String seq;
        String siteName;
        String url;
        /**
         * addTime is a long, while dateTime and createTime are strings whose format is set by the
         * code that fills them.
         */
        long addTime;

        public void set_id(int _id) {
            this._id = _id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }
    }
}
