/*
 * Event pairing a result code with a message, both Strings set together in the constructor and
 * each replaceable by its setter. Because the code is a String, matching on it means comparing
 * strings.
 */
package com.welmenix.otto;

/**
 * 返回结果的匹配
 */
public class ResultDataCodeEvent {

    private String code;
    private String msg;


    public ResultDataCodeEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
