/*
 * Holds a list of label entries together with a result flag, a message and a MOVEMENT_MAJOR
 * string. toString walks DATA and joins each entry's own text, which ends in a newline, so the
 * output shows one entry per line inside a LabelModel wrapper.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class LabelModel implements Serializable {

    /**
     * Left null until set, unlike the three fields below, which start as empty strings or false.
     */
    private List<Data> DATA;
    private String MOVEMENT_MAJOR = "";
    private String MESSAGE = "";
    private boolean RESULT = false;

    public List<Data> getDATA() {
        return DATA;
    }

    public void setDATA(List<Data> DATA) {
        this.DATA = DATA;
    }

    public String getMOVEMENT_MAJOR() {
        return MOVEMENT_MAJOR;
    }

    public void setMOVEMENT_MAJOR(String MOVEMENT_MAJOR) {
        this.MOVEMENT_MAJOR = MOVEMENT_MAJOR;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public boolean isRESULT() {
        return RESULT;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    @Override
    public String toString() {
        StringBuilder dataBuilder = new StringBuilder();
        // DATA may be unset, for example in an error reply, and then no entries are
        // printed.
        if (DATA != null) {
            for (Data data : DATA) {
                dataBuilder.append(data.toString());
            }
        }
        // With two entries the result is LabelModel{DATA= and a line break, then one Data{...}
        // line per entry, then the closing brace on a line of its own because each entry ends in a
        // newline. MESSAGE, RESULT and MOVEMENT_MAJOR are not included.
        return String.format("LabelModel{DATA=\n%s}", dataBuilder.toString());
    }

    /**
     * An inner class, so entries are created through an enclosing model as model.new Data(). Only
     * PER_KEY_NOT_YN has a starting value; every other field stays null until set.
     */
    public class Data implements Serializable {
        private String LABEL_ORDER;
        private String LABEL_SEQ;
        private String LABEL_NAME;
        private String LABEL_TYPE;
        private String KEYWORD_ORG;
        private String WATCH_YN;
        private String CONDITION;
        private String PER_KEY_NOT_SECT;
        private String PER_KEY_NOT_ORG;
        private String PER_KEY_NOT_YN = "N";

        public String getPER_KEY_NOT_YN() {
            return PER_KEY_NOT_YN;
        }

        public void setPER_KEY_NOT_YN(String PER_KEY_NOT_YN) {
            this.PER_KEY_NOT_YN = PER_KEY_NOT_YN;
        }

        public String getWATCH_YN() {
            return WATCH_YN;
        }

        public void setWATCH_YN(String WATCH_YN) {
            this.WATCH_YN = WATCH_YN;
        }

        public String getLABEL_ORDER() {
            return LABEL_ORDER;
        }

        public void setLABEL_ORDER(String LABEL_ORDER) {
            this.LABEL_ORDER = LABEL_ORDER;
        }

        public String getLABEL_SEQ() {
            return LABEL_SEQ;
        }

        public void setLABEL_SEQ(String LABEL_SEQ) {
            this.LABEL_SEQ = LABEL_SEQ;
        }

        public String getLABEL_NAME() {
            return LABEL_NAME;
        }

        public void setLABEL_NAME(String LABEL_NAME) {
            this.LABEL_NAME = LABEL_NAME;
        }

        public String getLABEL_TYPE() {
            return LABEL_TYPE;
        }

        public void setLABEL_TYPE(String LABEL_TYPE) {
            this.LABEL_TYPE = LABEL_TYPE;
        }

        public String getKEYWORD_ORG() {
            return KEYWORD_ORG;
        }

        public void setKEYWORD_ORG(String KEYWORD_ORG) {
            this.KEYWORD_ORG = KEYWORD_ORG;
        }

        public String getCONDITION() {
            return CONDITION;
        }

        public void setCONDITION(String CONDITION) {
            this.CONDITION = CONDITION;
        }

        public String getPER_KEY_NOT_SECT() {
            return PER_KEY_NOT_SECT;
        }

        public void setPER_KEY_NOT_SECT(String PER_KEY_NOT_SECT) {
            this.PER_KEY_NOT_SECT = PER_KEY_NOT_SECT;
        }

        public String getPER_KEY_NOT_ORG() {
            return PER_KEY_NOT_ORG;
        }

        public void setPER_KEY_NOT_ORG(String PER_KEY_NOT_ORG) {
            this.PER_KEY_NOT_ORG = PER_KEY_NOT_ORG;
        }

        @Override
        public String toString() {
            // Unset fields print as the text null, because string concatenation turns a null
            // reference into that word. The trailing newline is what separates entries in
            // LabelModel.toString.
            return "Data{" +
                    "LABEL_ORDER='" + LABEL_ORDER + '\'' +
                    ", LABEL_SEQ='" + LABEL_SEQ + '\'' +
                    ", LABEL_NAME='" + LABEL_NAME + '\'' +
                    ", LABEL_TYPE='" + LABEL_TYPE + '\'' +
                    ", KEYWORD_ORG='" + KEYWORD_ORG + '\'' +
                    ", WATCH_YN='" + WATCH_YN + '\'' +
                    ", CONDITION='" + CONDITION + '\'' +
                    ", PER_KEY_NOT_SECT='" + PER_KEY_NOT_SECT + '\'' +
                    ", PER_KEY_NOT_ORG='" + PER_KEY_NOT_ORG + '\'' +
                    ", PER_KEY_NOT_YN='" + PER_KEY_NOT_YN + '\'' +
                    '}' + "\n";
        }
    }
}
