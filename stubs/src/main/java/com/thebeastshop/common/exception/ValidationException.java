// Replacement for the company's in-house common library: a request that fails validation.
package com.thebeastshop.common.exception;

public class ValidationException extends RuntimeException {
    public ValidationException(String message) {
        super(message);
    }
}
