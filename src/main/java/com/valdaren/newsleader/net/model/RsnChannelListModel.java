/*
 * Wraps a list of code entries in RSN_CHANNEL_LIST, each carrying an order number, a level,
 * identifiers, a name and two extra text fields, all with plain getters and setters. Unlike
 * PyhModel, RemakeDataModel and the search models, this class and its Data do not implement
 * Serializable, so they cannot go through Java serialization.
 */
package com.valdaren.newsleader.net.model;

import java.util.List;

public class RsnChannelListModel {
    List<Data> RSN_CHANNEL_LIST;

    public List<Data> getRSN_CHANNEL_LIST() {
        return RSN_CHANNEL_LIST;
    }

    public void setRSN_CHANNEL_LIST(List<Data> RSN_CHANNEL_LIST) {
        this.RSN_CHANNEL_LIST = RSN_CHANNEL_LIST;
    }

    /**
     * Non-static inner class, so each entry holds a reference to its enclosing list model.
     */
    public class Data {
        /**
         * CODE_ORDER and CODE_LEVEL are primitive ints, so an entry that never had them set reads
         * 0 rather than null, while the String fields read null instead.
         */
        private int CODE_ORDER;
        private String CODE_NAME;
        private String CODE_EXT1;
        private String CODE_EXT2;
        private int CODE_LEVEL;
        private String CODE_ID;
        private String CODE_TYPE;

        public int getCODE_ORDER() {
            return CODE_ORDER;
        }

        public void setCODE_ORDER(int CODE_ORDER) {
            this.CODE_ORDER = CODE_ORDER;
        }

        public String getCODE_NAME() {
            return CODE_NAME;
        }

        public void setCODE_NAME(String CODE_NAME) {
            this.CODE_NAME = CODE_NAME;
        }

        public String getCODE_EXT1() {
            return CODE_EXT1;
        }

        public void setCODE_EXT1(String CODE_EXT1) {
            this.CODE_EXT1 = CODE_EXT1;
        }

        public String getCODE_EXT2() {
            return CODE_EXT2;
        }

        public void setCODE_EXT2(String CODE_EXT2) {
            this.CODE_EXT2 = CODE_EXT2;
        }

        public int getCODE_LEVEL() {
            return CODE_LEVEL;
        }

        public void setCODE_LEVEL(int CODE_LEVEL) {
            this.CODE_LEVEL = CODE_LEVEL;
        }

        public String getCODE_ID() {
            return CODE_ID;
        }

        public void setCODE_ID(String CODE_ID) {
            this.CODE_ID = CODE_ID;
        }

        public String getCODE_TYPE() {
            return CODE_TYPE;
        }

        public void setCODE_TYPE(String CODE_TYPE) {
            this.CODE_TYPE = CODE_TYPE;
        }
    }
}
