/*
 * Defines the input kinds a label can have, from character choice to date choice, each with an
 * Integer code and a display name. Callers can map a code back to a constant or get the codes that
 * count as numeric.
 */
package com.meltero.face.front.business.enums;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * @Description: 标签类型枚举
 */
public enum LabelTypeEnum {

    //-1：未知，0：字符选择，1：字符输入，2：数字类型选择，3：数字类型输入，4：日期类型
    UNKNOW(-1, "未知"),
    STRING_SELECT(0, "字符选择"),
    STRING_INPUT(1, "字符输入"),
    NUMBER_SELECT(2, "数字选择"),
    NUMBER_INPUT(3, "数字输入"),
    DATA_SELECT(4, "日期选择"),
    ;

    private Integer code;
    private String name;

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    LabelTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Builds a new mutable list on each call holding [2, 3], the codes of the two numeric kinds,
     * so a caller can test a code with contains.
     */
    public static List<Integer> getNumberType() {
        return Lists.newArrayList(NUMBER_SELECT.getCode(), NUMBER_INPUT.getCode());
    }

    /**
     * An unknown or null code falls back to UNKNOW because equals(null) is false; for example, 4
     * gives DATA_SELECT and 9 gives UNKNOW.
     */
    public static LabelTypeEnum getEnumByCode(Integer code) {
        LabelTypeEnum[] enums = LabelTypeEnum.values();

        for (LabelTypeEnum labelType : enums) {
            if (labelType.getCode().equals(code)) {
                return labelType;
            }
        }

        return UNKNOW;
    }


}
