/*
 * Maps each answer status to a numeric code and a Chinese message. Result copies both when it is
 * built from one of these constants.
 */
package com.meltero.face.front.business.result;

/**
 * Result codes, numbered as the HTTP status of the same meaning.
 */
public enum ResultCode {
    OK(200, "成功"),
    CREATED(201, "已创建"),
    NO_CONTENT(204, "无内容"),
    BAD_REQUEST(400, "请求参数有误"),
    UNAUTHORIZED(401, "未授权"),
    FORBIDDEN(403, "禁止访问"),
    METHOD_NOT_ALLOWED(405, "请求方法不支持"),
    NOT_ACCEPTABLE(406, "无法接受的请求"),
    CONFLICT(409, "数据冲突"),
    UNSUPPORTED_MEDIA_TYPE(415, "不支持的媒体类型"),
    INTERNAL_SERVER_ERROR(500, "系统内部错误"),
    ;

    /**
     * Reuses the HTTP status number, e.g. UNAUTHORIZED is 401, the same status that
     * AuthorizedException's message names.
     */
    private int code;
    private String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
