/*
 * Names the comparison operators allowed in a filter, each with a symbol string and a description.
 * The pattern operators use % and * inside their symbols, and getEnumBySybol turns an incoming
 * symbol back into a constant.
 */
package com.meltero.face.front.business.enums;

/**
 * @Description: 筛选的操作符枚举
 */
public enum OperatorEnum {

    UNKNOW( "", "未知"),
    EQUALS( "=", "等于"),
    GT( ">", "大于"),
    GTE( ">=", "大于等于"),
    LT( "<", "小于"),
    LTE( "<=", "小于等于"),
    IN( "IN", "包括"),
    NOT_EQUALS( "!=", "不等于"),
    LIKE( "%*%", "包含*"),
    NOT_LIKE( "!%*%", "不包含*"),
    START_WITH( "*%", "以*开头"),
    END_WITH( "%*", "以*结尾"),
    BETWEEN("BETWEEN", "区间"),
    ;

    private String symbol;
    private String desc;

    OperatorEnum (String symbol, String desc) {
        this.symbol = symbol;
        this.desc = desc;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Compares symbols exactly and case-sensitively, so "in" does not match IN and falls back to
     * UNKNOW. A null operator also gives UNKNOW.
     */
    public static OperatorEnum getEnumBySybol(String operator) {

        OperatorEnum[] enums = OperatorEnum.values();

        for (OperatorEnum operatorEnum : enums) {
            if (operatorEnum.getSymbol().equals(operator)) {
                return operatorEnum;
            }
        }

        return UNKNOW;

    }


}
