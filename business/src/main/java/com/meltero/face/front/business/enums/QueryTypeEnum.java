/*
 * Defines how strategy or label result sets are combined: intersection, union or difference. Each
 * mode carries a lowercase code, a display name and the logical connector, AND or OR, used to join
 * conditions. The static helpers look a mode up by its code.
 */
package com.meltero.face.front.business.enums;

/**
 * @Description: 策略/标签的取并集/交集基本集合
 */
public enum QueryTypeEnum {
    INTER("inter","交集", "AND"),
    UNION("union","并集","OR"),
    /**
     * DIFF shares AND with INTER, so the symbol alone cannot tell them apart; only the code can.
     */
    DIFF("diff","差集","AND"),
    ;
    private String code;
    private String name;
    private String symbol;

    QueryTypeEnum(String code,String name,String symbol) {
        this.code = code;
        this.name = name;
        this.symbol = symbol;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * Unlike the Integer-coded enums, this lookup returns null for an unknown or null code, and
     * both helpers below pass that null on instead of throwing.
     */
    public static QueryTypeEnum getEnumByCode(String code) {
        QueryTypeEnum[] enums = QueryTypeEnum.values();

        for (QueryTypeEnum queryType : enums) {
            if (queryType.getCode().equals(code)) {
                return queryType;
            }
        }

        return null;
    }

    /**
     * For example, "union" gives "OR", while "Union" gives null because codes are matched
     * case-sensitively.
     */
    public static String getSymbolByCode(String code) {
        QueryTypeEnum queryType = getEnumByCode(code);
        if (queryType == null) {
            return null;
        } else {
            return queryType.getSymbol();
        }
    }

    public static String getNameByCode(String code) {
        QueryTypeEnum queryType = getEnumByCode(code);
        if (queryType == null) {
            return null;
        } else {
            return queryType.getName();
        }
    }

}
