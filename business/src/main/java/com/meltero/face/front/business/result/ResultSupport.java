/*
 * Builds Result responses from ResultCode values through static factory helpers. Each status has a
 * no-argument form that passes the ResultCode constant itself to Result. Some also have a variant:
 * ok and create can attach a data payload, while the error-style helpers can take a
 * caller-supplied message in place of the enum constant.
 */
package com.meltero.face.front.business.result;

public class ResultSupport {
    public static Result ok() {
        return new Result(ResultCode.OK);
    }

    /**
     * Uses the same OK status as ok() and stores the given object as the payload through setData.
     */
    public static Result ok(Object data) {
        Result result =  new Result(ResultCode.OK);
        result.setData(data);
        return result;
    }

    public static Result create() {
        return new Result(ResultCode.CREATED);
    }

    public static Result create(Object data) {
        Result result = new Result(ResultCode.CREATED);
        result.setData(data);
        return result;
    }

    /**
     * Unlike ok and create, no_content has no payload variant.
     */
    public static Result no_content() {
        return new Result(ResultCode.NO_CONTENT);
    }

    /**
     * Covers any ResultCode that has no named helper by passing the given constant straight to
     * Result.
     */
    public static Result error(ResultCode resultCode) {
        return new Result(resultCode);
    }

    public static Result bad_request() {
        return new Result(ResultCode.BAD_REQUEST);
    }

    /**
     * Uses the two-argument Result constructor with only the numeric code of BAD_REQUEST, so the
     * caller's message is used instead of the constant. The conflict, unauthorized,
     * method_not_allowed, not_acceptable, unsupported_media_type and forbidden variants follow the
     * same pattern.
     */
    public static Result bad_request(String message) {
        return new Result(ResultCode.BAD_REQUEST.getCode(), message);
    }

    public static Result conflict() {
        return new Result(ResultCode.CONFLICT);
    }

    public static Result conflict(String message) {
        return new Result(ResultCode.CONFLICT.getCode(), message);
    }

    public static Result unauthorized() {
        return new Result(ResultCode.UNAUTHORIZED);
    }

    public static Result unauthorized(String message) {
        return new Result(ResultCode.UNAUTHORIZED.getCode(), message);
    }

    public static Result method_not_allowed() {
        return new Result(ResultCode.METHOD_NOT_ALLOWED);
    }

    public static Result method_not_allowed(String message) {
        return new Result(ResultCode.METHOD_NOT_ALLOWED.getCode(), message);
    }

    public static Result not_acceptable() {
        return new Result(ResultCode.NOT_ACCEPTABLE);
    }

    public static Result not_acceptable(String message) {
        return new Result(ResultCode.NOT_ACCEPTABLE.getCode(), message);
    }

    public static Result unsupported_media_type() {
        return new Result(ResultCode.UNSUPPORTED_MEDIA_TYPE);
    }

    public static Result unsupported_media_type(String message) {
        return new Result(ResultCode.UNSUPPORTED_MEDIA_TYPE.getCode(), message);
    }

    public static Result forbidden() {
        return new Result(ResultCode.FORBIDDEN);
    }

    public static Result forbidden(String message) {
        return new Result(ResultCode.FORBIDDEN.getCode(), message);
    }
}
