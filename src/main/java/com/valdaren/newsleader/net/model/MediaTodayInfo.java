/*
 * Holds a response with a boolean RESULT and a single DATA entry, which nests a list of CONTENTS
 * items, each with a title, body, date and a list of URL strings. Values move in and out only
 * through the setters and getters, which store and return references unchanged. The class is
 * abstract but declares no abstract method, so an instance can exist only through a subclass,
 * which may be anonymous.
 */
package com.valdaren.newsleader.net.model;

import java.util.List;

/**
 * 본기사판단&제휴사 정보모델
 *
 */
public abstract class MediaTodayInfo {

    private boolean RESULT;
    private DATA DATA;

    public boolean isRESULT() {
        return RESULT;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    public DATA getDATA() {
        return DATA;
    }

    public void setDATA(DATA DATA) {
        this.DATA = DATA;
    }

    /**
     * Unlike the row type in MediaToday, DATA here is one object, not a list, and adds the
     * CONTENTS list. As an inner class it is created as info.new DATA().
     */
    public class DATA {

        private String DIST_DATE;
        private String TITLE;
        private String DEPT_NAME;
        private String DEPT_ID;
        private List<CONTENTS> CONTENTS;

        public List<CONTENTS> getCONTENTS() {
            return CONTENTS;
        }

        public void setCONTENTS(List<CONTENTS> CONTENTS) {
            this.CONTENTS = CONTENTS;
        }

        public String getDIST_DATE() {
            return DIST_DATE;
        }

        public void setDIST_DATE(String DIST_DATE) {
            this.DIST_DATE = DIST_DATE;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getDEPT_NAME() {
            return DEPT_NAME;
        }

        public void setDEPT_NAME(String DEPT_NAME) {
            this.DEPT_NAME = DEPT_NAME;
        }

        public String getDEPT_ID() {
            return DEPT_ID;
        }

        public void setDEPT_ID(String DEPT_ID) {
            this.DEPT_ID = DEPT_ID;
        }

        /**
         * Nested two levels deep: creating one needs a DATA instance, which in turn needs a
         * MediaTodayInfo.
         */
        public class CONTENTS {

            private String TITLE;
            private String BODY;
            private String DATE;
            /**
             * Each URL is a plain string, and the list is null until set, so callers check it
             * before iterating.
             */
            private List<String> URL_LIST;

            public List<String> getURL_LIST() {
                return URL_LIST;
            }

            public void setURL_LIST(List<String> URL_LIST) {
                this.URL_LIST = URL_LIST;
            }

            public String getBODY() {
                return BODY;
            }

            public void setBODY(String BODY) {
                this.BODY = BODY;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getDATE() {
                return DATE;
            }

            public void setDATE(String DATE) {
                this.DATE = DATE;
            }
        }
    }
}
