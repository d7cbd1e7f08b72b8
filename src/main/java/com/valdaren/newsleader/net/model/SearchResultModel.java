package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class SearchResultModel implements Serializable {

    /**
     * Only this section is null-checked by the getCMD methods; the other five are dereferenced
     * directly.
     */
    KrInsa KR_INSA;
    /**
     * Each of these fields has the same name as its type; Java keeps field and type names apart,
     * so declarations such as YES_KR_A getYES_KR_A() still resolve the type, while a bare YES_KR_A
     * in an expression inside this class means the field.
     */
    YES_KR_A YES_KR_A;
    YES_KR_P_YH YES_KR_P_YH;
    YES_KR_G YES_KR_G;
    YES_KR_M YES_KR_M;
    YES_KR_R YES_KR_R;

    public YES_KR_A getYES_KR_A() {
        return YES_KR_A;
    }

    public void setYES_KR_A(YES_KR_A YES_KR_A) {
        this.YES_KR_A = YES_KR_A;
    }

    public YES_KR_P_YH getYES_KR_P_YH() {
        return YES_KR_P_YH;
    }

    public void setYES_KR_P_YH(YES_KR_P_YH YES_KR_P_YH) {
        this.YES_KR_P_YH = YES_KR_P_YH;
    }

    public YES_KR_G getYES_KR_G() {
        return YES_KR_G;
    }

    public void setYES_KR_G(YES_KR_G YES_KR_G) {
        this.YES_KR_G = YES_KR_G;
    }

    public YES_KR_M getYES_KR_M() {
        return YES_KR_M;
    }

    public void setYES_KR_M(YES_KR_M YES_KR_M) {
        this.YES_KR_M = YES_KR_M;
    }

    public YES_KR_R getYES_KR_R() {
        return YES_KR_R;
    }

    public void setYES_KR_R(YES_KR_R YES_KR_R) {
        this.YES_KR_R = YES_KR_R;
    }

    public KrInsa getKR_INSA() {
        return KR_INSA;
    }

    public void setKR_INSA(KrInsa KR_INSA) {
        this.KR_INSA = KR_INSA;
    }

    /**
     * Needed because KrInsa is an inner class: code outside this class cannot write new KrInsa()
     * without an enclosing instance, so this uses the current object. The result is not stored in
     * KR_INSA; a caller must pass it to setKR_INSA to attach it.
     */
    public KrInsa newKR_INSA() {
        return new KrInsa();
    }

    /**
     * Returns the stored totalCount of the section picked by cmd. Matching is exact and
     * case-sensitive, so "a" or an unknown code such as "X" falls through to 0, as does "I" while
     * KR_INSA is null; a 0 result therefore does not tell an empty section from an unmatched code.
     * cmd must be non-null, since cmd.equals is called on it, and for A, P, M, G and R the chosen
     * section must be set or the call throws NullPointerException.
     */
    public int getCMDDataTotalCount(String cmd) {
        if ( cmd.equals( "A" ) ) {
            return getYES_KR_A().getTotalCount();
        }
        else if ( cmd.equals( "P" ) ) {
            return getYES_KR_P_YH().getTotalCount();
        }
        else if ( cmd.equals( "M" ) ) {
            return getYES_KR_M().getTotalCount();
        }
        else if ( cmd.equals( "G" ) ) {
            return getYES_KR_G().getTotalCount();
        }
        else if ( cmd.equals( "R" ) ) {
            return getYES_KR_R().getTotalCount();
        }
        else if ( cmd.equals( "I" ) ) {

            if ( getKR_INSA() == null ) {
                return 0;
            }

            return getKR_INSA().getTotalCount();
        }

        // Reached for any code other than the six handled letters, including an empty string.
        return 0;
    }

    /**
     * Same dispatch and 0 fallback as getCMDDataTotalCount, but returns the section's count field.
     * Both numbers are only what was stored through the setters; nothing here checks that count
     * matches the list size or stays within totalCount.
     */
    public int getCMDDataCount(String cmd) {
        if ( cmd.equals( "A" ) ) {
            return getYES_KR_A().getCount();
        }
        else if ( cmd.equals( "P" ) ) {
            return getYES_KR_P_YH().getCount();
        }
        else if ( cmd.equals( "M" ) ) {
            return getYES_KR_M().getCount();
        }
        else if ( cmd.equals( "G" ) ) {
            return getYES_KR_G().getCount();
        }
        else if ( cmd.equals( "R" ) ) {
            return getYES_KR_R().getCount();
        }
        else if ( cmd.equals( "I" ) ) {

            // Same null guard as above; a set KR_INSA always reaches its stored count, even when
            // its result list is null.
            if ( getKR_INSA() == null ) {
                return 0;
            }

            return getKR_INSA().getCount();
        }

        return 0;
    }

    public int getCMDDataResultListCount(String cmd) {
        if ( cmd.equals( "A" ) ) {
            return getYES_KR_A().getResult().size();
        }
        else if ( cmd.equals( "P" ) ) {
            return getYES_KR_P_YH().getResult().size();
        }
        else if ( cmd.equals( "M" ) ) {
            return getYES_KR_M().getResult().size();
        }
        else if ( cmd.equals( "G" ) ) {
            return getYES_KR_G().getResult().size();
        }
        else if ( cmd.equals( "R" ) ) {
            return getYES_KR_R().getResult().size();
        }
        else if ( cmd.equals( "I" ) ) {

            if ( getKR_INSA() == null ) {
                return 0;
            }

            return getKR_INSA().getResult().size();
        }

        return 0;
    }

    /**
     * Section selected by code I. Its rows carry a PRESS_CUST_NAME besides the thumbnail, time, id
     * and title fields found in every section's rows.
     */
    public class KrInsa implements Serializable {
        /**
         * query, totalCount, count, page_no, page_size and result recur unchanged in every section
         * class; no code here relates page_no and page_size to the counts or to the list.
         */
        String query;
        /**
         * Primitive ints, so an unset totalCount or count reads 0, which is also what the getCMD
         * methods return for an unmatched code.
         */
        int totalCount;
        int count;
        int page_no;
        int page_size;
        /**
         * The row type is the inner class result declared below, so each section class has its own
         * distinct result type even where the fields are identical; rows from one section cannot
         * be added to another section's list.
         */
        List<result> result;

        /**
         * Returns the stored list itself, so code that edits it edits this section; it is null
         * until setResult is called.
         */
        public List<result> getResult() {
            return result;
        }

        public void setResult(List<result> result) {
            this.result = result;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public int getPage_no() {
            return page_no;
        }

        public void setPage_no(int page_no) {
            this.page_no = page_no;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Lower-case class name as written; being an inner class of KrInsa, each row needs a
         * KrInsa instance to be created and keeps a reference to it, so serializing a row pulls in
         * the section and the whole SearchResultModel.
         */
        public class result implements Serializable {
            String THUMBNAIL_URL;
            String PRESS_CUST_NAME;
            String DISP_DATETIME;
            String CONTENTS_ID;
            String TITLE;

            public String getPRESS_CUST_NAME() {
                return PRESS_CUST_NAME;
            }

            public void setPRESS_CUST_NAME(String PRESS_CUST_NAME) {
                this.PRESS_CUST_NAME = PRESS_CUST_NAME;
            }

            public String getTHUMBNAIL_URL() {
                return THUMBNAIL_URL;
            }

            public void setTHUMBNAIL_URL(String THUMBNAIL_URL) {
                this.THUMBNAIL_URL = THUMBNAIL_URL;
            }

            public String getDISP_DATETIME() {
                return DISP_DATETIME;
            }

            public void setDISP_DATETIME(String DISP_DATETIME) {
                this.DISP_DATETIME = DISP_DATETIME;
            }

            public String getCONTENTS_ID() {
                return CONTENTS_ID;
            }

            public void setCONTENTS_ID(String CONTENTS_ID) {
                this.CONTENTS_ID = CONTENTS_ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }
        }
    }

    /**
     * Section selected by code A. Its rows are the only ones with an URGENCY field, which is a
     * String and is not interpreted here.
     */
    public class YES_KR_A implements Serializable {
        String query;
        int totalCount;
        int count;
        int page_no;
        int page_size;
        /**
         * Same result-list rules as in KrInsa: returned by reference and null until set.
         */
        List<result> result;

        public List<result> getResult() {
            return result;
        }

        public void setResult(List<result> result) {
            this.result = result;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public int getPage_no() {
            return page_no;
        }

        public void setPage_no(int page_no) {
            this.page_no = page_no;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Each row holds this section's display fields as Strings; DISP_DATETIME is not parsed, so
         * rows are not sorted or compared by time here.
         */
        public class result implements Serializable {
            String URGENCY;
            String THUMBNAIL_URL;
            String DISP_DATETIME;
            String CONTENTS_ID;
            String TITLE;

            public String getTHUMBNAIL_URL() {
                return THUMBNAIL_URL;
            }

            public void setTHUMBNAIL_URL(String THUMBNAIL_URL) {
                this.THUMBNAIL_URL = THUMBNAIL_URL;
            }

            public String getDISP_DATETIME() {
                return DISP_DATETIME;
            }

            public void setDISP_DATETIME(String DISP_DATETIME) {
                this.DISP_DATETIME = DISP_DATETIME;
            }

            public String getURGENCY() {
                return URGENCY;
            }

            public void setURGENCY(String URGENCY) {
                this.URGENCY = URGENCY;
            }

            public String getCONTENTS_ID() {
                return CONTENTS_ID;
            }

            public void setCONTENTS_ID(String CONTENTS_ID) {
                this.CONTENTS_ID = CONTENTS_ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }
        }
    }

    /**
     * Section selected by code P, even though its name carries extra letters. Its rows have only
     * the four common fields: thumbnail, display time, contents id and title.
     */
    public class YES_KR_P_YH implements Serializable {
        String query;
        int totalCount;
        int count;
        int page_no;
        int page_size;
        List<result> result;

        public List<result> getResult() {
            return result;
        }

        public void setResult(List<result> result) {
            this.result = result;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public int getPage_no() {
            return page_no;
        }

        public void setPage_no(int page_no) {
            this.page_no = page_no;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public class result implements Serializable {
            String THUMBNAIL_URL;
            String DISP_DATETIME;
            String CONTENTS_ID;
            String TITLE;

            public String getTHUMBNAIL_URL() {
                return THUMBNAIL_URL;
            }

            public void setTHUMBNAIL_URL(String THUMBNAIL_URL) {
                this.THUMBNAIL_URL = THUMBNAIL_URL;
            }

            public String getDISP_DATETIME() {
                return DISP_DATETIME;
            }

            public void setDISP_DATETIME(String DISP_DATETIME) {
                this.DISP_DATETIME = DISP_DATETIME;
            }

            public String getCONTENTS_ID() {
                return CONTENTS_ID;
            }

            public void setCONTENTS_ID(String CONTENTS_ID) {
                this.CONTENTS_ID = CONTENTS_ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }
        }
    }

    /**
     * Section selected by code G, with the same fields and row shape as YES_KR_P_YH and YES_KR_M,
     * yet a separate type, so values cannot be passed between these sections without copying field
     * by field.
     */
    public class YES_KR_G implements Serializable {
        String query;
        int totalCount;
        int count;
        int page_no;
        int page_size;
        List<result> result;

        public List<result> getResult() {
            return result;
        }

        public void setResult(List<result> result) {
            this.result = result;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public int getPage_no() {
            return page_no;
        }

        public void setPage_no(int page_no) {
            this.page_no = page_no;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public class result implements Serializable {
            String THUMBNAIL_URL;
            String DISP_DATETIME;
            String CONTENTS_ID;
            String TITLE;

            public String getTHUMBNAIL_URL() {
                return THUMBNAIL_URL;
            }

            public void setTHUMBNAIL_URL(String THUMBNAIL_URL) {
                this.THUMBNAIL_URL = THUMBNAIL_URL;
            }

            public String getDISP_DATETIME() {
                return DISP_DATETIME;
            }

            public void setDISP_DATETIME(String DISP_DATETIME) {
                this.DISP_DATETIME = DISP_DATETIME;
            }

            public String getCONTENTS_ID() {
                return CONTENTS_ID;
            }

            public void setCONTENTS_ID(String CONTENTS_ID) {
                this.CONTENTS_ID = CONTENTS_ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }
        }
    }

    /**
     * Section selected by code M; its layout is identical to YES_KR_G.
     */
    public class YES_KR_M implements Serializable {
        String query;
        int totalCount;
        int count;
        int page_no;
        int page_size;
        List<result> result;

        public List<result> getResult() {
            return result;
        }

        public void setResult(List<result> result) {
            this.result = result;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public int getPage_no() {
            return page_no;
        }

        public void setPage_no(int page_no) {
            this.page_no = page_no;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public class result implements Serializable {
            String THUMBNAIL_URL;
            String DISP_DATETIME;
            String CONTENTS_ID;
            String TITLE;

            public String getTHUMBNAIL_URL() {
                return THUMBNAIL_URL;
            }

            public void setTHUMBNAIL_URL(String THUMBNAIL_URL) {
                this.THUMBNAIL_URL = THUMBNAIL_URL;
            }

            public String getDISP_DATETIME() {
                return DISP_DATETIME;
            }

            public void setDISP_DATETIME(String DISP_DATETIME) {
                this.DISP_DATETIME = DISP_DATETIME;
            }

            public String getCONTENTS_ID() {
                return CONTENTS_ID;
            }

            public void setCONTENTS_ID(String CONTENTS_ID) {
                this.CONTENTS_ID = CONTENTS_ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }
        }
    }

    /**
     * Section selected by code R. Like KrInsa its rows carry PRESS_CUST_NAME, but the two row
     * types are unrelated classes.
     */
    public class YES_KR_R implements Serializable {
        String query;
        int totalCount;
        int count;
        int page_no;
        int page_size;
        /**
         * Unlike KR_INSA, this section has no null check in the getCMD methods, so YES_KR_R and
         * its result list must be set before calling them with R.
         */
        List<result> result;

        public List<result> getResult() {
            return result;
        }

        public void setResult(List<result> result) {
            this.result = result;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public int getPage_no() {
            return page_no;
        }

        public void setPage_no(int page_no) {
            this.page_no = page_no;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Each row's fields are Strings, including DISP_DATETIME, so no date parsing or ordering
         * of rows happens in this class.
         */
        public class result implements Serializable {
            String PRESS_CUST_NAME;
            String THUMBNAIL_URL;
            String DISP_DATETIME;
            String CONTENTS_ID;
            String TITLE;

            public String getPRESS_CUST_NAME() {
                return PRESS_CUST_NAME;
            }

            public void setPRESS_CUST_NAME(String PRESS_CUST_NAME) {
                this.PRESS_CUST_NAME = PRESS_CUST_NAME;
            }

            public String getTHUMBNAIL_URL() {
                return THUMBNAIL_URL;
            }

            public void setTHUMBNAIL_URL(String THUMBNAIL_URL) {
                this.THUMBNAIL_URL = THUMBNAIL_URL;
            }

            public String getDISP_DATETIME() {
                return DISP_DATETIME;
            }

            public void setDISP_DATETIME(String DISP_DATETIME) {
                this.DISP_DATETIME = DISP_DATETIME;
            }

            public String getCONTENTS_ID() {
                return CONTENTS_ID;
            }

            public void setCONTENTS_ID(String CONTENTS_ID) {
                this.CONTENTS_ID = CONTENTS_ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }
        }
    }
}
