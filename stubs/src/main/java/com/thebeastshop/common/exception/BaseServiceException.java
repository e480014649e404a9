// Replacement for the company's in-house common library: a service failure carrying a result code.
package com.thebeastshop.common.exception;

public class BaseServiceException extends RuntimeException {
    private final int code;

    public BaseServiceException(int code) {
        super("service error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
