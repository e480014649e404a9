/*
 * Wraps the answer body as a numeric code, a message and a payload. It is built from a ResultCode
 * or a raw code with a message, and the data is attached afterwards.
 */
package com.meltero.face.front.business.result;

import java.io.Serializable;

/**
 * The body of every JSON answer: a code, a message and the data.
 */
public class Result implements Serializable {
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so a bare status answer carries no payload.
     */
    private Object data;

    /**
     * Copies the enum's code and message; the code has no setter, so it is fixed once built.
     */
    public Result(ResultCode resultCode) {
        this(resultCode.getCode(), resultCode.getMessage());
    }

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
