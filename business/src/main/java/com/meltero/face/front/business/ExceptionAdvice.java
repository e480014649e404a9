/*
 * Turns exceptions thrown by controllers into a Result body built by ResultSupport, logging each
 * one before answering. Specific validation, HTTP method, media type and authorization failures
 * each map to their own result code. Spring picks the most specific matching handler, so the
 * Exception handler runs only when no narrower type matches, and its reply depends on the runtime
 * environment.
 */
package com.meltero.face.front.business;

import com.meltero.face.front.business.exception.AuthorizedException;
import com.meltero.face.front.business.result.Result;
import com.meltero.face.front.business.result.ResultCode;
import com.meltero.face.front.business.result.ResultSupport;
import com.thebeastshop.common.exception.ValidationException;
import com.thebeastshop.kit.prop.PropConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Every handler here answers with HTTP 200, so clients must read the code in the Result body to
 * detect a failure. It answers before GlobalExceptionHandler, which also handles Exception.
 */
@ControllerAdvice
@Order(Ordered.HIGHEST_PRECEDENCE)
public class ExceptionAdvice {

    /**
     * Built from getClass(), so a subclass logs under its own class name.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @ExceptionHandler(ValidationException.class)
    public ResponseEntity<Result> handleBadRequestException(ValidationException ex) {
        logger.warn(ex.getMessage(), ex);
        // The exception message goes back to the client as the bad-request text.
        return new ResponseEntity<Result>(ResultSupport.bad_request(ex.getMessage()), HttpStatus.OK);
    }

    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    public ResponseEntity<Result> handleHttpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException ex) {
        logger.warn(ex.getMessage(), ex);
        return new ResponseEntity<Result>(ResultSupport.method_not_allowed(), HttpStatus.OK);
    }

    @ExceptionHandler(HttpMediaTypeNotAcceptableException.class)
    public ResponseEntity<Result> handleHttpMediaTypeNotAcceptableException(HttpMediaTypeNotAcceptableException ex) {
        logger.warn(ex.getMessage(), ex);
        return new ResponseEntity<Result>(ResultSupport.not_acceptable(), HttpStatus.OK);
    }

    @ExceptionHandler(HttpMediaTypeNotSupportedException.class)
    public ResponseEntity<Result> handleHttpMediaTypeNotSupportedException(HttpMediaTypeNotSupportedException ex) {
        logger.warn(ex.getMessage(), ex);
        return new ResponseEntity<Result>(ResultSupport.unsupported_media_type(), HttpStatus.OK);
    }

    @ExceptionHandler(AuthorizedException.class)
    public ResponseEntity<Result> handleUnauthorizedException(AuthorizedException ex) {
        // Only the message is logged, with no stack trace, unlike the other handlers.
        logger.warn(ex.getMessage());
        return new ResponseEntity<Result>(ResultSupport.unauthorized(ex.getMessage()), HttpStatus.OK);
    }

    /**
     * 其他异常，日志输出完整异常
     */
    @ExceptionHandler(Exception.class)
    public ResponseEntity<Result> handleException(Exception ex) {
        logger.error(ex.getMessage(), ex);
        // The environment name is resolved from the JVM system properties on every call.
        String env = PropConstants.getEnv(System.getProperties());
        // Only the exact value "pro" hides the detail; any other environment name takes the else
        // branch.
        if (env.equals("pro")) {//生产环境内部异常不输出具体信息
            return new ResponseEntity<Result>(ResultSupport.error(ResultCode.INTERNAL_SERVER_ERROR), HttpStatus.OK);
        } else {
            // Outside "pro" the raw exception message is returned with the INTERNAL_SERVER_ERROR
            // code, which helps debugging but exposes internals.
            return new ResponseEntity<Result>(new Result(ResultCode.INTERNAL_SERVER_ERROR.getCode(), ex.getMessage()), HttpStatus.OK);
        }
    }

}
