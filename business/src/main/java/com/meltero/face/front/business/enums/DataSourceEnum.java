/*
 * Lists the sources a label's data can come from, each paired with an Integer code and a display
 * name, and maps a stored code back to its constant through getEnumByCode.
 */
package com.meltero.face.front.business.enums;

/**
 * @Description: 标签数据源枚举
 */
public enum DataSourceEnum {
    UNKNOW(-1, "未知"),
    BEAST(0, "示例商城"),
    SHUYUN(1, "数云"),
    SHENCE(2, "神策"),
    ;

    private Integer code;
    private String name;

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    DataSourceEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans values() in declaration order; an unknown or null code gives UNKNOW rather than null.
     * For example, 2 returns SHENCE and 5 returns UNKNOW.
     */
    public static DataSourceEnum getEnumByCode(Integer code) {
        DataSourceEnum[] enums = DataSourceEnum.values();

        for (DataSourceEnum dataSource : enums) {
            if (dataSource.getCode().equals(code)) {
                return dataSource;
            }
        }

        return UNKNOW;
    }

}
