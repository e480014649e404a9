/*
 * Lists the kinds of rule a crowd selection can use: labels only, crowds only, or both, each with
 * a code and a display name.
 */
package com.meltero.face.front.business.enums;

/**
 * @Description: 圈选规则类型枚举
 */
public enum CircleTypeEnum {
    LABEL("label", "标签"),
    PEOPLE("people", "人群"),
    LABEL_PEOPLE("label_people", "标签和人群"),
    ;

    /**
     * The code is the text matched in data; the name is the Chinese label shown to users.
     */
    private String code;
    private String name;

    CircleTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
