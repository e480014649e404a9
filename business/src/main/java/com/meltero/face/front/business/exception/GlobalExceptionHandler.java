/*
 * Converts any exception thrown from a Spring controller into an internal-server-error Result
 * written as the response body.
 */
package com.meltero.face.front.business.exception;

import com.meltero.face.front.business.result.Result;
import com.meltero.face.front.business.result.ResultCode;
import com.meltero.face.front.business.result.ResultSupport;

import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class GlobalExceptionHandler {

    @ResponseBody
    @ExceptionHandler(value = Exception.class)
    public Object exceptionHandler(Exception ex) throws Exception {
        Result response = ResultSupport.error(ResultCode.INTERNAL_SERVER_ERROR);
        // Overwrites the error code's default message, so an IllegalStateException("bad") yields
        // "java.lang.IllegalStateException:bad", and a null message yields "...:null".
        response.setMessage(ex.getClass().getName() + ":" + ex.getMessage());
        return response;
    }
}
