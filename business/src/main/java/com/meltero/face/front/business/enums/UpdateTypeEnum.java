/*
 * Lists the two refresh modes, timed (1) and manual (2), each with a display name, plus a lookup
 * by code.
 */
package com.meltero.face.front.business.enums;

/**
 * @Description: 更新方式枚举
 */
public enum UpdateTypeEnum {

    TIMING(1, "定时"),
    MANUAL(2, "手动"),
    ;

    private Integer code;
    private String name;

    UpdateTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null rather than a default for an unknown or null code such as 0, so callers must
     * check the result before using it.
     */
    public static UpdateTypeEnum getEnumByCode(Integer code) {

        UpdateTypeEnum[] enums = UpdateTypeEnum.values();

        for (UpdateTypeEnum type : enums) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }

        return null;
    }

}
