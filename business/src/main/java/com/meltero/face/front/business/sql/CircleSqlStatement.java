/*
 * Holds one condition of a crowd rule as three strings: column, operator symbol and value, with
 * getters and setters.
 */
package com.meltero.face.front.business.sql;

/**
 * One condition: a column, an operator symbol and a value.
 */
public class CircleSqlStatement {
    private String column;
    /**
     * The operator is held as its symbol text, not as an enum, so any string can be set.
     */
    private String operator;
    private String value;

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
