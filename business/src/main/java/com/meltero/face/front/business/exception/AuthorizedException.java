package com.meltero.face.front.business.exception;

/**
 * A request without a valid token.
 */
public class AuthorizedException extends RuntimeException {
    public AuthorizedException() {
        super("未授权");
    }
}
