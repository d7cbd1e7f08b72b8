/*
 * Holds a response of a success flag, a message and a list of code entries, each with a type, an
 * id and a name, all through plain getters and setters.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class PressListModel implements Serializable {

    /**
     * A Boolean object rather than a primitive, so it is null until set and unboxing it in a
     * condition such as if (getRESULT()) throws NullPointerException.
     */
    private Boolean RESULT;

    private String MESSAGE;

    private List<DATA> DATA;

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public Boolean getRESULT() {
        return RESULT;
    }

    public void setRESULT(Boolean RESULT) {
        this.RESULT = RESULT;
    }

    public List<DATA> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATA> DATA) {
        this.DATA = DATA;
    }

    /**
     * Inner class, so entries need an enclosing PressListModel to be created.
     */
    public class DATA implements Serializable{

        private String CODE_TYPE;

        public String getCODE_TYPE() {
            return CODE_TYPE;
        }

        public void setCODE_TYPE(String CODE_TYPE) {
            this.CODE_TYPE = CODE_TYPE;
        }

        private String CODE_ID;

        private String CODE_NAME;

        public String getCODE_ID() {
            return CODE_ID;
        }

        public void setCODE_ID(String CODE_ID) {
            this.CODE_ID = CODE_ID;
        }

        public String getCODE_NAME() {
            return CODE_NAME;
        }

        public void setCODE_NAME(String CODE_NAME) {
            this.CODE_NAME = CODE_NAME;
        }
    }
}
