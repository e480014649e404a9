// Replacement for the company's in-house common library: argument assertions.
package com.thebeastshop.common.validation;

import com.thebeastshop.common.exception.ValidationException;

public class Validation {
    public static void assertNotNull(Object value, String message) {
        if (value == null) {
            throw new ValidationException(message);
        }
    }
}
